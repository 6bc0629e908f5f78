/*
 * A TranslateTextView subclass whose only addition is setContent, another name for setTextContent.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.util.AttributeSet

/**
 * 按当前语言显示内容的TextView
 */
class TranslateTextView2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TranslateTextView(context, attrs) {

    fun setContent(content: String) = setTextContent(content)
}
