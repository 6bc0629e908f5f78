/*
 * Binds the main narrated-video list. Each row gets a title, a translated one-line introduction, a
 * play button, a cover image, a full-screen button and a two-way progress bar. Drags on the bar
 * become seeks through SeekProgressListener, and player events flow back into it through a
 * VideoProgressEventListener kept in the bar's tag. Each bind preloads the next cover and calls
 * checkPreload. A detach hides the row's extra views and zeroes the bar.
 */
package com.belrafen.xmoviehall.activity.commentary.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity.DataBean
import com.belrafen.xmoviehall.utils.TranslationManager
import com.belrafen.xmoviehall.view.LimitLineFixEndTextView
import com.belrafen.xmoviehall.view.MobileRemindView
import com.belrafen.xmoviehall.view.ScrollTextView
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.VideoNarrateListPlayButton
import com.belrafen.xmoviehall.view.VideoProgressView
import kotlin.math.max

class VideoListAdapter(
    private val onPreload: () -> Unit,
    private val onFullScreenClicked: (Int, DataBean) -> Unit
) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_video_list_player) {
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
        // Example: with 20 items the trigger row is 20 - 1 - 2 = 17. An idle scroll state (0)
        // never fires it.
        val remainCount = max(itemCount - 1 - preloadItemCount, 0)
        if (position == remainCount && scrollState != 0 && !isPreloading) {
            isPreloading = true
            onPreload.invoke()
        }
    }

    override fun convert(
        helper: BaseViewHolder,
        item: DataBean
    ) {
        var translateTextView = helper.getView<TranslateTextView>(R.id.iv_video_narrate_full_screen)
        translateTextView.setTextContent("全屏观看")
        translateTextView.setOnClickListener {
            // The position is read at click time, so it matches the row's current place. The item
            // is the one captured at bind.
            val position = helper.layoutPosition
            onFullScreenClicked(position, item)
        }

        var progress = helper.getView<VideoProgressView>(R.id.bottom_progress_bar)
        // A new seek listener is assigned on every bind, so the bar holds only the latest one.
        progress.progressListener = SeekProgressListener()
        // Pushes player progress events into this row's bar.
        // Registered once per bar, so rebinding a recycled row adds no further listener.
        if (progress.getTag(R.id.bottom_progress_bar) == null) {
            val progressEventListener = VideoProgressEventListener(progress)
            progress.setTag(R.id.bottom_progress_bar, progressEventListener)
            SinglePlayerLibrary.addEventListener(progressEventListener)
        }

        val tvVideoTtile = helper.getView<ScrollTextView>(R.id.tv_list_player_cover_title)
        tvVideoTtile.setTextContent(item.video_name)
        val tvVideoContent = helper.getView<LimitLineFixEndTextView>(R.id.tv_list_player_cover_content)
        // Line limit, open state and colour are set again on each bind because the view may be
        // recycled.
        tvVideoContent.setLimitLineNumber(1)
        tvVideoContent.setTextOpenStatus(false)
        tvVideoContent.setTextLoadAndCloseColor("#FFFFFF")
        // A null introduction is sent as an empty string. The result is written into this same
        // view by TranslatedContentListener.
        TranslationManager.translateText(item.video_introduction ?: "", TranslatedContentListener(tvVideoContent))

        var videoPlayButton = helper.getView<VideoNarrateListPlayButton>(R.id.video_play_button)
        // A null movie_name also passes this check and shows the button.
        if (item.movie_name != "") {
            videoPlayButton.visibility = View.VISIBLE
            videoPlayButton.updateStatus(item)
        } else {
            videoPlayButton.visibility = View.GONE
        }

        var imageView = helper.getView<ImageView>(R.id.rl_list_player_item_video_image)
        val imgUrl = item.video_horizontal_img?.replace("<width>", "960")?.replace("<height>", "540")
        GlideUtil.loadUrl(
            imageView, imgUrl,
            R.drawable.im_video_placeholder, R.drawable.im_video_placeholder
        )
        // The next row's cover is preloaded at the same size. The last row has no next item, so no
        // item image is used.
        val position = helper.bindingAdapterPosition + 1
        val preloadImgUrl = (if (position < itemCount) data[position]?.video_horizontal_img else "")
            ?.replace("<width>", "960")?.replace("<height>", "540")
        GlideUtil.preLoadUrl(imageView, preloadImgUrl)
        checkPreload(helper.layoutPosition)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.findViewById<View>(R.id.mobie_remind_view)?.let { view ->
            view.visibility = View.GONE
            (view as? MobileRemindView)?.setMobileRemindListener(null)
        }
        holder.itemView.findViewById<View>(R.id.iv_video_narrate_full_screen)?.let { view ->
            view.visibility = View.GONE
        }
        // Every item layout must contain bottom_progress_bar, or the non-null assertion throws.
        // Zeroing the bar keeps stale progress off a reused row.
        holder.itemView.findViewById<VideoProgressView>(R.id.bottom_progress_bar)!!.setProgressWithoutTouched(0F)
    }
}
