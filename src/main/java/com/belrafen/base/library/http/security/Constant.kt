/*
 * Groups fixed key, type and identifier values as compile-time constants.
 */
package com.belrafen.base.library.http.security

/**
 * 常量类
 */
object Constant {
    const val APP_KEY = "YOUR_APP_KEY"
    const val APP_TYPE = 1
    const val ALI_UID = "YOUR_ALI_UID"
}
