/*
 * Adapts the base horizontal home list into a ranked row of at most 20 items, each with a rank
 * badge. Base binding and image loading from AbsHomeHorizontalListAdapter run first, then
 * changeIcon sets the badge image, the badge width and the item width for the position. The badge
 * is hidden while the cover loads and shown again in the loader's completion lambda. The badge
 * also gets the shared click listener, with its position in the tag.
 */
package com.belrafen.xmoviehall.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.belrafen.basic.view.RoundRectLayout
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.xmoviehall.R

class HomeTopHorizontalListAdapter : AbsHomeHorizontalListAdapter<HomeTopHorizontalListAdapter.HomeTopHorizontalItemViewHolder>() {


    val TAG: String = "HomeTopHorizontalListAdapter"

    /**
     * The row is capped at 20: 35 items show 20, and 7 items show 7.
     */
    override fun getItemCount(): Int {
        val realSize = super.getItemCount()
        return if (realSize > 20) 20 else realSize
    }

    override fun loadImage(holder: HomeTopHorizontalItemViewHolder, staticUrl: String, gifUrl: String) {

        // 图片加载完成前隐藏排名图标
        holder.topIcon.visibility = View.GONE

        GlideUtil.loadImgThenLoadGif(holder.imageView,
            staticUrl, gifUrl, 0) {
              holder.topIcon.visibility = View.VISIBLE
            }
    }

    override fun onBindViewHolder(holder: HomeTopHorizontalItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The badge and item widths are set after the base binding, so they take effect for this
        // position.
        holder.changeIcon(position)

        // top图标的点击事件单独设置
        if (getDataList() == null) {
            // With no data, the listener is cleared so a recycled badge keeps no click from an
            // earlier bind.
            holder.topIcon.setOnClickListener(null)
            return
        }
        // The badge shares one listener with the other items, so its position goes in the view's
        // tag.
        holder.topIcon.tag = position
        holder.topIcon.setOnClickListener(onClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTopHorizontalItemViewHolder {
        // Inflated with a null parent, so the root's XML layout params are ignored; the fixed 140
        // x 160 dp params are set next.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_home_top_horizontal_item_in_list, null)
        val params = ViewGroup.LayoutParams(
            getDp(140),
            getDp(160)
        )
        view.layoutParams = params
        return HomeTopHorizontalItemViewHolder(view)
    }

    class HomeTopHorizontalItemViewHolder(itemView: View) : AbsHomeHorizontalListAdapter.AbsHomeHorizontalItemViewHolder(itemView) {

        val topIcon: ImageView
         init {
         (itemView.findViewById<View>(R.id.home_top_horizontal_item_layout) as RoundRectLayout).setCornerRadius(
             getDp2Float(4)
         )
        // Looked up once per holder and reused on every bind.
        topIcon= itemView.findViewById<View>(R.id.view_home_top_item_tag_view) as ImageView
}

         /**
          * Position 0 gives a 45dp badge and a 131dp item. Positions 1 to 8 keep 60dp and 140dp,
          * and 9 gives a 91dp badge. Positions 10 and up clear the image and get a zero-width
          * badge and a 120dp item.
          */
         fun changeIcon(position: Int) {
            var imageSize = getDp(60)
            var itemWidth = getDp(140)
            when (position) {
                0 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_first)
                    imageSize = getDp(45)
                    itemWidth = getDp(131)
                }
                1 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_second)
                }
                2 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_third)
                }
                3 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_four)
                }
                4 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_five)
                }
                5 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_six)
                }
                6 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_seven)
                }
                7 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_eight)
                }
                8 -> {
                    topIcon.setImageResource(R.drawable.home_top_icon_night)
                }
                9 -> {
                    imageSize = getDp(91)
                    topIcon.setImageResource(R.drawable.home_top_icon_ten)
                }
                else -> {
                    imageSize = 0
                    itemWidth = getDp(120)
                    topIcon.setImageBitmap(null)
                }
            }
            // Both widths are written on every bind, so a recycled holder never keeps an earlier
            // rank's size.
            topIcon.layoutParams.width = imageSize
            itemView.layoutParams.width = itemWidth
        }
    }

}
