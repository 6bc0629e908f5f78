/*
 * Holds a plain source string with an optional styled span; toString reports only whether the span
 * is null.
 */
package com.belrafen.base.player.subtitles

import android.text.SpannableStringBuilder

class SourceBackEntity {

    var defaultSource = ""

    var sourceSpan: SpannableStringBuilder? = null

    override fun toString(): String {
        return "defaultSource is $defaultSource,sourceSpan is ${sourceSpan == null}"
    }

}
