/*
 * Turns a list of play records into two kinds of rows: a record whose movieId is empty or null
 * becomes an ad row, and any other record becomes a movie row. Movie rows show the poster, the
 * title, a progress bar and "观看至" text built from playLength and movieDuration, plus an optional
 * series label. Tapping a movie row logs an action and opens the detail screen, and its delete
 * button is forwarded to the ClickListener. Ad rows forward only their close event. Positions
 * passed to the listener are the ones captured when the row was bound.
 */
package com.belrafen.xmoviehall.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.base.util_lib.glide.GlideUtil

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.PlayRecordEntity
import com.belrafen.xmoviehall.utils.Config
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.view.MovieHistoryProgressView
import com.belrafen.xmoviehall.view.RippleLayout
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.home.AdvertiseView

/**
 * 播放历史列表的适配器
 */
class HistoryListAdapter(
    val onClickListener: ClickListener
) : BaseAdapterLibrary<RecyclerView.ViewHolder, PlayRecordEntity>() {
    private val defaultViewType = 3
    private val adViewType = 2
    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * The row type comes from the data alone, so onCreateViewHolder must check for the same
     * adViewType value. A null item also counts as an ad, because its movieId reads as null.
     */
    override fun getItemViewType(position: Int): Int {
        val entity = getDataListItem(position)
        return if (TextUtils.isEmpty(entity?.movieId)){
            adViewType
        }else{
            defaultViewType
        }
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DefaultViewHolder) {
            val entity = getDataListItem(position) ?: return
            GlideUtil.loadUrl(holder.imageView, entity.movieVerticalImage, R.color.color_222222)
            // 当前的影片名称
            holder.titleView.setTextContentByCache(entity.movieName)

            // A zero or negative duration would make the ratio below meaningless or infinite, so
            // the bar is left empty. Otherwise the float ratio is used: for example, 30000 /
            // 120000 gives 0.25.
            if (entity.movieDuration <= 0){
                holder.progressView.setProgressWithOutAnimator(0F)
            }else{
                // 显示具体的进度
                holder.progressView.setProgressWithOutAnimator(entity.playLength.toFloat() / entity.movieDuration)
            }

            // 显示观看的时长
            holder.progressStrView.setTextContentWidthIgnoreByCache("观看至${formatMillis(entity.playLength)}")

            // Type "1" hides the label. For other types, the season name is put in front of the
            // series name only when movieSeasonIsShow is nonzero.
            if (TextUtils.equals(entity.movieType,"1")){
                holder.countryAndYearsView.visibility = View.GONE
            }else{
                holder.countryAndYearsView.visibility = View.VISIBLE
                if (entity.movieSeasonIsShow == 0) {
                    holder.countryAndYearsView.setTextContentByCache(entity.seriesName)
                }else {
                    holder.countryAndYearsView.setTextContentByCache(entity.seasonName+ entity.seriesName)
                }
            }
            // 点击去详情
            holder.contentLayout.setOnClickListener{
                // 埋点
                VCLogGlobal.getInstance().setActionLog("Y1", "${entity.movieId}", position.toString())
                IntentUtil.jumpDetailActivity(holder.itemView.context, entity.movieId,Config.INSTANCE.HOME_HISTORY_PLAY)
            }
            // The listener gets the position from bind time, which can be stale if rows moved
            // without being rebound.
            holder.deleteView.setOnClickListener {
                onClickListener.onDeleteClick(holder.itemView, entity, position)
            }
        }else if (holder is AdViewHolder){
            // Replacing the listener on each bind stops a recycled ad row from reporting the
            // position of an earlier item.
            holder.adView.deleteListener = (object :AdvertiseView.OnDeleteListener{
                override fun onDelete(view: AdvertiseView) {
                    onClickListener.onCloseAdClick(view,position)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == adViewType){
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history_ad, parent, false)
            // Ad rows are forced to full width and content height, overriding whatever the
            // inflated layout declared.
            view.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            AdViewHolder(view)
        }else{
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_movie_historyandcollect, parent, false)
            DefaultViewHolder(view)
        }
    }

    class DefaultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        // 大图
        var imageView: ImageView = itemView.findViewById(R.id.item_movie_history_image)
        // 进度view
        var progressView: MovieHistoryProgressView = itemView.findViewById(R.id.item_movie_history_progress)
        // 标题
        var titleView: TranslateTextView = itemView.findViewById(R.id.item_movie_history_title)
        // 观看至多长
        var progressStrView: TranslateTextView = itemView.findViewById(R.id.item_movie_history_progress_str)
        // 删除的按钮
        var deleteView: TextView = itemView.findViewById(R.id.item_movie_history_delete)
        // 国家跟年份
        var countryAndYearsView: TranslateTextView = itemView.findViewById(R.id.item_movie_history_category)
        // 内容布局
        val contentLayout: RippleLayout = itemView.findViewById(R.id.history_list_adapter_content_layout)
        // 电视剧提醒
        var txtTeleplayReminder: TextView = itemView.findViewById(R.id.txt_teleplay_reminder)
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var adView: AdvertiseView = itemView.findViewById(R.id.history_list_adapter_ad_view)
    }

    // 毫秒转换时间字符串
    private fun formatMillis(time: Int): String {
        // Integer division drops the remainder, so 1999 ms shows as one second.
        return formatSeconds(time  / 1000)
    }

    // 秒转换为指定的时间字符串
    private fun formatSeconds(time: Int): String {
        // For example, 3725 s gives second 5, minute 2 and hour 1, printed as "01:02:05". 125 s
        // has no hour part and prints as "00:02:05". Hours are not wrapped, so 100 h is printed
        // with three digits.
        val second = time % 60
        val minute = time / 60 % 60
        val hour = time / 60 / 60
        return if (hour > 0){
            "${padTwoDigits(hour)}:${padTwoDigits(minute)}:${padTwoDigits(second)}"
        }else {
            "00:${padTwoDigits(minute)}:${padTwoDigits(second)}"
        }
    }

    // 拼接前缀0
    private fun padTwoDigits(num: Int): String {
        return if (num > 9) "$num" else "0$num"
    }

    /**
     * The adapter only reports these taps; it does not change its own data in response.
     */
    interface ClickListener{
        fun onDeleteClick(view: View, entity: PlayRecordEntity, position: Int)
        fun onCloseAdClick(view: View, position: Int)
    }
}
