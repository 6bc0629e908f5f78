/*
 * Hands a screen's search widgets over as one SearchHolder, the form in which
 * ISearchManager.bindSearchView receives them.
 */
package com.belrafen.xmoviehall.utils.manager.protocal

import android.view.View
import android.widget.ImageView

interface ISearchView {
    class SearchHolder(
        val container: View,//搜索界面根视图
        val photoView: ImageView,//主图
        val searchView: View,//搜索栏
        val historyView: View,//历史记录
        val backView: View,//返回按钮
    )

    val searchHolder: SearchHolder
}
