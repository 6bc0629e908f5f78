/*
 * Immutable state holding the items shown in the horizontal home list.
 */
package com.belrafen.xmoviehall.activity.vm.state

import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement
import com.belrafen.xmoviehall.net.IViewState

data class HomeItemState(val list: List<ISimpleElement>) : IViewState
