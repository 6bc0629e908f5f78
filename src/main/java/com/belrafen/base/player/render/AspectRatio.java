/*
 * Enum of two aspect-ratio modes with no logic of its own, so the code that reads it decides how
 * each mode is applied.
 */
package com.belrafen.base.player.render;

public enum AspectRatio {
    AspectRatio_FIT_PARENT, AspectRatio_FILL_PARENT
}
