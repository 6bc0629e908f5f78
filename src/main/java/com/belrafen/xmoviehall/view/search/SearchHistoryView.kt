/*
 * Builds a title row with a clear action above a two-column grid of past search words, and reports
 * taps on either through one SearchHistoryListener. The view is the adapter's click listener and
 * keeps the list it last handed to the adapter, so a cell's tagged index maps back to the word
 * shown.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity

/**
 * 搜索历史：标题行（带清空按钮）和两列搜索词
 */
class SearchHistoryView(context: Context) : LinearLayout(context), View.OnClickListener {
    private val adapter = SearchHistoryAdapter(this)
    private var historyData: List<WordsSearchEntity>? = null
    private var listener: SearchHistoryListener? = null

    init {
        orientation = VERTICAL
        val title = LinearLayout(context)
        // Width 0 with weight 1 lets the label fill the space the clear button leaves, which
        // pushes the button to the end of the row.
        title.addView(TextView(context).apply { setText(R.string.search_history) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        title.addView(TextView(context).apply {
            setText(R.string.search_history_clear)
            // The lambda reads listener at click time, so a listener set after construction still
            // receives the clear request.
            setOnClickListener { listener?.deleteHistory() }
        })
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 2)
        list.adapter = adapter
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setData(data: List<WordsSearchEntity>) {
        historyData = data
        adapter.setNewData(data)
    }

    fun setListener(listener: SearchHistoryListener) {
        this.listener = listener
    }

    /**
     * The tag is the data index set by SearchHistoryAdapter.
     */
    override fun onClick(v: View) {
        // A tap before setData, or one on an index outside the list, is dropped.
        val item = historyData?.getOrNull(v.tag as Int) ?: return
        listener?.clickHistory(item)
    }

    interface SearchHistoryListener {
        fun clickHistory(item: WordsSearchEntity)
        fun deleteHistory()
    }
}
