/*
 * Binds one similar-video card. It puts the name into both text views, loads the vertical poster
 * with Glide using 4 dp rounded corners, and sends the SimilarVideo to the caller's callback on
 * click. Items that are not SimilarVideo are skipped.
 */
package com.belrafen.xmoviehall.adapter.detail.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.detail.MulItemType
import com.belrafen.xmoviehall.entity.SimilarVideo
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.widget.ScoreImageView

class SimilarVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val movieNameText = itemView.findViewById<TranslateTextView>(R.id.tv_movie_name)
    private val movieNameTv = itemView.findViewById<TranslateTextView>(R.id.tvMovieName)
    private val scoreImage = itemView.findViewById<ScoreImageView>(R.id.siv)

    fun bindViewHolder(item: MulItemType, itemClicked: (SimilarVideo) -> Unit) {
        val similarVideo = item as? SimilarVideo ?: return
        movieNameText.setTextContentWidthIgnore(similarVideo.movie_name)
        movieNameTv.setTextContentWidthIgnore(similarVideo.movie_name)
        Glide.with(scoreImage)
            .load(similarVideo.movie_image?.movie_vertical_image_url)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(getDp(4))))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(scoreImage)
        // The listener is replaced on every bind, so a recycled card reports the item it shows
        // now.
        itemView.setOnClickListener { itemClicked.invoke(similarVideo) }
    }
}
