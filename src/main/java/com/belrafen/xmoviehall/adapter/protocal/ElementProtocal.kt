/*
 * Defines the sentinel -1 that IElement.getNice returns unless overridden.
 */
package com.belrafen.xmoviehall.adapter.protocal

const val INVALID_NICE = -1
