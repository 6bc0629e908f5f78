/*
 * Lists search-history words as plain TextViews built in code, each half the screen wide. Every
 * row shares one click listener and carries its data index in its tag.
 */
package com.belrafen.xmoviehall.view.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity
import com.belrafen.xmoviehall.utils.getScreenWidth

class SearchHistoryAdapter(val onClickListener: View.OnClickListener) :
    BaseQuickAdapter<WordsSearchEntity, BaseViewHolder>(ArrayList()) {
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val view = TextView(parent?.context)
        // The row width is half the screen width, which lets two entries fit side by side if the
        // layout manager places them in columns.
        view.layoutParams = ViewGroup.LayoutParams(getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.textSize = 13f
        view.setTextColor(HotSearchContentItemAdapter.SIMPLE_NUM_COLOR)
        return BaseViewHolder(view)
    }

    override fun convert(helper: BaseViewHolder, item: WordsSearchEntity) {
        val itemTextView = helper.itemView as TextView
        // Names longer than 10 characters are cut; for example, a 12-character name shows its
        // first 10 characters plus "...".
        itemTextView.text = if (item.movie_name_str.length > 10) {
            item.movie_name_str.substring(0, 10) + "..."
        } else {
            item.movie_name_str
        }

        // Subtracting the header count turns the adapter position into an index into the data
        // list; with one header, position 3 becomes index 2.
        helper.itemView.tag = helper.layoutPosition - headerLayoutCount
        helper.itemView.setOnClickListener(onClickListener)
    }
}
