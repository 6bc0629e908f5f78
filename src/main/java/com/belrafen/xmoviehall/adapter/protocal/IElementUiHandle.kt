package com.belrafen.xmoviehall.adapter.protocal

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 元素绑定View的协议
 */
interface IElementUiHandle {

    /**
     * 绑定ViewHolder对应具体的View
     */
    fun onCreateViewHolder(viewGroup: ViewGroup?): BaseViewHolder

    /**
     * 绑定数据到View中
     */
    fun bindViewHolder(holder: BaseViewHolder, item: IElement)

    /**
     * 统一绑定View的yoga属性
     */
    fun beforeBindView(holder: BaseViewHolder)

}
