/*
 * State observed by the home fragment; every flag defaults to false.
 */
package com.belrafen.xmoviehall.fragment.vm

import com.belrafen.xmoviehall.net.IViewState

data class HomeViewState(
        val skeletonShow: Boolean = false,
        val isTop: Boolean = false,
        val isShowEmptyView: Boolean = false
) : IViewState
