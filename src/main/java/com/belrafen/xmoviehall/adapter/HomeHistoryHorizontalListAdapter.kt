/*
 * Shows play-history records as fixed-size horizontal cards, each with a cover, a progress bar, a
 * subtitle and a one-line name. onCreateViewHolder builds each card in code by wrapping the
 * inflated 110x160 dp layout in a vertical container and placing a name text view beneath it. The
 * holder then finds its views by id. onBindViewHolder fills those views from the record at the
 * given position. It also stores the position in the item view's tag, where the shared
 * onClickListener can read it.
 */
package com.belrafen.xmoviehall.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil

import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.PlayRecordEntity
import com.belrafen.xmoviehall.utils.HistoryFormatUtil
import com.belrafen.xmoviehall.utils.toTranslate
import com.belrafen.xmoviehall.view.MovieHistoryProgressView
import com.belrafen.xmoviehall.view.TranslateTextView

/**
 * 首页横向播放历史列表的适配器
 */
class HomeHistoryHorizontalListAdapter : BaseAdapterLibrary<HomeHistoryHorizontalListAdapter.HomeHistoryHorizontalItemViewHolder, PlayRecordEntity?>() {

    var onClickListener: View.OnClickListener? = null

    public override fun onBindViewHolder(holder: HomeHistoryHorizontalItemViewHolder, position: Int) {
        val imageView = holder.imageView
        // For a null record the method returns before setting anything, so a recycled holder keeps
        // its previous content and click listener.
        val entity = getDataListItem(position) ?: return
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(onClickListener)
        val movieName = entity.movieName
        holder.movieNameText.text = movieName
        val url = entity.movieVerticalImage
        //加载封面
        GlideUtil.loadUrl(imageView, url, R.color.color_222222)
        //根据影片类型设置显示信息
        if (TextUtils.equals(entity.movieType, "1")) {
            // For movie type "1" the subtitle is the formatted play position; for every other type
            // it is the series name.
            holder.contentView.text = HistoryFormatUtil.formatMillisecondTimeStr(entity.playLength)
        } else {
            // With movieSeasonIsShow equal to 0 the season name is left out; any other value
            // prefixes it, separated by a space.
            if (entity.movieSeasonIsShow == 0) {
                holder.contentView.text = entity.seriesName
            } else {
                holder.contentView.text = entity.seasonName + " " + entity.seriesName
            }
        }
        holder.contentView.toTranslate()
        //更新播放进度
        if (entity.movieDuration <= 0) {
            // A zero or negative duration shows an empty bar instead of being used as a divisor;
            // float division by zero would give Infinity or NaN.
            holder.historyProgress.setProgress(0f)
        } else {
            // The fraction of the movie already played: for example, playLength 30 and
            // movieDuration 120 give 0.25.
            val progress = entity.playLength.toFloat() / entity.movieDuration
            holder.historyProgress.setProgress(progress)

        }
        holder.tvMovieName.setTextContent(entity.movieName)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHistoryHorizontalItemViewHolder {
        // Inflating with a null root discards the layout params of the XML root, which is why
        // explicit params are set on the next line.
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.view_home_history_horizontal_item_in_list, null)
        inflate.layoutParams = ViewGroup.LayoutParams(getDp(110), getDp(160))
        val root = LinearLayoutCompat(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(getDp(110), ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayoutCompat.VERTICAL
            id = R.id.home_horizontal_history_layout
            addView(inflate)
        }
        val name = TranslateTextView(parent.context).apply {
            textSize = 14f
            setTextColor(Color.WHITE)
            // This id lets the holder's findViewById locate the name view inside the wrapped card.
            id = R.id.tvMovieName
            val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, getDp(10), 0, 0)
            layoutParams = params
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
        root.addView(name)
        return HomeHistoryHorizontalItemViewHolder(root)
    }

    /**
     * The imageView and movieNameText used in onBindViewHolder come from this base holder.
     */
    class HomeHistoryHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {

        val tvMovieName: TranslateTextView
        var contentView: TextView
        var historyProgress: MovieHistoryProgressView

        init {
            // Gives the card layout 4 dp rounded corners.
            itemView.findViewById<RoundRectLayout>(R.id.home_history_horizontal_item_layout).setCornerRadius(getDp2Float(4))
            contentView = itemView.findViewById(R.id.view_home_history_content)
            historyProgress = itemView.findViewById(R.id.view_home_history_progress)
            tvMovieName = itemView.findViewById(R.id.tvMovieName)
        }
    }
}
