/*
 * Top-list variant of the home row that uses its own adapter, reports 8003 as its type and skips
 * the item decoration.
 */
package com.belrafen.xmoviehall.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import com.belrafen.xmoviehall.adapter.HomeTopHorizontalListAdapter

@Suppress("UNCHECKED_CAST")
class HomeTopHorizontalListView : AbsHomeListView<HomeTopHorizontalListAdapter> {


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }


    override fun getMeType(): Int = 8003

    /**
     * With this false, the base init adds no HomeHorizontalItemDecoration to the list.
     */
    override fun useDecoration(): Boolean = false

    override fun initAdapter(): HomeTopHorizontalListAdapter {
        return HomeTopHorizontalListAdapter()
    }

    private fun init(context: Context, attrs: AttributeSet?) {

    }

}
