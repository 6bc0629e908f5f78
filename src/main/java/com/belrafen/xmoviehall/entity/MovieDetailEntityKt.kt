@file:JvmName("MovieDetailEntityKt")

package com.belrafen.xmoviehall.entity

// 保存片名对应的英文
var simpleMovieTranslate: String = ""
