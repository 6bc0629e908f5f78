/*
 * Base RecyclerView adapter for horizontal home lists. It binds movie entries into holders that
 * expose an image, a name text and a seed image. Until setDataList supplies a list, it shows four
 * placeholder rows with cleared views; after that, the row count follows the list. Subclasses may
 * override which image URL is used and how it is loaded, and the holder base class resolves its
 * views lazily by id.
 */
package com.belrafen.xmoviehall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.view.RoundRectLayout

/**
 * 首页-横版-列表adapter
 */
abstract class AbsHomeHorizontalListAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() where T:HomeHorizontalList {

    var onClickListener: View.OnClickListener? = null
    private var movieList: List<HomeCategoryItemEntity.CatgItemListEntity>? = null

    protected fun getDataList(): List<HomeCategoryItemEntity.CatgItemListEntity>? = movieList

    fun setDataList(dataList: List<HomeCategoryItemEntity.CatgItemListEntity>?) {
        movieList = dataList
        notifyDataSetChanged()
    }

    /**
     * A null list yields four placeholder rows; an empty list yields zero rows.
     */
    override fun getItemCount(): Int = movieList?.size ?: 4


    protected open fun getMovieImageUrl(entity: HomeCategoryItemEntity.CatgItemListEntity): String {
        return entity.movie_image.movie_vertical_image_url ?: ""
    }

    protected open fun loadImage(holder: T, staticUrl: String, gifUrl: String) {
        GlideUtil.loadImgThenLoadGif(holder.imageView, staticUrl, gifUrl)
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        val imageView = holder.imageView
        // Placeholder rows clear every view and the click listener, since a recycled holder may
        // still show an earlier movie.
        if (movieList == null) {
            // 如果列表数据为空，则置空
            imageView.setOnClickListener(null)
            imageView.setImageResource(0)
            holder.seedImageView.setImageResource(0)
            holder.movieNameText.text = ""
            return
        }
        val item = movieList!![position]
        holder.itemView.tag = item
        holder.movieNameText.text = item.movie_name ?: ""

        val picUrl = getMovieImageUrl(item)
        imageView.setOnClickListener(onClickListener)
        // The shared onClickListener receives the clicked ImageView, whose tag holds the adapter
        // position, while itemView's tag holds the entity.
        imageView.tag = position
        // Cleared before loading so a recycled holder does not show the previous image in the
        // meantime. An empty gif URL is passed.
        imageView.setImageDrawable(null)
        loadImage(holder, picUrl, "")
    }

    abstract class AbsHomeHorizontalItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), HomeHorizontalList {
        init {
            itemView.findViewById<RoundRectLayout>(R.id.view_home_default_seed_text_layout)?.let {
                it.setRoundMode(5)
                it.setCornerRadius(2.getDp())
            }

        }

        override val imageView: ImageView by lazy {
            itemView.findViewById(R.id.view_home_default_image) as ImageView
        }
        override val movieNameText: TextView by lazy {
            itemView.findViewById(R.id.view_home_movie_name) as TextView
        }

        override val seedImageView: ImageView by lazy {
            itemView.findViewById(R.id.view_home_default_seed_text) as ImageView
        }
    }

}
