/*
 * Declares a search controller that takes image URLs and binds to an ISearchView, and reports
 * keyword and mode changes to callbacks scoped by a LifecycleOwner.
 */
package com.belrafen.xmoviehall.utils.manager.protocal

import androidx.lifecycle.LifecycleOwner
import com.belrafen.xmoviehall.utils.manager.core.SearchMode

interface ISearchManager {
    //设置数据
    fun setData(photoUrl: String?, widgetUrl: String? = null)

    //界面数据绑定
    fun bindSearchView(searchView: ISearchView)

    //增加搜索关键字的变化监听
    fun addSearchKeyObserver(lifecycleOwner: LifecycleOwner, keyChanged: (String) -> Unit)

    //增加模式变化监听
    fun addModeObserver(lifecycleOwner: LifecycleOwner, modeChanged: (SearchMode) -> Unit)
}
