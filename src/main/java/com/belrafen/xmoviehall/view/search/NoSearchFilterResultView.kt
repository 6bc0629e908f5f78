/*
 * Shows an empty-filter message. Setting searchText rebuilds the tip as no_about text, then the
 * search text formatted by toSearchDesc, then search_result text; an empty value clears the tip.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.ext.toSearchDesc

class NoSearchFilterResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val searchEmptyTvView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_no_search_filter_result, this)
        // The init block runs before any assignment to searchText, so the setter below always
        // finds this view ready.
        searchEmptyTvView = findViewById(R.id.view_no_search_text_tip)
    }

    var searchText: String = ""
        set(value) {
            field = value
            // The getter returns the value just stored in field, so the check sees the new text.
            searchEmptyTvView.text = if (searchText.isEmpty()) {
                ""
            } else {
                SpannableStringBuilder().apply {
                    append(context.getString(R.string.no_about))
                    append(searchText.toSearchDesc())
                    append(context.getString(R.string.search_result))
                }
            }
        }

}
