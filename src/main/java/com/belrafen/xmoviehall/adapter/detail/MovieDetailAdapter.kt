/*
 * Feeds a RecyclerView for a movie detail screen from one flat list of MulItemType entries, where
 * each entry's itemType picks one of four views: movie info (0), episode and season picker (1),
 * similar-video card (DETAIL_ITEM_TYPE, 2) and a bold text title row (3). onCreateViewHolder
 * builds the view for a type, and onBindViewHolder hands the matching entry to its holder along
 * with clickEventHandler and movieViewModel, so holder events reach the host. The episode holder
 * reports season and series picks back into selectSeason and selectSeries. As a StickyHeader it
 * tells the sticky decoration which rows float and what title they show, and getMovieAboutRowIndex
 * maps a card position to its grid row.
 */
package com.belrafen.xmoviehall.adapter.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.detail.holder.EpisodeDetailViewHolder
import com.belrafen.xmoviehall.adapter.detail.holder.MovieInfoDetailViewHolder
import com.belrafen.xmoviehall.adapter.detail.holder.SimilarVideoViewHolder
import com.belrafen.xmoviehall.adapter.protocal.IMovieDetailAdapter
import com.belrafen.xmoviehall.adapter.protocal.SelectPosChangeListener
import com.belrafen.xmoviehall.entity.MovieDetailSeriesInfoEntity
import com.belrafen.xmoviehall.entity.MovieSeasonInfoListEntity
import com.belrafen.xmoviehall.entity.SimilarVideo
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.sticky.StickyHeader

