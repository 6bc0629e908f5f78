package com.belrafen.xmoviehall.utils.log.action.index

import com.belrafen.xmoviehall.utils.log.action.base.ActionLogUtil
import com.belrafen.xmoviehall.utils.log.action.types.ActionType
import com.belrafen.xmoviehall.utils.log.action.types.Elements
import com.belrafen.xmoviehall.utils.log.action.types.Pages

/**
 * Both actions log P0004 as the from-page and a fresh P0004 map as the to-page.
 */
object PageActionLogP0004 {

    // 记录当前的页面
    private val currPage = Pages.P0004()


    /**
     *
     * 页面 : 首页 - 搜索首页
     * 操作 : 点击搜索框中X
     * 目标 : C0424
     * 操作_类型 : 点击
     *
     * fr 与 to 都是 P0004
     */
    fun logAutoCompleteKeyDel(){
        ActionLogUtil.log(ActionType.CLICK, currPage, Pages.P0004(), "C0424")
    }


    /**
     *
     * 页面 : 首页 -- 搜索首页
     * 操作 : 点击搜索历史词条(选择历史搜索记录)
     * 目标 : C0423
     * 操作_类型 : 点击
     *
     * @param search_history_record 点击后搜索的词条
     */
    fun logChooseKey(search_history_record: String){
        // The chosen history entry travels in the element map under search_history_record.
        ActionLogUtil.log(ActionType.CLICK, currPage, Pages.P0004(), "C0423", Elements.E0233(search_history_record))
    }



}
