/*
 * Pairs a home tab title with a type string; both are required.
 */
package com.belrafen.xmoviehall.entity

data class HomeTabEntity(
    val title: String,
    val type: String,
)
