/*
 * Builds a list row view that shows a movie's play status, horizontal image, name and a
 * year/category line, filled from a VideoNarrateResultEntity.DataBean in updateStatus. The four
 * view fields are looked up once when the view is constructed, and updateStatus needs them.
 * updateStatus copies the entity's flags into the public state fields, picks one of five status
 * codes for setLeftStatus from the online, prevue, remind and wish flags, or hides the play area
 * when status is not true. It then loads the image through Glide with a local fallback drawable
 * and writes the two text lines.
 */
package com.belrafen.xmoviehall.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity

class VideoNarrateListPlayButton @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * All four are assigned in init() during construction; reading one before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cl_video_narrate_play_button: ConstraintLayout
    private lateinit var iv_video_narrate_play_moveie: ImageView
    private lateinit var tv_video_narrate_movie_name: TranslateTextView
    private lateinit var tv_video_narrate_movie_detail_year_city: TranslateTextView

    var pos: Int = -1

    // 提前播放状态
    var prevueStatus: Boolean = false
    // 南瓜电影存在状态
    var pumpkinHaveStatus: Boolean = false

    var sourceType: Int? = null

    /**
     * Taken from remind_status in updateStatus, with null read as false.
     */
    var isHavePrevue: Boolean = false

    /**
     * Only updated when the movie is not online, so in the other branch it keeps the value from an
     * earlier updateStatus call.
     */
    var isHaveAsk: Boolean = false

    // 已提醒
    var HAVE_PREVUE: Int = 0
        /**
         * The setter is private, so other classes can read this code but not change it; the other
         * four codes are vals.
         */
        private set

    // 提前看
    val NOT_PREVUE: Int = 1

    // 立即播放
    val NORMAL_PLAY: Int = 2

    // 已求片
    val HAVE_ASK: Int = 3

    // 提醒我
    val NOT_ASK: Int = 4

    /**
     * Runs after the property initializers above it, so the views are inflated and bound before
     * the constructor returns.
     */
    init {
        init()
    }

    private fun init(){

        // Passing this as the root attaches the inflated views under this LinearLayout, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(context)
            .inflate(R.layout.video_narrate_list_play_button_layout, this)

        cl_video_narrate_play_button = findViewById(R.id.cl_video_narrate_play_button)
        iv_video_narrate_play_moveie = findViewById(R.id.iv_video_narrate_play_moveie)
        tv_video_narrate_movie_name = findViewById(R.id.tv_video_narrate_movie_name)
        tv_video_narrate_movie_detail_year_city = findViewById(R.id.tv_video_narrate_movie_detail_year_city)

        // Taps on the play area go to this view's own onClick.
        cl_video_narrate_play_button.setOnClickListener(this)


    }

    override fun onClick(v: View?) {

    }

    fun setLeftStatus(type:Int){

    }


    interface VideoNarrateListPlayButtonListener{

        fun jumpDetail()

        fun prevue(type: Int)

        fun askMovie(type: Int)

    }

    /**
     * For example, status true, isOnline_status true, prevue_status true and remind_status false
     * gives NOT_PREVUE (1). With isOnline_status false and wish_status true it gives HAVE_ASK (3).
     */
    fun updateStatus(data: VideoNarrateResultEntity.DataBean){

        // 提前观看状态
        prevueStatus = data.prevue_status ?: false

        // 是否已提醒
        isHavePrevue = data.remind_status ?: false

        // 是否有南瓜电影
        pumpkinHaveStatus = data.isOnline_status ?: false

        // Comparing with true makes a null status take the else branch and hide the play area.
        if(data.status == true){

            // 显示按钮
            cl_video_narrate_play_button.visibility = VISIBLE

            // Online movies choose between the prevue and play codes, and movies that are not
            // online choose between the two ask codes.
            if(pumpkinHaveStatus){

                if(prevueStatus){

                    if(isHavePrevue){

                        // 已提醒
                        setLeftStatus(HAVE_PREVUE)


                    } else{

                        // 提前看
                        setLeftStatus(NOT_PREVUE)

                    }

                } else{

                    // 立即播放
                    setLeftStatus(NORMAL_PLAY)

                }


            } else {

                // 没有该电影

                //求片状态确认
                isHaveAsk = data.wish_status ?: false

                if(isHaveAsk){

                    // 已求片
                    setLeftStatus(HAVE_ASK)

                } else{

                    // 提醒我
                    setLeftStatus(NOT_ASK)

                }

            }


        } else{

            // Only the play area is removed from layout; the image and texts below are still
            // filled in.
            cl_video_narrate_play_button.visibility = GONE

        }


        // RoundedCorners(10) is applied after CenterCrop, so the corners are rounded on the
        // already-cropped bitmap.
        Glide.with(context)
            .load(data.movie_horizontal_img)
            .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(10)))
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean
                ): Boolean {

                    // Returning true tells Glide the failure is handled, so it does not set its
                    // own error drawable; the fallback resource is put on the ImageView directly.
                    iv_video_narrate_play_moveie.setImageResource(R.drawable.horizontal_movie_background)
                    return true

                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {

                    // Returning false lets Glide place the loaded drawable into the ImageView as
                    // usual.
                    return false

                }

            } )
            .into(iv_video_narrate_play_moveie)

        tv_video_narrate_movie_name.setTextContent(data.movie_name)

        // 判断年份、分类
        when {
            // For example, year 2020 and category Drama give "2020 | Drama", category alone gives
            // "Drama", and year alone gives "2020".
            null != data.movie_year && null != data.movie_category -> {

                tv_video_narrate_movie_detail_year_city.setTextContent("${data.movie_year} | ${data.movie_category}")

            }
            null == data.movie_year && null != data.movie_category -> {

                tv_video_narrate_movie_detail_year_city.setTextContent("${data.movie_category}")

            }
            null == data.movie_category && null != data.movie_year -> {

                tv_video_narrate_movie_detail_year_city.setTextContent("${data.movie_year}")

            }
            else -> {

                // Cleared explicitly so text from an earlier updateStatus call does not stay when
                // both fields are null.
                tv_video_narrate_movie_detail_year_city.text = ""

            }
        }


    }



}
