/*
 * Shows an advertisement row in a BaseQuickAdapter list. beforeBindView sets the delete callback
 * on the holder's AdvertiseView, bindViewHolder asks that view to refresh its ad, and the holder
 * is inflated from item_home_ad_element. When the view reports a delete, the handle finds the
 * matching data item and passes it to advertiseActionListener, which does the removal.
 */
package com.belrafen.xmoviehall.adapter.handle

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.protocal.IAdElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.adapter.protocal.IElementUiHandle
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.view.home.AdvertiseView

class AdUiHandle(private val adapter: BaseQuickAdapter<IElement, out BaseViewHolder>) :
    IElementUiHandle {

    /**
     * When this is null, delete taps are dropped.
     */
    var advertiseActionListener: IAdvertiseActionListener? = null
    override fun beforeBindView(holder: BaseViewHolder) {

        val advertiseView: AdvertiseView = holder.getView(R.id.flAd)
        advertiseView.deleteListener = (object : AdvertiseView.OnDeleteListener {
            override fun onDelete(view: AdvertiseView) {
                val pos = holder.layoutPosition
                // A layoutPosition of -1 means the holder is not laid out, so there is no item to
                // map back to.
                if (pos != -1) {
                    // adapter.data does not hold header rows, so the header count is taken off.
                    // For example, with 1 header, absolute position 4 is data[3].
                    val realPos = holder.absoluteAdapterPosition - adapter.headerLayoutCount
                    // The as? cast gives null for an item that is not an ad, so nothing is
                    // reported for it.
                    val adElement = adapter.data.getSafe(realPos) as? IAdElement
                    if (adElement != null) {
                        advertiseActionListener?.delAdvertise(adElement)
                    }
                }
            }
        })

    }

    override fun bindViewHolder(holder: BaseViewHolder, item: IElement) {
        val advertiseView: AdvertiseView = holder.getView(R.id.flAd)
        // This runs on every bind because holders are recycled across ad items.
        advertiseView.tryRefreshAd()

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup?): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(viewGroup?.context)
                .inflate(getLayoutId(), viewGroup, false)
        )
    }

    private fun getLayoutId(): Int {
        return R.layout.item_home_ad_element
    }
    interface IAdvertiseActionListener{
        fun delAdvertise(adElement: IAdElement)

    }
}
