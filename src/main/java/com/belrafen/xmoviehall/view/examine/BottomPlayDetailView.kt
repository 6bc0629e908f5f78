/*
 * Shows a movie's detail panel: the title, year, country, duration, cast, director and
 * description, filled in from a MovieDetailEntity. Construction inflates the layout into this
 * ConstraintLayout and binds every child view before any data method is called. Clicks on the left
 * image are forwarded to an optional close listener. The view also acts as the click listener for
 * its similar-movie adapter, and it passes episode-completion events on to an EpisodeDataHelper
 * obtained from the hosting activity.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.player.ui.view.pop_view.EpisodeDataHelper
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.utils.ConversionTimeUtils
import com.belrafen.xmoviehall.view.examine.adapter.SimilarMovieAdapter

/**
 * <pre>
 *     desc   : 影片详情页
 * </pre>
 */
class BottomPlayDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), SimilarMovieAdapter.OnItemClickListener {

    private val TAG = "PlayerDetailActivity"

    private lateinit var bottomMovieDetailTvMovieName: TextView
    private lateinit var bottomMovieDetailTvMovieYearCountry: TextView
    private lateinit var bottomMovieDetailTvMovieReview: TextView
    private lateinit var bottomMovieDetailTvMovieStarred: TextView
    private lateinit var bottomMovieDetailTvDirector: TextView
    private lateinit var similarMovieAdapter: SimilarMovieAdapter
    private lateinit var  episodeDataHelper: EpisodeDataHelper

    private lateinit var bottomMovieDetailAdvertiseBanner: FrameLayout
    private lateinit var bottomMovieDetailLeftImageview: ImageView

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with this view as the root attaches the layout directly, so the findViewById
        // lookups below resolve inside it. Those lookups must run afterwards.
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_movie_detail, this)
        bottomMovieDetailTvMovieName = findViewById(R.id.bottom_movie_detail_tv_movie_name)
        bottomMovieDetailTvMovieYearCountry = findViewById(R.id.bottom_movie_detail_tv_movie_year_country)
        bottomMovieDetailTvMovieReview = findViewById(R.id.bottom_movie_detail_tv_movie_review)
        bottomMovieDetailTvMovieStarred = findViewById(R.id.bottom_movie_detail_tv_movie_starred)
        bottomMovieDetailTvDirector = findViewById(R.id.bottom_movie_detail_tv_director)
        bottomMovieDetailAdvertiseBanner = findViewById(R.id.bannerContainer)
        bottomMovieDetailLeftImageview = findViewById(R.id.bottom_movie_detail_left_imageview)
        // 相似影片适配器
        similarMovieAdapter = SimilarMovieAdapter(this)
        // If no close listener is set, the click is ignored.
        bottomMovieDetailLeftImageview.setOnClickListener {
            if (mOnCloseClickListener != null) {
                mOnCloseClickListener!!.onCloseClick()
            }
        }
        // The view must be created with an AppCompatActivity as its context; any other context
        // makes this cast throw.
        episodeDataHelper= EpisodeDataHelper.getHelper(context as AppCompatActivity)

    }





    /**
     * 功能描述: 当播放完成切到下一集的时候调用
     *
     */
    fun onCompleteShouldPlayNextEpisode() {
        // Called when playback of an episode completes. It only passes the event on to the helper.
        episodeDataHelper.isPlayEpisode()

    }

    /**
     * 填充影片数据
     * @param dataEntity
     */
    fun setMovieDetailData(dataEntity: MovieDetailEntity?) {
        // A null entity leaves every text view unchanged.
        if (null != dataEntity) {

            bottomMovieDetailTvMovieName.setText(dataEntity.movie_name)
            bottomMovieDetailTvMovieYearCountry.text = dataEntity.movie_name
            // A duration whose string form is "0" is left out. Any other value, including null
            // (whose string form is "null"), takes this branch; a null duration is formatted as 0.
            if (!TextUtils.equals(dataEntity.movie_duration.toString(), "0")) {
                val duration= ConversionTimeUtils.stringForTime(dataEntity.movie_duration?.toInt() ?: 0)
                bottomMovieDetailTvMovieYearCountry.text =
                    dataEntity.movie_year + " / " + dataEntity.movie_country
                        .toString() + " / " + duration
            } else {
                // Example: year "2019" and country "China" give "2019 / China " with no duration
                // part.
                bottomMovieDetailTvMovieYearCountry.text =
                    dataEntity.movie_year + " / " + dataEntity.movie_country.toString() + " "
            }
            bottomMovieDetailTvMovieStarred.text ="主演："+ dataEntity.movie_actor + " "
            bottomMovieDetailTvDirector.text = "导演："+dataEntity.movie_director + " "
            bottomMovieDetailTvMovieReview.text = dataEntity.movie_desc
        }
    }



    /**
     * 相似影片点击事件
     * @param view
     * @param itemEntity
     * @param position
     */
    override fun onItemClick(view: View, itemEntity: MovieDetailEntity?, position: Int) {

    }

    /**
     *
     * 关闭点击事件
     */
    interface OnCloseClickListener{
        fun onCloseClick()
    }

    /**
     * Set by the host to receive close clicks; while it stays null, close clicks do nothing.
     */
    var mOnCloseClickListener: OnCloseClickListener?=null
}
