/*
 * Big-image variant of the home list row: it supplies its own adapter type and reports 8004 as its
 * type to the listener.
 */
package com.belrafen.xmoviehall.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.belrafen.xmoviehall.adapter.HomeBigImageHorizontalListAdapter

@Suppress("UNCHECKED_CAST")
class HomeBigImageHorizontalListView : AbsHomeListView<HomeBigImageHorizontalListAdapter> {


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }


    override fun getMeType(): Int {
        return 8004
    }

    override fun initAdapter(): HomeBigImageHorizontalListAdapter {
        return HomeBigImageHorizontalListAdapter()
    }


    private fun init(context: Context, attrs: AttributeSet?) {

    }

    /**
     * WRAP_CONTENT replaces the base 160-dp default so the row height follows its item views.
     */
    override fun getListHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

}
