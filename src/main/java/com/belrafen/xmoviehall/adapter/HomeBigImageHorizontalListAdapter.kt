/*
 * Builds and binds the cards of a horizontal home-page list that shows tall pictures with a movie
 * name under each. onCreateViewHolder builds each card in code: a vertical LinearLayoutCompat
 * 162dp wide, holding the inflated item layout at 162x324 dp and a single-line white name label
 * under it. The view holder then finds the rounded container, the name image and the label by id.
 * Binding runs the parent adapter's binding first, then loads the name image and sets the label
 * for the entity at that position.
 */
package com.belrafen.xmoviehall.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.view.TranslateTextView

class HomeBigImageHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeBigImageHorizontalListAdapter.HomeBigImageHorizontalItemViewHolder>() {

    /**
     * Gives the parent the vertical big image URL, or an empty string when that URL is null, so
     * the result is never null.
     */
    override fun getMovieImageUrl(entity: HomeCategoryItemEntity.CatgItemListEntity): String = entity.movie_image.movie_vertical_big_image_url ?: ""

    override fun onBindViewHolder(holder: HomeBigImageHorizontalItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // With no data list, the name image is cleared with resource id 0 and binding stops, so a
        // recycled card does not keep the last movie's name image; the label keeps its old text.
        val dataList = getDataList() ?: kotlin.run {
            holder.nameImageView.setImageResource(0)
            return
        }
        // Indexes the list directly, so position must be less than the list size.
        dataList[position].apply {
            GlideUtil.loadUrl(holder.nameImageView, movie_image.movie_name_image_url)
            holder.tvMovieName.setTextContentWidthIgnore(movie_name)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeBigImageHorizontalItemViewHolder {
        //最外层是一个外层view
        val initiaRootView = LinearLayoutCompat(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(getDp(162), LinearLayoutCompat.LayoutParams.WRAP_CONTENT)

            // Inflating with a null parent drops the layout root's own size, so the size is set
            // here to 162x324 dp.
            val imageView = LayoutInflater.from(parent.context).inflate(R.layout.view_home_default_horizontal_item_in_list, null).apply {
                layoutParams = ViewGroup.LayoutParams(getDp(162), getDp(324))
            }

            orientation = LinearLayoutCompat.VERTICAL

            addView(imageView)

            addView(TranslateTextView(parent.context).apply {
                textSize = 14f
                setTextColor(Color.WHITE)
                // The view holder finds this label by this id.
                id = R.id.tvMovieName
                // Margin params put a 6dp gap between the image and the name.
                layoutParams = ViewGroup.MarginLayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, getDp(6), 0, 0)
                }

                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            })
        }
        return HomeBigImageHorizontalItemViewHolder(initiaRootView)
    }

    class HomeBigImageHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {
        var nameImageView: ImageView
        val tvMovieName: TranslateTextView

        init {
            // Rounds the corners of the inflated container to 4dp.
            itemView.findViewById<RoundRectLayout>(R.id.home_default_horizontal_item_layout).apply {
                cornerRadius = getDp2Float(4)
            }
            nameImageView = itemView.findViewById(R.id.home_big_image_name_image)

            tvMovieName = itemView.findViewById(R.id.tvMovieName)
        }
    }

}
