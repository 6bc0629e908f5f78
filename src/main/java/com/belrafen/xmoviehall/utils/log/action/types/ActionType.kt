/*
 * Kinds of user action; the constant name is what gets logged.
 */
package com.belrafen.xmoviehall.utils.log.action.types

enum class ActionType {
    CLICK, // 点击
    UP
}
