/*
 * Passes each translation result into the introduction view given at construction.
 */
package com.belrafen.xmoviehall.activity.commentary.adapter

import com.belrafen.xmoviehall.utils.TranslationManager
import com.belrafen.xmoviehall.view.LimitLineFixEndTextView

class TranslatedContentListener(private val contentView: LimitLineFixEndTextView) :
    TranslationManager.TranslateResultListener {
    override fun onResult(result: String) {
        contentView.setContent(result)
    }

}
