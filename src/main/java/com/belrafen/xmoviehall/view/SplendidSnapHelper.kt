/*
 * A PagerSnapHelper that finds the snapped view each time the attached list comes to rest and
 * reports its adapter position when it changes. currentPosition holds the last reported or
 * externally set page, so settling again on the same page reports nothing.
 */
package com.belrafen.xmoviehall.view

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * 整页吸附，停稳后吸附到的位置与当前位置不同时回调OnPageSelectListener
 */
class SplendidSnapHelper : PagerSnapHelper() {

    fun interface OnPageSelectListener {
        fun onPageSelect(position: Int)
    }

    private var listener: OnPageSelectListener? = null
    private var currentPosition = RecyclerView.NO_POSITION

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state is checked, so a fling across several pages reports just the
            // page where it stops.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager ?: return
            val snapView = findSnapView(layoutManager) ?: return
            val position = layoutManager.getPosition(snapView)
            if (position != RecyclerView.NO_POSITION && position != currentPosition) {
                currentPosition = position
                listener?.onPageSelect(position)
            }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // The scroll listener is added after the snap helper attaches; a null list adds nothing.
        recyclerView?.addOnScrollListener(scrollListener)
    }

    fun setOnPageSelectListener(listener: OnPageSelectListener?) {
        this.listener = listener
    }

    /**
     * 外部直接跳到position时同步当前位置，停稳在该位置时不再回调
     */
    fun caculate(position: Int) {
        // The position is set without calling the listener, so a later settle on it goes
        // unreported.
        currentPosition = position
    }
}
