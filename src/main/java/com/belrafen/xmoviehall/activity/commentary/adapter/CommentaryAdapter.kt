/*
 * Binds commentary entries, a title and an introduction, into item_commentary_video rows and asks
 * for the next page near the end of the list. A scroll listener added on attach records the scroll
 * state. Each bind passes its row position to checkPreload, which fires onPreload at most once
 * until isPreloading is set back to false from outside this class.
 */
package com.belrafen.xmoviehall.activity.commentary.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity.DataBean
import com.belrafen.xmoviehall.view.LimitLineFixEndTextView
import kotlin.math.max

class CommentaryAdapter(private val onPreload: () -> Unit) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_commentary_video) {
    var isPreloading = false
    private var scrollState = 0
    private var preloadItemCount = 2
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Kept so checkPreload can tell a user scroll from an idle layout pass, because
                // state 0 is RecyclerView's idle state.
                scrollState = newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }
    // Requests the next page once, when the item preloadItemCount from the end is bound while scrolling
    fun checkPreload(position: Int) {
        // Example: with 10 items and preloadItemCount 2, the target row is 10 - 1 - 2 = 7. With 2
        // items the value clamps to 0, so row 0 is the trigger.
        val remainCount = max(itemCount - 1 - preloadItemCount, 0)
        if (position == remainCount && scrollState != 0 && !isPreloading) {
            isPreloading = true
            onPreload.invoke()
        }
    }
    override fun convert(
        holder: BaseViewHolder?, item: DataBean?
    ) {
        // The holder is nullable here too, so a missing holder only skips the bind.
        if (item ==null){
            return
        }
        holder?.apply {
            setText(R.id.tv_list_player_cover_title,item.video_name)
            val videoIntrocution = getView<LimitLineFixEndTextView>(R.id.tv_list_player_cover_content)
            videoIntrocution.setContent(item.video_introduction)
            checkPreload(layoutPosition)
        }


    }

}
