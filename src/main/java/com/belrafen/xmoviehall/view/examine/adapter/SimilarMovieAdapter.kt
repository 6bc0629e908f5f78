/*
 * A RecyclerView adapter that shows similar movies as fixed-size cover cards. onCreateViewHolder
 * inflates adapter_similar_movie and stores the parent's context. onBindViewHolder then fills a
 * SimilarMovieViewHolder from the item at that position, taken from getDataListItem. A tap first
 * notifies the optional OnItemClickListener and then, only while the network is connected, opens
 * the movie detail screen through IntentUtil. mContext is shared between creation and the click
 * handlers, so the handlers rely on a holder having been created first.
 */
package com.belrafen.xmoviehall.view.examine.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.toast.ToastUtil

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.utils.IntentUtil

class SimilarMovieAdapter(private var mOnItemClickListener: OnItemClickListener? = null) : BaseAdapterLibrary<RecyclerView.ViewHolder, MovieDetailEntity>() {

    /**
     * Assigned in onCreateViewHolder; because it is lateinit, reading it before any holder exists
     * throws.
     */
    lateinit var mContext: Context

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns SimilarMovieViewHolder.
        holder as SimilarMovieViewHolder
        // Layout params are rebuilt on every bind: a 99 by 144 card sized through getDp, with a
        // getDp(7) gap on the right only.
        holder.adapterSimilarMovieRRCL.layoutParams = RecyclerView.LayoutParams(getDp(99), getDp(144)).apply {
            rightMargin = getDp(7)
        }
        // A null item or a missing image reaches GlideUtil as a null URL.
        GlideUtil.loadUrl(holder.adapterSimilarMovieCover, getDataListItem(position)?.movie_image?.movie_horizontal_image_url,
            object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On a failed load the gradient overlay is hidden. Returning false lets Glide
                    // carry on with its normal failure handling on the target.
                    holder.adapterSimilarMovieScoreRel.visibility = View.GONE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves display of the loaded image to Glide's target.
                    return false
                }

            })
        holder.adapterSimilarMovieRRCL.setCornerRadius(getDp2Float(4))
        // The score text is hidden on every bind.
        holder.adapterSimilarMovieScoreTextView.visibility = View.GONE
        holder.adapterSimilarMovieDefaultCover.text = getDataListItem(position)?.movie_name
        val startColor = holder.adapterSimilarMovieScoreRel.resources.getColor(R.color.transparency)
        val endColor = Color.parseColor("#99000000")
        // The overlay background is a gradient from the transparency colour to the translucent
        // black parsed above.
        holder.adapterSimilarMovieScoreRel.background = ShapeFactory.newInstanceGradient(0f, startColor, endColor, false)
        holder.itemView.setOnClickListener {
            // The listener fires before the network check, so it is notified even when the tap
            // then goes no further.
            mOnItemClickListener?.onItemClick(it, getDataListItem(position), position)
            val isNetConnected = NetworkUtils.isNetConnected(mContext)
            // When offline, a toast is shown and the detail page is not opened.
            if (!isNetConnected) {
                ToastUtil.showToast("请检查您的网络～")
                return@setOnClickListener
            }
            // The item is read again from the list at tap time, using the position captured at
            // bind time.
            val id = getDataListItem(position)?.movie_id.toString()
            // The title falls back to an empty string when the item or its name is null.
            val title = getDataListItem(position)?.movie_name ?: ""
            IntentUtil.jumpExampleMovieDetailActivity(mContext, id, "-1", title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_similar_movie, parent, false)
        return SimilarMovieViewHolder(itemView)
    }

    /**
     * Receives the tapped item view, the item at that position (null if getDataListItem gives
     * none) and the position captured at bind time.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, itemEntity: MovieDetailEntity?, position: Int)
    }

    /**
     * Looks up the five child views once per inflated item, so every later bind reuses them.
     */
    class SimilarMovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var adapterSimilarMovieCover: ImageView
        var adapterSimilarMovieScoreRel: RelativeLayout
        var adapterSimilarMovieScoreTextView: TextView
        var adapterSimilarMovieDefaultCover: TextView
        var adapterSimilarMovieRRCL: RoundRectLayout

        init {
            adapterSimilarMovieCover = itemView.findViewById(R.id.adapter_similar_movie_cover)
            adapterSimilarMovieDefaultCover = itemView.findViewById(R.id.adapter_similar_movie_default_cover)
            adapterSimilarMovieScoreRel = itemView.findViewById(R.id.adapter_similar_movie_score_rel)
            adapterSimilarMovieScoreTextView = itemView.findViewById(R.id.adapter_similar_movie_score_tv)
            adapterSimilarMovieRRCL = itemView.findViewById(R.id.adapter_similar_movie_rrcl)
        }
    }
}
