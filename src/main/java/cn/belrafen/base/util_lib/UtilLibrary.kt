package cn.belrafen.base.util_lib

import android.app.Application

/**
 * Holds the application for the utilities that need a context.
 */
object UtilLibrary {

    private lateinit var app: Application

    @JvmStatic
    fun initContext(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application = app
}
