/*
 * Binds full-list rows that show a cover image, warms the image cache with the next row's cover,
 * and requests more data near the end of the list. The scroll state comes from a listener added on
 * attach. That state and isPreloading together gate checkPreload. isPreloading stays true after a
 * request until something outside this class resets it.
 */
package com.belrafen.xmoviehall.activity.commentary.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity.DataBean
import kotlin.math.max

class FullConsultPlayerAdapter(private val onPreload: () -> Unit) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_full_list_player) {

    var isPreloading = false
    private var scrollState = 0
    private var preloadItemCount = 2
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    // Requests the next page once, when the item preloadItemCount from the end is bound while scrolling
    fun checkPreload(position: Int) {
        // Example: with 8 items the trigger row is 8 - 1 - 2 = 5, and only a non-idle scroll state
        // lets it fire.
        val remainCount = max(itemCount - 1 - preloadItemCount, 0)
        if (position == remainCount && scrollState != 0 && !isPreloading) {
            isPreloading = true
            onPreload.invoke()
        }
    }


    override fun convert(holder: BaseViewHolder, item: DataBean) {
        var ivCover = holder.getView<ImageView>(R.id.iv_cover)
        GlideUtil.loadUrl(
            ivCover, item.video_horizontal_img?.replace("<width>", "1080")
                ?.replace("<height>", "607"), R.drawable.im_video_placeholder,
            R.drawable.im_video_placeholder
        )

        // This is the index of the next item in data. For the last row it equals itemCount, so the
        // method returns before any preload.
        val position = holder.bindingAdapterPosition + 1
        if (position >= itemCount) {
            return
        }

        // The next cover goes through the same size substitution as the current one. checkPreload
        // is called only here, so a row whose next item has a null image never requests a page.
        data[position]?.video_horizontal_img?.let {
            val imgUrl = it.replace("<width>", "1080")
                .replace("<height>", "607")
            GlideUtil.preLoadUrl(ivCover, imgUrl)
            checkPreload(holder.layoutPosition)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Whenever a row leaves the window its cover is made visible again, so a reattached row
        // starts with the cover shown. Rows without the view are skipped.
        val iv_cover = holder.itemView.findViewById<ImageView>(R.id.iv_cover)
            ?: return
        iv_cover.visibility = View.VISIBLE
    }


}
