@file:JvmName("BaseClickAdapterLibraryKt")

package cn.belrafen.base.util_lib.base

/**
 * 存储item索引
 */
const val CLICK_TAG = "click_tag"
