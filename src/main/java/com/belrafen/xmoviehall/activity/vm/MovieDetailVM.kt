/*
 * Holds subtitle control data in a view model whose EmptyState carries no state of its own.
 */
package com.belrafen.xmoviehall.activity.vm

import com.belrafen.xmoviehall.entity.SubTitleControlEntity
import com.belrafen.xmoviehall.net.BaseViewModel
import com.belrafen.xmoviehall.net.EmptyState

class MovieDetailVM : BaseViewModel<EmptyState>(EmptyState()) {
    /**
     * 字幕控制
     */
    var subTitleEntity : SubTitleControlEntity? = null
}
