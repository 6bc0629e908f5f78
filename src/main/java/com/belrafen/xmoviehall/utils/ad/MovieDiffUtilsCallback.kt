/*
 * Tells RecyclerView's DiffUtil how two lists of ISimpleElement differ, comparing elements only by
 * their getMovieId values.
 */
package com.belrafen.xmoviehall.utils.ad

import androidx.recyclerview.widget.DiffUtil
import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement
import com.belrafen.xmoviehall.utils.ext.getSafe

class MovieDiffUtilsCallback(
    private val oldList: List<ISimpleElement>,
    private val newList: List<ISimpleElement>
) : DiffUtil.Callback() {

    override fun getNewListSize() = newList.size

    override fun getOldListSize() = oldList.size

    /**
     * Uses the same movie-id test as areItemsTheSame, so two items with matching ids are never
     * reported as changed.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList.getSafe(oldItemPosition)?.getMovieId() == newList.getSafe(newItemPosition)?.getMovieId())
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList.getSafe(oldItemPosition)?.getMovieId() == newList.getSafe(newItemPosition)?.getMovieId())
    }
}
