/*
 * Logs main-page jump clicks as C0233 actions, keeping the last page map so each log pairs the
 * page left with the page reached.
 */
package com.belrafen.xmoviehall.utils.log.action.index

import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.utils.log.action.types.ActionType
import com.belrafen.xmoviehall.utils.log.action.types.Pages

object PageActionLogP0001 {

    // 最后的页面数据 默认 P0001
    private var mLastPage = Pages.P0001()

    private fun mainIndexToPage(index : Int) : HashMap<String, String>{
        return when(index){
            0 -> Pages.P0001()
            1 -> Pages.P0234() // 所有
            else -> HashMap()
        }
    }

    /**
     *
     * 页面 : 主页
     * 操作 : 跳转
     * 目标 : C0233
     * 操作_类型 : 点击
     */
    fun mainJumpLogNew(toPageIndex : Int){
        val frPage = mLastPage
        val toPage = mainIndexToPage(toPageIndex)
        // Indexes other than 0 and 1 give an empty map, so nothing is logged and mLastPage stays;
        // index 1 first logs P0001 to P0234.
        if(frPage.isNotEmpty() && toPage.isNotEmpty()){
            VCLogGlobal.getInstance()
                .setActionLog(ActionType.CLICK.name, "C0233", frPage, toPage, null)
            mLastPage = toPage
        }
    }
}
