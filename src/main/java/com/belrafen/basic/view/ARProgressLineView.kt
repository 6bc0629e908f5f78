package com.belrafen.basic.view

import android.content.Context
import android.util.AttributeSet

/**
 * The seek bar of the AR player cover; it works as [LightProgressLineView].
 */
class ARProgressLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LightProgressLineView(context, attrs)
