/*
 * This abstract RecyclerView item decoration adds no behaviour of its own.
 */
package com.belrafen.xmoviehall.utils.ext

import androidx.recyclerview.widget.RecyclerView

abstract class SimpleDecoration : RecyclerView.ItemDecoration()
