/*
 * Feeds a banner carousel that appears endless: with two or more elements it reports Int.MAX_VALUE
 * items and maps each adapter position back to a data index by modulo. Elements are either native
 * ads, shown inside a FrameLayout, or banner images, shown in a cropped ImageView. Both bind paths
 * and refreshTitle push the title of the selected element to the BannerUiHandel. setNewList
 * replaces the data as a whole, and clicks on banner images reach commonClickItemListener with the
 * element resolved at click time.
 */
package com.belrafen.xmoviehall.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.handle.BannerUiHandel
import com.belrafen.xmoviehall.adapter.protocal.ClickEnterListener
import com.belrafen.xmoviehall.adapter.protocal.IAdElement
import com.belrafen.xmoviehall.adapter.protocal.IBannerElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.entity.NativeAdElement
import com.belrafen.xmoviehall.utils.onSafeClick

class HomeBannerAdapter(handel: BannerUiHandel) : RecyclerView.Adapter<BaseViewHolder>() {
    private val elements = arrayListOf<IElement>()
    private val bannerUiHandel = handel


    var commonClickItemListener: ClickEnterListener? = null

    internal fun getElementAt(pos:Int) = elements.getOrNull(toDataIndex(pos))

    /**
     * Divides by the list size, so callers must rule out an empty list first. For example, with 3
     * elements, position 7 maps to index 1.
     */
    private fun toDataIndex(pos: Int) = pos % elements.size

    /**
     * Returns the adapter's own backing list, so changes made through it bypass
     * notifyDataSetChanged.
     */
    val data: ArrayList<IElement>
        get() = elements

    /**
     * Zero or one element gives a normal count, so a single banner does not scroll endlessly.
     */
    override fun getItemCount(): Int = if (elements.size <= 1) elements.size else Int.MAX_VALUE

    /**
     * Types not matched here return -1, which onCreateViewHolder rejects with an exception.
     */
    override fun getItemViewType(position: Int): Int {
        return when (elements.getOrNull(position % elements.size)) {
            is IAdElement -> 0
            is IBannerElement -> 3
            else -> -1
        }
    }

    /**
     * Takes an adapter position and reduces it to a data index before it reaches the handler.
     * Native ads pass the ad flag as true and an empty name.
     */
    fun refreshTitle(position: Int) {
        if (elements.size == 0){ return }
        val element = getElementAt(position) ?: return
        if (element is IBannerElement){
            val bannerTitle = element.bannerTitle ?: ""
            val bannerName = element.bannerName ?: ""
            bannerUiHandel.adRefreshTitle(toDataIndex(position), false, bannerTitle, bannerName)
        }else if (element is NativeAdElement){
            val headline = element.getTitle()
            bannerUiHandel.adRefreshTitle(toDataIndex(position), true, headline,"")
        }
    }

    fun setNewList(dataList: List<IElement>) {
        elements.clear()
        elements.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int) {
        // The handler, not the modulo used elsewhere, converts the adapter position here.
        // getOrNull leaves element null if the result falls outside the list.
        val position = bannerUiHandel.getRealPosition(positions)
        val element = elements.getOrNull(position)
        val curRealSelectPosition = bannerUiHandel.getCurRealSelectPosition()
        when (holder.itemViewType) {
            // The ad layout is the FrameLayout's first child, added in onCreateViewHolder.
            0 -> (holder.itemView as ViewGroup).getChildAt(0)?.run {
                val mediaView = this.findViewById<MediaView>(R.id.view_advertise_media)
                val nativeAd: NativeAd? = (element as? NativeAdElement)?.nativeAd
                val imageView = this.findViewById<NativeAdView>(R.id.view_advertise_layout)
                imageView.mediaView = mediaView

                if (nativeAd != null) {
                    imageView.setNativeAd(nativeAd)
                }
                // Only the selected slide updates the title, so binding other copies of the loop
                // does not overwrite it.
                if (position == curRealSelectPosition) {
                    val headline = nativeAd?.headline ?: ""
                    bannerUiHandel.adRefreshTitle(position,true,headline,"")
                }
            }
            3 -> {
                GlideUtil.loadUrl(holder.itemView as ImageView, (element as IBannerElement).bannerUrl)
                if (position == curRealSelectPosition) {
                    val bannerTitle = element.bannerTitle ?: ""
                    val bannerName = element.bannerName ?: ""
                    bannerUiHandel.adRefreshTitle(position, false, bannerTitle, bannerName)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val frameLayout = FrameLayout(parent.context)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The ad layout is inflated with attachToRoot false and then added to the wrapper
                // FrameLayout by hand.
                frameLayout.addView(LayoutInflater.from(parent.context).inflate(R.layout.view_advertise, parent, false))
                return BaseViewHolder(frameLayout)
            }
            3 -> {
                val imageView = ImageView(parent.context)
                imageView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                val holder = BaseViewHolder(imageView)

                holder.itemView.onSafeClick {
                    // layoutPosition is read at click time, so the element matches where the
                    // holder sits now. NO_POSITION means the holder is not laid out, and the click
                    // is ignored.
                    val pos = holder.layoutPosition
                    if (pos != RecyclerView.NO_POSITION)
                        commonClickItemListener?.click(getElementAt(pos))
                }
                return holder
            }
            else -> throw IllegalArgumentException("首页未知banner 类型")
        }
    }
}
