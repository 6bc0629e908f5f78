/*
 * Declares show, hide and cancel hooks for animating a seek preview layout.
 */
package com.belrafen.xmoviehall.player.anim

import android.view.View

interface PreviewAnimInterface {
    fun cancel(previewLayout: View?, mSeekView: View)

    fun hide(previewLayout: View?, mSeekView: View)

    fun show(previewLayout: View?, mSeekView: View)
}
