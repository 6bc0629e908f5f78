/*
 * Pages a carousel of daily entries. With more than one entry it reports Int.MAX_VALUE items and
 * maps each page to an entry by taking the position modulo the real count, so paging can keep
 * going in one direction. getRealCount returns the true number of entries. Every position reports
 * the daily view type, so the pages are built as HomeDailyView.
 */
package com.belrafen.xmoviehall.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseAdapterLibrary

import com.belrafen.xmoviehall.entity.HomeDailyEntity
import com.belrafen.xmoviehall.view.home.AdvertiseView
import com.belrafen.xmoviehall.view.home.view.HomeDailyView

class HomeDailyViewPagerAdapter : BaseAdapterLibrary<RecyclerView.ViewHolder, HomeDailyEntity>() {
    private val adViewType = 2
    private val dailyViewType = 3

    override fun getItemCount(): Int {
        // Example: with 3 entries the count is Int.MAX_VALUE, and page 7 shows entry 7 % 3 = 1.
        // With 0 or 1 entries the real count is used, so a single entry does not loop.
        return if (super.getItemCount() > 1) {
            Int.MAX_VALUE
        } else super.getItemCount()
    }

    override fun getItemViewType(position: Int) = dailyViewType

    fun getRealCount() = super.getItemCount()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HomeDailyViewHolder) {
            (holder.itemView as? HomeDailyView)?.apply {
                // super.getItemCount() is the real size here, not Int.MAX_VALUE. It is at least 1
                // whenever a position is being bound, so the modulo is safe from division by zero.
                val dividerPosition = position % super.getItemCount()
                // The unwrapped position is passed to the view along with the entry.
                setData(getDataListItem(dividerPosition), position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == adViewType) {
            return AdViewHolder(AdvertiseView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            })
        }


        return HomeDailyViewHolder(HomeDailyView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

        })
    }

    class HomeDailyViewHolder(itemView: HomeDailyView) : RecyclerView.ViewHolder(itemView)

    class AdViewHolder(itemView: AdvertiseView) : RecyclerView.ViewHolder(itemView)

}
