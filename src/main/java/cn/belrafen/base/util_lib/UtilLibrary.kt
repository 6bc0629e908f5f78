package cn.belrafen.base.util_lib

import android.app.Application
import cn.belrafen.base.util_lib.app_lifecycle.AndroidForegroundBackgroundUtil

/**
 * Holds the application for the utilities that need a context.
 */
object UtilLibrary {

    private lateinit var app: Application

    /**
     * Must run before getApp, which throws on the uninitialised lateinit property otherwise.
     */
    @JvmStatic
    fun initContext(application: Application) {
        app = application
        AndroidForegroundBackgroundUtil.init()
    }

    @JvmStatic
    fun getApp(): Application = app
}
