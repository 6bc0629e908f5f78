/*
 * Holds the transition name shared by the card and detail jump.
 */
@file:JvmName("HomeDefaultViewKt")

package com.belrafen.xmoviehall.view.examine

const val HOME_TO_DETAIL_ANIMATION_TAG = "home_to_detail"
