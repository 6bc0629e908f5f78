/*
 * Shows a series' episodes as numbered cells, highlights the one whose movie_id equals its
 * currentPlayerMovieId, and reports taps to the caller. Each cell is a TranslateTextView built in
 * code, and its text color follows the view state through textColorState. Binding stores the
 * highlighted index in currentPos. A tap clears the old entry's currentPlayerMovieId, sets the
 * tapped one's, refreshes both rows and then calls onItemClicked.
 */
package com.belrafen.xmoviehall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.MovieDetailSeriesInfoEntity
import com.belrafen.xmoviehall.view.TranslateTextView

class SelectedSeriesAdapter(private val context: Context,
                            private val dataList: List<MovieDetailSeriesInfoEntity>?,
                            private val onItemClicked:(Int,MovieDetailSeriesInfoEntity)->Unit
) :RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Checked or selected cells get red text and all others grey. The empty state set matches
   * anything, so it must stay last.
   */
  private val textColorState = ColorStateList(
       arrayOf(
           intArrayOf(android.R.attr.state_checked),
           intArrayOf(android.R.attr.state_selected),
           intArrayOf()
       ),
       intArrayOf(
           Color.parseColor("#f42c2c"),
           Color.parseColor("#f42c2c"),
           Color.parseColor("#cccccc")
       )
    )
    /**
     * Index of the highlighted entry as last recorded during binding, or -1 until one binds.
     */
    private var currentPos: Int = -1

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val entity = dataList?.get(position) ?: return

        holder.itemView.apply {
            isSelected = entity.movie_id == entity.currentPlayerMovieId
            if (entity.movie_id == entity.currentPlayerMovieId) {
                currentPos = position
            }

            (this as TranslateTextView).setTextContent((position + 1).toString())
            this.setOnClickListener {
                // Tapping the cell that is already highlighted does nothing, and no callback
                // fires.
                if (this.isSelected) return@setOnClickListener
                // Clearing the old entry's id makes it bind as unselected when it is refreshed.
                if (currentPos >= 0) {
                    dataList!![currentPos].currentPlayerMovieId = ""
                }
                notifyItemChanged(currentPos)
                // Marking the tapped entry makes its rebind select it, and that rebind also moves
                // currentPos to it.
                dataList!![position].currentPlayerMovieId = dataList!![position].movie_id
                notifyItemChanged(position)
                onItemClicked(position, entity)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object :RecyclerView.ViewHolder(TranslateTextView(context).apply {
            /**
             * Cell height is a sixth of the screen width, for example 180px on a 1080px-wide
             * display.
             */
            this.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    this.context.resources.displayMetrics.widthPixels / 6)
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            this.setTextColor(textColorState)
            this.gravity = Gravity.CENTER
            this.setBackgroundResource(R.drawable.bg_series)
        }){}
    }
}
