/*
 * Shows seasons as selectable text rows and tracks one selected index. A row click or selectWithId
 * goes through selectPosition, which redraws the old and new rows, stores the index in
 * lastSelectedPos (firing lastPosChangeObserver) and then calls onItemClicked with the index, the
 * season and a report flag. Replacing seasonList redraws every row but keeps lastSelectedPos.
 */
package com.belrafen.xmoviehall.adapter.detail

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.MovieSeasonInfoListEntity
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.view.TranslateTextView

class MovieDetailSeasonAdapter(private val context: Context) : RecyclerView.Adapter<MovieSeasonViewHolder>() {

    var seasonList: List<MovieSeasonInfoListEntity>? = null
    set(value) {
        field = value
        // The old and new lists may differ in size, or be null, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = seasonList?.size ?: 0

    var onItemClicked: ((Int, MovieSeasonInfoListEntity, Boolean) -> Unit)? = null

    // 观察pos改变回调
    var lastPosChangeObserver: ((Int) -> Unit)? = null

    /**
     * Index of the selected season, -1 for none; every assignment calls lastPosChangeObserver,
     * even an outside one that repeats the current value.
     */
    var lastSelectedPos: Int = -1
    set(value) {
        field = value
        lastPosChangeObserver?.invoke(value)
    }

    fun getSelectItem(): MovieSeasonInfoListEntity? {
        return seasonList?.getSafe(lastSelectedPos)
    }

    /**
     * Selects the first season whose movie_id equals id and stops; with no match or a null list
     * nothing changes.
     */
    fun selectWithId(id: String, isReport: Boolean = true) {
        seasonList?.forEachIndexed { index, it ->
            if(it.movie_id == id){
                selectPosition(index, isReport)
                return
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MovieSeasonViewHolder, position: Int) {
        seasonList ?: return
        (holder.itemView as TranslateTextView).setTextContentByCache(seasonList?.get(position)?.movie_name)
        // Only the row at lastSelectedPos is drawn selected.
        holder.itemView.isSelected = position == lastSelectedPos
        // The listener keeps the position from bind time, and clicks always report with isReport
        // true.
        holder.itemView.setOnClickListener {
            selectPosition(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieSeasonViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_movie_detail_episode, parent, false)
        return MovieSeasonViewHolder(itemView)
    }

    private fun selectPosition(position: Int, isReport: Boolean = true) {
        // Picking the current row again does nothing, so onItemClicked is not fired twice.
        if (lastSelectedPos == position) {
            return
        }
        if (lastSelectedPos >= 0) {
            notifyItemChanged(lastSelectedPos)
        }
        notifyItemChanged(position)
        lastSelectedPos = position
        seasonList?.get(position)?.let {
            onItemClicked?.invoke(position, it, isReport)
        }
    }

}
