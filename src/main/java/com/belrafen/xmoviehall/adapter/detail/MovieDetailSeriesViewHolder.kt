/*
 * Keeps the episode label and the selection marker of one cell, looked up once so each rebind can
 * set them directly.
 */
package com.belrafen.xmoviehall.adapter.detail

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R

class MovieDetailSeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvEpisode: TextView = itemView.findViewById(R.id.tvEpisode)
    val ivSelectIcon: View = itemView.findViewById(R.id.ivSelectIcon)
}