class MovieDetailAdapter(val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeader, IMovieDetailAdapter {

    companion object{
        const val DETAIL_ITEM_TYPE = 2
        const val MAX_SPAN_COUNT = 3
        const val PAYLOAD_REFRESH_SEASON = "payload_refresh_season"
    }

    /**
     * Width given to each similar-video card in onCreateViewHolder; the default -1 equals
     * ViewGroup.LayoutParams.MATCH_PARENT, so cards fill the parent width until this is set, and a
     * new value reaches only views created after the change.
     */
    var simpleMovieItemWidth: Int = -1

    /**
     * Every row in display order; getItemViewType, isHeader, stickyTitle and the bind methods all
     * read the entry at the same adapter position.
     */
    val dataList = mutableListOf<MulItemType>()

    /**
     * Similar-video clicks are dropped while this is null; the same handler is also passed to each
     * episode holder on bind.
     */
    var clickEventHandler: MovieDetailEvent? = null

    /**
     * Last season position reported by an episode holder's SelectPosChangeListener; it stays -1
     * until a holder reports one.
     */
    var selectSeason = -1
        private set

    /**
     * Last series position reported the same way, -1 until a holder reports one.
     */
    var selectSeries = -1
        private set

    /**
     * Copied into each episode holder on every bind, so a new value reaches existing holders only
     * when they are rebound.
     */
    var movieViewModel: MovieViewModel? = null

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int = dataList[position].itemType()


    override fun isHeader(pos: Int): Boolean {
        // 需要悬浮的类型：标题头、相似推荐
        val itemType = dataList[pos].itemType()
        return itemType == 3 ||
                itemType == DETAIL_ITEM_TYPE
    }

    override fun offsetX(): Int {
        return getDp(4)
    }

    @SuppressLint("SetTextI18n")
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        // Branches on the holder's view type and then checks the holder class, so a holder of
        // another class gets no binding, and a view type outside 0 to 3 matches no branch.
        when(holder.itemViewType) {
            0 -> {
                // movie info
                if(holder is MovieInfoDetailViewHolder) {
                    holder.bindViewHolder(item)
                }
            }
            1 -> {
                if(holder is EpisodeDetailViewHolder) {
                    holder.movieViewModel = this.movieViewModel
                    holder.bindViewHolder(item, clickEventHandler)
                }
            }
            DETAIL_ITEM_TYPE -> {
                // 影片推荐
                if(holder is SimilarVideoViewHolder) {
                    holder.bindViewHolder(item){
                        clickEventHandler?.onItemSimilarVideoClicked(it)
                    }
                }
            }
            3 -> {
                // The title is set only when the entry is a SimilarVideo; the cast holds because
                // type 3 views are built as a TranslateTextView in onCreateViewHolder.
                if (item is SimilarVideo) {
                    (holder.itemView as TranslateTextView).setTextContent(item.title)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // 影片信息
            0 -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_movie_info, parent, false)
                MovieInfoDetailViewHolder(itemView)
            }
            // 选集信息
            1 -> {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_movie_detail_series, parent, false)
                EpisodeDetailViewHolder(context, itemView).apply {
                    // Keeps the adapter's selectSeason and selectSeries in step with picks made
                    // inside this holder.
                    selectPosChangeListener = object: SelectPosChangeListener {
                        override fun seasonPosChanged(pos: Int) {
                            selectSeason = pos
                        }

                        override fun seriesPosChanged(pos: Int) {
                            selectSeries = pos
                        }
                    }
                }
            }
            // 相关推荐
            DETAIL_ITEM_TYPE -> {
                val itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_similar_video, parent, false)
                // Replaces the inflated layout params so the card takes simpleMovieItemWidth and
                // wraps its content height.
                itemView.layoutParams = ViewGroup.LayoutParams(simpleMovieItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                SimilarVideoViewHolder(itemView)
            }
            3 -> {
                // Title rows have no layout file: a TranslateTextView 45dp tall with bold 15sp
                // text and 15dp right padding, wrapped in an anonymous holder.
                object : RecyclerView.ViewHolder(TranslateTextView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getDp(45))
                    setPadding(0, 0, getDp(15), 0)
                    gravity = Gravity.CENTER_VERTICAL
                    setTextColor(Color.parseColor("#2F2F2F"))
                    typeface = Typeface.DEFAULT_BOLD
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }) {}
            }
            else -> {
                // default the movie info item
                val itemView =
                    LayoutInflater.from(context).inflate(R.layout.item_movie_info, parent, false)
                // Any other view type falls back to the movie info view, which onBindViewHolder
                // then leaves unbound.
                MovieInfoDetailViewHolder(itemView)
            }
        }
    }

    override fun stickyHeight(): Int {
        return getDp(40)
    }

    override fun stickyTitle(pos: Int): String {
        // The title comes from the entry itself, so whatever row the decoration asks about
        // supplies its own text.
        return dataList[pos].stickyTitle()
    }

    /**
     * Updates only episode holders currently attached to rv; holders scrolled off screen change
     * only when rebound. A null or empty id skips that part, the season goes before the series,
     * and each update gets the holder's own dataList entry.
     */
    fun refreshSeasonSeries(seriesId: String? = null, seasonId: String? = null, rv: RecyclerView) {
        (0 until rv.childCount).forEach {
            val itemView = rv.getChildAt(it)
            val holder = rv.findContainingViewHolder(itemView)
            if(holder is EpisodeDetailViewHolder) {
                seasonId?.let { season ->
                    if(season.isNotEmpty()) holder.updateSeason(dataList[holder.adapterPosition], season)
                }
                seriesId?.let { series ->
                    if(series.isNotEmpty()) holder.updateSeries(dataList[holder.adapterPosition], series)
                }
            }
        }
    }

    /**
     * Like refreshSeasonSeries, but drives the holder's own selection by id: the season call
     * passes false, and the series call passes true plus seasonId, which may be null or empty.
     */
    fun refreshSeasonSeriesByClick(seriesId: String? = null, seasonId: String? = null, rv: RecyclerView) {
        (0 until rv.childCount).forEach {
            val itemView = rv.getChildAt(it)
            val holder = rv.findContainingViewHolder(itemView)
            if(holder is EpisodeDetailViewHolder) {
                seasonId?.let { season ->
                    if(season.isNotEmpty()) holder.selectWithSeasonId(season, false)
                }
                seriesId?.let { series ->
                    if(series.isNotEmpty()) holder.selectWithSeriesId(seasonId, series, true)
                }
            }
        }
    }

    fun setDataList(list: List<MulItemType>?) {
        dataList.clear()
        list?.let { dataList.addAll(it) }
        // A null list empties the adapter. The old and new lists may differ in size, so the whole
        // list is redrawn.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads this falls through to the full bind above. A non-empty list runs only
        // the partial episode refresh for PAYLOAD_REFRESH_SEASON; any other payload value is
        // ignored, so that row is not rebound at all.
        if(payloads.isEmpty()) super.onBindViewHolder(holder, position, payloads)
        else {
            val item = dataList[position]
            payloads.forEach {
                when(it) {
                    PAYLOAD_REFRESH_SEASON -> {
                        if(holder is EpisodeDetailViewHolder) {
                            holder.bindViewHolderPayloads(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends at the end and reports just the inserted range, so existing rows keep their views;
     * an empty list inserts nothing.
     */
    fun addDataList(list: List<SimilarVideo>) {
        // 如果有相关推荐，那么会再刷新当前列表
        val size = dataList.size
        dataList.addAll(size, list)
        notifyItemRangeInserted(size, list.size)
    }

    /**
     * 继承过来的对外去拿当前位置在“相关电影”区域中的行号
     */
    override fun getMovieAboutRowIndex(pos: Int): Int {
        val can = dataList.getSafe(pos)
        // Returns -1 when pos holds no similar-video card, including when getSafe yields no entry
        // for pos.
        if(can?.itemType() != MovieDetailAdapter.DETAIL_ITEM_TYPE) return -1

        // Walks back from pos while cards continue; starting at -1, startPos ends as pos's
        // zero-based index within the run of cards. Example: cards fill indexes 5 to 9 and pos is
        // 9, so indexes 9 down to 5 add five, index 4 stops the loop, startPos is 4, and 4 / 3
        // gives row 1, the second row of a three-column grid.
        var startPos = -1
        for(i in pos downTo 0) {
            if(dataList[i].itemType() != DETAIL_ITEM_TYPE) break
            startPos ++
        }

        return startPos / MAX_SPAN_COUNT
    }

    /**
     * Host hook handed to episode holders on bind; fetchMovieDetail takes a season id that may be
     * null.
     */
    interface MovieViewModel {
        /**
         * 拉取扩展信息
         */
        fun fetchMovieDetail(seasonId: String?)
    }

    /**
     * Callbacks for picks made in the detail list; the nested listeners let the host report back
     * once season loading or series selection has finished.
     */
    interface MovieDetailEvent {
        /**
         * 选中了第几季
         */
        fun onItemSeasonClicked(
            pos: Int,
            seasonItem: MovieSeasonInfoListEntity,
            isReport: Boolean = true,
            onSeasonLoadFinish: OnSeasonLoadFinish?
        )

        /**
         * 选中某个集
         */
        fun onItemSeriesClicked(
            isClickByUser: Boolean,
            pos: Int,
            seasonItem: MovieSeasonInfoListEntity?,
            seriesItem: MovieDetailSeriesInfoEntity?
        )

        /**
         * 选中的相似电影
         */
        fun onItemSimilarVideoClicked(item: SimilarVideo)

        /**
         * 只有当数据加载完成之后（无论有无数据），再做其他页面的跳转
         */
        fun onSelectedSeries(dataList: List<MovieDetailSeriesInfoEntity>?, selectedListener: OnSeriesSelectedFinished?)

        interface OnSeasonLoadFinish {
            fun onSeasonLoadFinish(seasonList: List<MovieSeasonInfoListEntity>? = null)
        }

        interface OnSeriesSelectedFinished {
            fun onSeriesSelectedFinished(selectedIndex: Int)
        }
    }

}
