/*
 * Keeps one process-wide RecycledViewPool, built once in a static block and shared by every caller
 * of getHomeDefaultItemPool.
 */
package com.belrafen.xmoviehall.utils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPoolManager {

    private static final RecyclerView.RecycledViewPool HOME_DEFAULT_ITEM_POOL;

    static {
            HOME_DEFAULT_ITEM_POOL = new RecyclerView.RecycledViewPool();
            // Holds at most five spare views of view type 1324; other types keep the pool's
            // default limit.
            HOME_DEFAULT_ITEM_POOL.setMaxRecycledViews(1324, 5);
    }


    public static RecyclerView.RecycledViewPool getHomeDefaultItemPool() {
        return HOME_DEFAULT_ITEM_POOL;
    }
}
