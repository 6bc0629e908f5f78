/*
 * Wraps one required MovieDetailEntity as content, on top of SimpleEntity.
 */
package com.belrafen.xmoviehall.entity

import com.belrafen.xmoviehall.net.SimpleEntity

data class MovieDetailEntityWrapper(
    val content: MovieDetailEntity
) : SimpleEntity()
