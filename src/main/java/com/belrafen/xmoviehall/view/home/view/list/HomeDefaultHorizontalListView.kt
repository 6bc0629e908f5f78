/*
 * Default home list row with a shared recycled view pool and a wrap-content height, which shows
 * the more button only for one type value.
 */
package com.belrafen.xmoviehall.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.belrafen.xmoviehall.adapter.HomeDefaultHorizontalListAdapter
import com.belrafen.xmoviehall.entity.HomeCategoryEntity

@Suppress("UNCHECKED_CAST")
class HomeDefaultHorizontalListView(context: Context, attrs: AttributeSet? = null) : AbsHomeListView<HomeDefaultHorizontalListAdapter>(context, attrs) {

    override fun getMeType(): Int {
        dataEntity?.assembly_type
        return 8999
    }

    /**
     * Base setData runs first so the title, the adapter data and dataEntity are updated before the
     * more button's visibility is decided from getMeType.
     */
    override fun setData(entity: HomeCategoryEntity) {
        super.setData(entity)
        val meType = getMeType()
        moreBtn.visibility = if (meType == 8998) View.VISIBLE else View.GONE
    }

    override fun initAdapter(): HomeDefaultHorizontalListAdapter {
        return HomeDefaultHorizontalListAdapter()
    }

    override fun getListHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * Rows given the same pool from RecyclerViewPoolManager can reuse each other's recycled item
     * views.
     */
    override fun useRecyclerPool(): Boolean = true

}
