/*
 * Reads and writes typed values in one private preferences file of the application held by
 * UtilLibrary, so initContext must have run before any call. Each getter returns its default when
 * the key is absent. Each setter uses apply, which updates memory at once and writes to disk in
 * the background.
 */
package cn.belrafen.base.util_lib.shared

import android.content.Context
import android.content.SharedPreferences
import cn.belrafen.base.util_lib.UtilLibrary

/**
 * The app's one SharedPreferences file.
 */
object SharedInstance {

    private const val FILE_NAME = "shared_instance"

    /**
     * A getter rather than a stored field, so the preferences are fetched from the application on
     * every access.
     */
    private val preferences: SharedPreferences
        get() = UtilLibrary.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    @JvmStatic
    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = preferences.getInt(key, defaultValue)

    @JvmStatic
    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = preferences.getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long = preferences.getLong(key, defaultValue)

    @JvmStatic
    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()
}
