/*
 * Fills the movie info block of the detail list from a MovieDetailEntity: name, a country/year
 * line, synopsis, starring and director rows, and an ad slot. bindViewHolder uses only
 * MovieDetailEntity items. Because holders are reused, every optional row is either filled or
 * hidden and emptied, so no text from an earlier movie remains. The ad view is shown again on each
 * bind and hides itself when its delete listener fires.
 */
package com.belrafen.xmoviehall.adapter.detail.holder

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.detail.MulItemType
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.utils.formatTimeToString
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.home.AdvertiseView

class MovieInfoDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val movieNameView = itemView.findViewById<TranslateTextView>(R.id.movie_detail_iv_describe)
    private val movieInfoView = itemView.findViewById<TranslateTextView>(R.id.movie_detail_tv_describe)
    private val synopsisView = itemView.findViewById<TranslateTextView>(R.id.movie_detail_tv_synopsis)
    private val starringView = itemView.findViewById<TranslateTextView>(R.id.movie_detail_tv_starring)
    private val directorView = itemView.findViewById<TranslateTextView>(R.id.movie_detail_tv_director)
    val adView = itemView.findViewById<AdvertiseView>(R.id.movie_detail_ad_view)

    fun bindViewHolder(item: MulItemType) {
        // Any other item type returns here, and the views keep whatever they showed before.
        val movieDetailEntity = item as? MovieDetailEntity ?: return
        movieNameView.setTextContentWidthIgnoreByCache(movieDetailEntity.movie_name)
        // movie_type "1" is a single movie: show its duration, otherwise the season text
        if (TextUtils.equals(movieDetailEntity.movie_type, "1")) {
            // movie_duration is turned into a Long and formatted as time. For example, a movie
            // from 2019 gives "country/2019/formatted duration".
            movieInfoView.setTextContent("${movieDetailEntity.movie_country}/${movieDetailEntity.movie_year}/${movieDetailEntity.movie_duration?.toLong()?.formatTimeToString()}")
        } else {
            movieInfoView.setTextContent("${movieDetailEntity.movie_country}/${movieDetailEntity.movie_year}/${movieDetailEntity.movie_season_number_str ?: ""}")
        }
        synopsisView.setTextContentNoCache(movieDetailEntity.movie_desc)
        //只要有主演时，才显示
        if (!TextUtils.isEmpty(movieDetailEntity.movie_actor)) {
            starringView.visibility = View.VISIBLE
            // Each row is built from two parts: a fixed label with flag false and the entity's
            // text with flag true.
            val mutableListOf = mutableListOf<TranslateTextView.TranslateItem>()
            mutableListOf.add(TranslateTextView.TranslateItem("主演：", false))
            mutableListOf.add(TranslateTextView.TranslateItem(movieDetailEntity.movie_actor.toString(), true))
            starringView.setTextContent(mutableListOf)
        } else {
            starringView.visibility = View.GONE
            // The text is cleared as well as hidden so a reused holder keeps no old cast.
            starringView.text = ""
        }
        if (!TextUtils.isEmpty(movieDetailEntity.movie_director)) {
            directorView.visibility = View.VISIBLE
            val mutableListOf = mutableListOf<TranslateTextView.TranslateItem>()
            mutableListOf.add(TranslateTextView.TranslateItem("导演：", false))
            mutableListOf.add(TranslateTextView.TranslateItem(movieDetailEntity.movie_director.toString(), true))
            directorView.setTextContent(mutableListOf)
        } else {
            directorView.visibility = View.GONE
            directorView.text = ""
        }
        // The delete listener only hides the ad, so the ad is made visible again here. Without
        // this, a recycled holder would keep it hidden.
        adView.visibility = View.VISIBLE
        adView.deleteListener = (object : AdvertiseView.OnDeleteListener {
            override fun onDelete(view: AdvertiseView) {
                view.visibility = View.GONE
            }
        })
    }
}
