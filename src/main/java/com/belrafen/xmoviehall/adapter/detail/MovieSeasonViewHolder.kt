/*
 * Holder for a season cell that keeps only its item view.
 */
package com.belrafen.xmoviehall.adapter.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MovieSeasonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
