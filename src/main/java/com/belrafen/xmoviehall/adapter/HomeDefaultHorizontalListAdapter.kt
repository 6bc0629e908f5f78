/*
 * Builds and binds cards for the standard horizontal home-page list. Each card is a 110dp-wide
 * vertical LinearLayoutCompat holding the inflated item layout at 110x160 dp and a single-line
 * white name label under it. Every position reports HOME_DEFAULT_LIST_ITEM_TYPE as its view type.
 * Binding runs the parent adapter's binding first and then sets the movie name. The view holder
 * rounds the container's corners and keeps the label it finds by id.
 */
package com.belrafen.xmoviehall.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.view.TranslateTextView

class HomeDefaultHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeDefaultHorizontalListAdapter.HomeDefaultHorizontalItemViewHolder>() {

    /**
     * One fixed type for every position, so any holder from this adapter can be reused at any
     * position.
     */
    override fun getItemViewType(position: Int): Int = HOME_DEFAULT_LIST_ITEM_TYPE

    override fun onBindViewHolder(holder: HomeDefaultHorizontalItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // getOrNull means a missing list or an out-of-range position skips setting the name, and a
        // recycled label then keeps its old text.
        getDataList()?.getOrNull(position)?.apply {
            //设置名称
            holder.tvMovieName.setTextContentWidthIgnore(movie_name)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeDefaultHorizontalItemViewHolder {
        //最外层是一个外层view
        val initiaRootView = LinearLayoutCompat(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(getDp(110), RecyclerView.LayoutParams.WRAP_CONTENT)

            val imageView = LayoutInflater.from(parent.context).inflate(R.layout.view_home_default_horizontal_item_in_list, null).apply {
                // The null parent in the inflate call drops the layout root's own size, so the
                // size is set here to 110x160 dp.
                layoutParams = RecyclerView.LayoutParams(getDp(110), getDp(160))
            }

            orientation = LinearLayoutCompat.VERTICAL

            addView(imageView)

            addView(TranslateTextView(parent.context).apply {
                textSize = 14f
                setTextColor(Color.WHITE)
                // The view holder finds this label by this id.
                id = R.id.tvMovieName
                layoutParams = ViewGroup.MarginLayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT).apply {
                    // Puts a 6dp gap between the image and the name.
                    setMargins(0, getDp(6), 0, 0)
                }

                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            })
        }
        return HomeDefaultHorizontalItemViewHolder(initiaRootView)
    }

    class HomeDefaultHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {
        val tvMovieName: TranslateTextView

        init {
            // Rounds the corners of the inflated container to 4dp.
            itemView.findViewById<RoundRectLayout>(R.id.home_default_horizontal_item_layout).apply {
                cornerRadius = getDp2Float(4)
            }
            tvMovieName = itemView.findViewById(R.id.tvMovieName)
        }
    }
}
