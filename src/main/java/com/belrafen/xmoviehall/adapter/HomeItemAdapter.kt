/*
 * Shows simple movie items as cards of a width set by the caller. Each card binds the movie name
 * into two text views, loads the cover and passes taps to clickEnterListener. Every item uses the
 * same view type. The row of a position is found by integer division by three.
 */
package com.belrafen.xmoviehall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.protocal.ClickSimpleItemListener
import com.belrafen.xmoviehall.adapter.protocal.IMovieDetailAdapter
import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement
import com.belrafen.xmoviehall.utils.onSafeClick
import com.belrafen.xmoviehall.view.TranslateTextView

class HomeItemAdapter : BaseQuickAdapter<ISimpleElement, BaseViewHolder>(ArrayList<ISimpleElement>()),IMovieDetailAdapter {

    /**
     * The default of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so cards fill the parent width
     * until a width is assigned.
     */
    var simpleMovieItemWidth: Int = -1
    var clickEnterListener: ClickSimpleItemListener? = null

    override fun getDefItemViewType(position: Int): Int {
        // Every position returns the same type, so one layout serves all items.
        return 2
    }

    /**
     * Integer division groups three items per row: positions 0 to 2 give row 0, and position 7
     * gives row 2.
     */
    override fun getMovieAboutRowIndex(pos: Int): Int = pos / 3

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return BaseViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_similar_video, parent, false)).apply {
            // The width is read only when a holder is created, so changing simpleMovieItemWidth
            // later does not resize holders that already exist.
            itemView.layoutParams = ViewGroup.LayoutParams(simpleMovieItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun convert(holder: BaseViewHolder, element: ISimpleElement?) {
        if (element == null) {
            return
        }
        // The click handler is set again on every bind, so a recycled card reports its current
        // element.
        holder.itemView.onSafeClick {
            clickEnterListener?.click(element)
        }
        holder.getView<TranslateTextView>(R.id.tvMovieName).setTextContentByCache(element.getMovieName())
        holder.getView<TranslateTextView>(R.id.tv_movie_name).setTextContentByCache(element.getMovieName())
        GlideUtil.loadUrl(holder.getView(R.id.siv), element.getMovieCoverUrl(false))
    }

}
