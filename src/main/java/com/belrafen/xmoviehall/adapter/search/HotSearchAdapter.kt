/*
 * Hot-search recommendation entries are bound into view_hot_search_list_item rows through
 * BaseQuickAdapter. convert passes the horizontal cover URL, which may be null, to GlideUtil with
 * a color resource, and then sets the movie name. The row layout, the cover image and the play
 * icon all get the same tag and the one shared click listener. Any of the three can therefore
 * trigger the listener, and it can find the clicked entry from the tag.
 */
package com.belrafen.xmoviehall.adapter.search

import android.view.View
import android.widget.ImageView
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.view.TranslateTextView

class HotSearchAdapter(private val onClickListener: View.OnClickListener) :
    BaseQuickAdapter<SearchRecommendEntity.ContentBean, BaseViewHolder>(R.layout.view_hot_search_list_item) {

    override fun convert(helper: BaseViewHolder, item: SearchRecommendEntity.ContentBean) {
        val mLayout = helper.getView<View>(R.id.view_hot_search_list_item_layout)

        //设置图片
        val mMovieImage: ImageView = helper.getView(R.id.view_hot_search_list_item_movie_image)
        GlideUtil.loadUrl(mMovieImage, item.movie_image?.movie_horizontal_image_url, R.color.color_222222)
        //设置电影名称
        val mMovieName = helper.getView<TranslateTextView>(R.id.view_hot_search_list_item_movie_name)
        mMovieName.setTextContentWidthIgnore(item.movie_name)

        //播放按钮
        val mMoviePlayImage = helper.getView<ImageView>(R.id.view_hot_search_list_item_movie_play)
        // Subtracting headerLayoutCount turns the adapter position into a data index. With one
        // header, for example, adapter position 3 becomes data item 2.
        mMovieImage.tag = helper.adapterPosition - headerLayoutCount
        mLayout.tag = helper.adapterPosition - headerLayoutCount
        mMoviePlayImage.tag = helper.adapterPosition - headerLayoutCount

        mLayout.setOnClickListener(onClickListener)
        mMovieImage.setOnClickListener(onClickListener)
        mMoviePlayImage.setOnClickListener(onClickListener)
    }

    fun getOnClickListener(): View.OnClickListener = onClickListener

}
