/*
 * Drives a home-screen list in which each row is built and bound by a UI handle chosen by the
 * element's getElementType(), with a single banner header handled by a separate BannerUiHandel.
 * onCreateDefViewHolder asks the handle for the view type to create and prepare a holder. convert
 * first tells the optional bind listener about the element, then lets the matching handle fill the
 * holder. The listener setters reach into the handles by their fixed keys, and pause and resume
 * are passed on to the banner handle.
 */
package com.belrafen.xmoviehall.adapter

import android.util.SparseArray
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.adapter.handle.AdUiHandle
import com.belrafen.xmoviehall.adapter.handle.BannerUiHandel
import com.belrafen.xmoviehall.adapter.handle.DualUiHandel
import com.belrafen.xmoviehall.adapter.protocal.ClickEnterListener
import com.belrafen.xmoviehall.adapter.protocal.ClickItemListener
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.adapter.protocal.IElementUiHandle
import com.belrafen.xmoviehall.adapter.protocal.PageSelectListener
import com.belrafen.xmoviehall.entity.ElementListEntity
import com.belrafen.xmoviehall.utils.getDp

/**
 * 首页元素的adapter
 */
class HomeElementAdapter(lifecycleOwner: LifecycleOwner) : BaseQuickAdapter<IElement, BaseViewHolder>(ArrayList<IElement>()) {

    companion object {
        val HOME_ITEM_MARGIN_HORIZONTAL = getDp(15)
    }

    /**
     * Keys must match the values of getElementType(): type 0 rows go to AdUiHandle and type 1 rows
     * to DualUiHandel, and no handle is registered for any other type.
     */
    private val uiHandles = SparseArray<IElementUiHandle>().apply {
        put(0, AdUiHandle(this@HomeElementAdapter))
        put(1, DualUiHandel(this@HomeElementAdapter))
    }

    private val bannerHandle = BannerUiHandel(lifecycleOwner)
    private var headerHolder: BaseViewHolder? = null
    //绑定数据监听
    private var bindElementListener: BindElementListener? = null

    fun setHeaderData(list: List<IElement>) {
        // The header holder is created, added and prepared only on the first call; later calls
        // only rebind it with the new list.
        if (headerHolder?.itemView == null) {
            headerHolder = bannerHandle.onCreateViewHolder(recyclerView)
            addHeaderView(headerHolder!!.itemView)
            bannerHandle.beforeBindView(headerHolder!!)
        }
        bannerHandle.bindViewHolder(headerHolder!!, ElementListEntity(list))
    }

    fun setBannerClickEnterListener(clickEnterListener: ClickEnterListener) {
        bannerHandle.setEnterClickListener(clickEnterListener)
    }

    override fun getDefItemViewType(position: Int): Int {
        return data[position].getElementType()
    }

    fun setBannerSelectedListener(pageSelectListener: PageSelectListener) {
        bannerHandle.setSelectListener(pageSelectListener)
    }

    fun setAdvertiseListener(advertiseActionListener: AdUiHandle.IAdvertiseActionListener) {
        (uiHandles.get(0) as? AdUiHandle)?.apply {
            this.advertiseActionListener = advertiseActionListener
        }
    }

    fun setClickEnterListener(clickEnterListener: ClickEnterListener) {
        (uiHandles.get(1) as DualUiHandel).clickEnterListener = clickEnterListener
    }

    fun setItemClickListener(clickItemListener: ClickItemListener) {
        (uiHandles.get(1) as DualUiHandel).clickItemListener = clickItemListener
    }

    fun <T : IElement> setNewData2(list: List<T>) {
        // Kotlin's List is covariant, so a List<T> of any IElement subtype is already a
        // List<IElement>.
        setNewData(list as List<IElement>)
    }

    fun setBindElementListener(listener: BindElementListener) {
        bindElementListener = listener
    }

    fun clearData() {
        // Rebinding with an empty list also creates and adds the header if it has not been created
        // yet.
        setHeaderData(ArrayList())
        setNewData2(ArrayList())
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val uiHandle = uiHandles.get(viewType)
        return uiHandle.onCreateViewHolder(parent).apply {
            uiHandle.beforeBindView(this)
        }
    }

    override fun convert(holder: BaseViewHolder?, element: IElement) {
        if (holder == null) {
            return
        }
        bindElementListener?.bindElement(element)
        // The safe call skips binding for an element type with no registered handle.
        val uiHandle = uiHandles.get(element.getElementType())
        uiHandle?.bindViewHolder(holder, element)
    }

    fun pause() {
        bannerHandle.pause()
    }

    fun resume() {
        bannerHandle.resume()
    }

    interface BindElementListener {
        fun bindElement(element: IElement)
    }
}
