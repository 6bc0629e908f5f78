/*
 * Shows episodes as square cells and keeps one of them selected. A tap on a cell and selectWithId
 * both go through selectPosition. It clears the old item's currentPlayerMovieId, marks the new
 * item, redraws both cells, moves lastPos (which reports to lastPosChangeObserver) and then calls
 * onItemClicked. onBindViewHolder draws the selected look only from lastPos, so lastPos has to
 * match a position in dataList.
 */
package com.belrafen.xmoviehall.adapter.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.MovieDetailSeriesInfoEntity
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.ext.getSafe

class MovieDetailSeriesAdapter(
    private val context: Context,
    private val itemWidth: Int = getDp(42)
) : RecyclerView.Adapter<MovieDetailSeriesViewHolder>() {

    /**
     * Replacing the list redraws every cell but leaves lastPos as it was.
     */
    var dataList: List<MovieDetailSeriesInfoEntity>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var lastPosChangeObserver: ((Int) -> Unit)? = null

    var onItemClicked: ((Int, MovieDetailSeriesInfoEntity) -> Unit)? = null

    /**
     * -1 means nothing is selected. Each assignment is passed straight to lastPosChangeObserver.
     */
    var lastPos: Int = -1
        set(value) {
            field = value
            lastPosChangeObserver?.invoke(value)
        }

    private fun selectPosition(position: Int) {
        val currentItem = dataList?.get(position)
        // The range check skips the clearing step while lastPos is still -1, so the first
        // selection only marks the new item.
        if (lastPos >= 0 && lastPos < itemCount) {
            dataList?.get(lastPos)?.currentPlayerMovieId = ""
            notifyItemChanged(lastPos)
        }
        dataList?.get(position)?.currentPlayerMovieId = currentItem?.movie_id
        // lastPos changes before notifyItemChanged, so the rebind of this cell already sees it as
        // selected.
        lastPos = position
        notifyItemChanged(position)
        if (onItemClicked != null) {
            currentItem?.apply {
                onItemClicked?.invoke(position, this)
            }
        }
    }

    fun getSelectItem(): MovieDetailSeriesInfoEntity? = dataList?.getSafe(lastPos)

    fun selectWithId(id: String) {
        dataList?.forEachIndexed { index, item ->
            if (item.movie_id == id) {
                selectPosition(index)
                // The non-local return ends selectWithId at the first match. If two items share an
                // id, only the first is selected.
                return
            }
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: MovieDetailSeriesViewHolder, position: Int) {
        if (dataList == null) return
        val item = dataList?.get(position)
        val isSelected = lastPos == position
        holder.tvEpisode.isSelected = isSelected
        holder.tvEpisode.text = item?.movie_number?.toString() ?: ""
        holder.ivSelectIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // The listener keeps the position from bind time and is set again on every rebind.
            selectPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieDetailSeriesViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false)
        // Each cell is itemWidth by itemWidth, which is 42 dp unless the caller passes a size.
        inflate.layoutParams = ViewGroup.LayoutParams(itemWidth, itemWidth)
        return MovieDetailSeriesViewHolder(inflate)
    }
}
