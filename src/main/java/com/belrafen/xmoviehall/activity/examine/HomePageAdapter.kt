/*
 * A RecyclerView adapter that shows every item as a HomeDefaultView held in a
 * HomeNewAdapter.HomeDefaultTypeViewHolder, since every position reports HOME_DEFAULT_TYPE.
 * setNewData replaces the backing list and redraws all rows.
 */
package com.belrafen.xmoviehall.activity.examine

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.adapter.HomeNewAdapter
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.view.examine.HomeDefaultView

const val HOME_DEFAULT_TYPE = 1001

const val HOME_ADVERTISEMENT_TYPE = 1002// 广告类型


class HomePageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG: String = HomePageAdapter::class.java.simpleName

    /**
     * Items are cast to CatgItemListEntity when bound, so the list must hold only that type.
     */
    private var dataList = ArrayList<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HomeNewAdapter.HomeDefaultTypeViewHolder(
            HomeDefaultView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        )
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding happens only for a HomeDefaultView, which onCreateViewHolder always supplies.
        when (holder.itemView) {
            is HomeDefaultView -> {
                (holder.itemView as HomeDefaultView).setData(dataList[position] as HomeCategoryItemEntity.CatgItemListEntity)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(dataList: Any) {
        // The argument must be an ArrayList at runtime or the cast throws. It is kept by
        // reference, so later changes to it show on the next redraw.
        this.dataList = dataList as ArrayList<Any>
        notifyDataSetChanged()
    }

    class HomeDefaultTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun getItemViewType(position: Int): Int {
        return HOME_DEFAULT_TYPE
    }
}
