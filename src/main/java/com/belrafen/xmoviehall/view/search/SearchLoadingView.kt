/*
 * Skeleton placeholder shown while search results load. It inflates view_search_skeleton and fills
 * its RecyclerView with ten fixed empty rows. startLoading and stopLoading, from StateLoadingView,
 * switch visibility together with the shimmer animation, while start and stop control only the
 * animation.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateLoadingView
import com.belrafen.xmoviehall.R
import io.supercharge.shimmerlayout.ShimmerLayout

class SearchLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), StateLoadingView {


    /**
     * Both lateinit fields are set in init, which the init block at the end runs during
     * construction.
     */
    private lateinit var listView: RecyclerView
    private lateinit var shimmerLayout: ShimmerLayout

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_search_skeleton, this)
        listView = findViewById(R.id.view_search_skeleton_list)
        shimmerLayout = findViewById(R.id.view_search_skeleton)
        listView.layoutManager = LinearLayoutManager(context)
        // The adapter holds no data; it exists only to draw placeholder rows under the shimmer.
        listView.adapter = Adapter()
    }

    /**
     * 开始动画
     */
    fun start() {
        shimmerLayout.startShimmerAnimation()
    }


    /**
     * 显示视图并开启动画
     */
    override fun startLoading() {
        // The view is made visible before the shimmer starts, so the animation runs on a view that
        // can be seen.
        visibility = View.VISIBLE
        start()
    }

    /**
     * 停止动画
     */
    fun stop() {
        shimmerLayout.stopShimmerAnimation()
    }

    /**
     * 隐藏视图并停止动画
     */
    override fun stopLoading() {
        // Hiding uses GONE, so the skeleton also gives up its layout space while results are
        // displayed.
        visibility = View.GONE
        stop()
    }

    /**
     * Always reports 10 rows of 86 dp. onBindViewHolder is empty because every row is the same
     * inflated skeleton.
     */
    class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_search_skeleton_list_item, parent, false)
            view.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(86))
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount() = 10

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        }

    }

    init {
        init(context, attrs)
    }
}
