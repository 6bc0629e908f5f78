/*
 * A FrameLayout that inflates view_movie_title_image into itself and shows a title image from a
 * URL through GlideUtil. Its one ImageView is looked up once at construction, and loadImageUrl
 * passes a null URL on as an empty string.
 */
package com.belrafen.xmoviehall.view.examine

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.belrafen.xmoviehall.R

class MovieTitleImageView :FrameLayout{



    private var mTitleImg : ImageView? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }




    private fun init(context: Context, attrs: AttributeSet?) {

        inflate(context,R.layout.view_movie_title_image,this)

        mTitleImg = findViewById(R.id.view_movie_title_iv_movie_name)
    }


    fun loadImageUrl(titleUrl:String?) {


        mTitleImg?.let {

            GlideUtil.loadUrl(it, titleUrl ?:"")
        }
    }





}
