/*
 * Binds the top-ranked search rows, each showing a horizontal poster, a name and a movie-or-series
 * label. The data index decides the styling: indexes 0 to 2 get their own rank badge and
 * background, and only index 0 shows the title area. Every row sends clicks to the listener given
 * to the constructor. The row's tag is set to its data index so that the listener can find the
 * item.
 */
package com.belrafen.xmoviehall.view.search

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.view.TranslateTextView

/**
 * 热门搜索我的滚动条的列表数据
 */
class HotSearchTopItemAdapter(val onClickListener: View.OnClickListener) : BaseQuickAdapter<SearchRecommendEntity.ContentBean, BaseViewHolder>(R.layout.hot_search_top_list_item_layout) {
    /**
     * Runs for each bound row and takes its position from helper.adapterPosition.
     */
    override fun convert(helper: BaseViewHolder, item: SearchRecommendEntity.ContentBean) {
        val mIvTopListItemInfo = helper.getView<ImageView>(R.id.iv_top_list_item_info)
        val mTvTopListItemName = helper.getView<View>(R.id.tv_top_list_item_name) as TranslateTextView
        val mTvTopListItemMovieInfo = helper.getView<View>(R.id.tv_top_list_item_movie_info) as TranslateTextView
        val mIvTopListItemRightNum = helper.getView<ImageView>(R.id.iv_top_list_item_right_num)
        val mLlHotSearchTopBg = helper.getView<View>(R.id.ll_hot_search_top_bg)
        val mRlHotSearchTitleParent = helper.getView<View>(R.id.rl_hot_search_title_parent)
        // 拦截标题区域的点击，不触发整项点击
        mRlHotSearchTitleParent.setOnClickListener(object : View.OnClickListener{
            // The title area is shown only on index 0, so only the first row has this
            // click-blocking region.
            override fun onClick(v: View?) {

            }
        })
        // The 222222 colour is used both as the placeholder and as the error image.
        GlideUtil.loadUrl(mIvTopListItemInfo,item.movie_image?.movie_horizontal_image_url,R.color.color_222222,R.color.color_222222)
        mTvTopListItemName.setTextContentWidthIgnore(item.movie_name)
        // TextUtils.equals accepts null. Only a movie_type of exactly "1" is labelled 电影, and any
        // other value, null included, is labelled 电视剧.
        mTvTopListItemMovieInfo.setTextContent(if ((TextUtils.equals(item.movie_type,"1"))) "电影" else "电视剧")
        // Subtracting headerLayoutCount turns the adapter position into a data index. For example,
        // with one header, adapterPosition 1 gives index 0, which gets the first-place badge and
        // background.
        when (helper.adapterPosition - headerLayoutCount) {
            0->{
                mIvTopListItemRightNum.setImageResource(R.drawable.icon_hot_search_top_and_right_number_1)
                mLlHotSearchTopBg.setBackgroundResource(R.drawable.hot_search_top_bg_number_one)
                mRlHotSearchTitleParent.visibility = View.VISIBLE
            }
            1->{
                mIvTopListItemRightNum.setImageResource(R.drawable.icon_hot_search_top_and_right_number_2)
                mLlHotSearchTopBg.setBackgroundResource(R.drawable.hot_search_top_bg_number_two)
                mRlHotSearchTitleParent.visibility = View.GONE
            }
            2->{
                mIvTopListItemRightNum.setImageResource(R.drawable.icon_hot_search_top_and_right_number_3)
                mLlHotSearchTopBg.setBackgroundResource(R.drawable.hot_search_top_bg_number_three)
                mRlHotSearchTitleParent.visibility = View.GONE
            }
            else->{
                mRlHotSearchTitleParent.visibility = View.GONE
            }
        }
        helper.itemView.setOnClickListener(onClickListener)
        // This is the same data index used for styling, and the listener reads it back as a
        // position. With no headers, the third row gets tag 2.
        helper.itemView.tag = helper.adapterPosition - headerLayoutCount
    }
}
