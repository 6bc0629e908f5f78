/*
 * Shows a fallback search result as an image, a description and a corner icon, filled from a
 * SearchThirdContent. setData first clears the text, the image and the click handler, so a reused
 * view shows nothing stale. It then uses youku_movie if its desc is non-null, and otherwise tries
 * pumpkin_movie under the same rule. The corner icon's visibility is changed only in the pumpkin
 * branch.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.SearchThirdResult
import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.view.TranslateTextView


class SearchResultThirdSignView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    private lateinit var movieDesc : TranslateTextView
    private lateinit var imageView : ImageView
    private lateinit var ivSearchNoResultLeftAndTop : ImageView

    private fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_search_result_third_sign, this)
        imageView = findViewById(R.id.view_search_result_third_sign_movie_image)
        movieDesc = findViewById(R.id.view_search_result_third_sign_movie_desc)
        ivSearchNoResultLeftAndTop = findViewById(R.id.iv_search_no_result_left_and_top)
    }

    /**
     * The reset runs before the null check, so passing null leaves an empty image with no text and
     * no click handler.
     */
    fun setData(noResultData: SearchThirdResult.SearchThirdContent?) {
        movieDesc.text = ""
        imageView.setImageResource(R.color.transparency)
        imageView.setOnClickListener(null)
        if (noResultData == null) return
        val youkuMovie = noResultData.youku_movie
        // The youku entry wins whenever its desc is non-null, and the return below stops the
        // pumpkin data from overwriting it.
        if (youkuMovie?.desc != null) {
            movieDesc.setTextContent(youkuMovie.desc)
            GlideUtil.loadUrl(imageView, youkuMovie.movie_image, R.color.color_222222, R.color.color_222222)
            // A tap here only records action log "Q35" and does nothing else.
            imageView.setOnClickListener {
                VCLogGlobal.getInstance().setActionLog("Q35")
            }
            return
        }
        val pumpkinMovie = noResultData.pumpkin_movie
        if (pumpkinMovie?.desc != null) {
            movieDesc.setTextContent(pumpkinMovie.desc)
            GlideUtil.loadUrl(imageView, pumpkinMovie.movie_image, R.color.color_222222, R.color.color_222222)
            val icon = pumpkinMovie.icon
            // A null or empty icon URL hides the corner image; any other value shows it and loads
            // the URL into it.
            if (icon.isNullOrEmpty()) {
                ivSearchNoResultLeftAndTop.visibility = View.GONE
            } else {
                ivSearchNoResultLeftAndTop.visibility = View.VISIBLE
                GlideUtil.loadUrl(ivSearchNoResultLeftAndTop, pumpkinMovie.icon)
            }
        }
    }

}
