/*
 * Binds a movie-detail row that shows a horizontal season list, a horizontal episode list and a
 * "more" text holding the episode count. bindViewHolder fills both adapters from a
 * MovieDetailEntity, choosing the season by currentSeasonMovieId and marking the last played
 * episode. It installs click handlers that write the choice back onto the entity and forward it to
 * MovieDetailEvent. A season click loads data asynchronously, and its callback rebuilds the
 * episode list and applies any episode selection queued earlier by selectWithSeriesId.
 * seasonAdapter.lastSelectedPos and seriesAdapter.lastPos hold the current selection, and
 * updateSeason, updateSeries and the picker all read and rewrite them.
 */
package com.belrafen.xmoviehall.adapter.detail.holder

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.detail.MovieDetailAdapter.MovieDetailEvent
import com.belrafen.xmoviehall.adapter.detail.MovieDetailAdapter.MovieViewModel
import com.belrafen.xmoviehall.adapter.detail.MovieDetailSeasonAdapter
import com.belrafen.xmoviehall.adapter.detail.MovieDetailSeriesAdapter
import com.belrafen.xmoviehall.adapter.detail.MulItemType
import com.belrafen.xmoviehall.adapter.protocal.SelectPosChangeListener
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.entity.MovieDetailSeriesInfoEntity
import com.belrafen.xmoviehall.entity.MovieSeasonInfoListEntity
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.ext.containsDecoration
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.view.TranslateTextView

/**
 * 描述：剧集剧情VH
 *
 */
class EpisodeDetailViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val moreTextView: TranslateTextView = itemView.findViewById(R.id.movie_detail_tv_episode_more)
    private val seasonRecyclerView: RecyclerView = itemView.findViewById(R.id.movie_detail_rv_episode)
    private val seriesRecyclerView: RecyclerView = itemView.findViewById(R.id.movie_detail_rv_series_detail)

    /**
     * Both adapters are created once per holder and reused; each bindViewHolder call replaces
     * their data and click handlers rather than creating new adapters.
     */
    private val seasonAdapter = MovieDetailSeasonAdapter(context)
    private val seriesAdapter = MovieDetailSeriesAdapter(context)

    /** ViewModel层 */
    var movieViewModel : MovieViewModel? = null

    /** 选中变更的监听【季、集】 */
    var selectPosChangeListener : SelectPosChangeListener? = null

    /**
     * Holds a season id and episode id pair, queued when selectWithSeriesId(isWait = true) cannot
     * find the episode yet; applyPendingSelection consumes it.
     */
    private var pendingSeriesSelection: Pair<String, String>? = null

    init {
       // The lambdas read selectPosChangeListener only when they run, so the listener can be
       // assigned after construction.
       seasonAdapter.lastPosChangeObserver = {index-> selectPosChangeListener?.seasonPosChanged(index)}
       seriesAdapter.lastPosChangeObserver = {index-> selectPosChangeListener?.seriesPosChanged(index)}
    }

    /**
     * 点击了选集按钮
     */
    private fun onMoreClicked(event: MovieDetailEvent?, holder: EpisodeDetailViewHolder, view: View){
        // Hands the current episode list to the event's picker; choosing the already selected
        // index does nothing, otherwise the old and new rows are redrawn and lastPos moves to the
        // choice.
        event?.onSelectedSeries(holder.seriesAdapter.dataList, object : MovieDetailEvent.OnSeriesSelectedFinished{
            override fun onSeriesSelectedFinished(selectedIndex: Int) {
                if(selectedIndex == seriesAdapter.lastPos){
                    return
                }
                holder.seriesAdapter.notifyItemChanged(holder.seriesAdapter.lastPos)
                holder.seriesAdapter.notifyItemChanged(selectedIndex)
                holder.seriesAdapter.lastPos = selectedIndex
                // Reports the picked episode with false as the first argument, whereas a direct
                // tap passes true; the season falls back to index 0 when none is selected.
                holder.seriesAdapter.dataList?.get(selectedIndex)?.run {
                    // 告知OnItemSeries被点击了
                    val selectSeasonIndex = if (seasonAdapter.lastSelectedPos >= 0) seasonAdapter.lastSelectedPos else 0
                    event.onItemSeriesClicked(false,
                        holder.layoutPosition,
                        seasonAdapter.seasonList?.get(selectSeasonIndex),
                        this
                    )
                }
                // Posting delays the scroll until after this callback returns, behind the pending
                // item updates.
                holder.seriesRecyclerView.post {
                    holder.scrollToPosition(holder.seriesRecyclerView, selectedIndex )
                }
            }
        })
    }

    /**
     * The queued episode is selected only if the entity's current season still matches the queued
     * season id. It is cleared either way, so it survives one reload at most, and isWait = false
     * stops it being queued again.
     */
    internal fun applyPendingSelection(item: MovieDetailEntity) {
        val pending = pendingSeriesSelection ?: return
        if (item.currentSeasonMovieId == pending.first) {
            selectWithSeriesId(pending.first, pending.second, false)
        }
        pendingSeriesSelection = null
    }

    /**
     * Mutates and returns the same list. Only the entry at currentSeriesIndex gets
     * currentPlayerMovieId equal to its own movie_id, and all others get "". For example, index 2
     * of 5 marks only the third item, while -1 clears every mark.
     */
    private fun markCurrentSeries(
        currentSeriesIndex: Int = 0,
        seriesList: List<MovieDetailSeriesInfoEntity>
    ): List<MovieDetailSeriesInfoEntity> {
        seriesList.forEachIndexed { index,Quickentity ->
            if (index == currentSeriesIndex) {
                Quickentity.currentPlayerMovieId = Quickentity.movie_id
            } else {
                Quickentity.currentPlayerMovieId = ""
            }
        }
        return seriesList
    }

    /**
     * 滚动到指定位置
     * @param position 目标position
     */
    internal fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        (recyclerView.layoutManager as? LinearLayoutManager)?.run {
            // Negative positions, such as -1 for "no episode selected", are clamped to 0.
            // Exceptions from the layout manager are printed and swallowed, and a non-linear
            // layout manager means no scroll.
            val safePos = if(position < 0) 0 else position
            try { scrollToPositionWithOffset(safePos, 0) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    /**
     * 绑定集数状态
     */
    private fun bindSeasonCount(mList: List<MovieSeasonInfoListEntity>, item: MovieDetailEntity): Int{
        // Matches an entity built from currentSeasonMovieId, so finding it depends on
        // MovieSeasonInfoListEntity's equals.
        val seasonIndex = mList.indexOf(MovieSeasonInfoListEntity(item.currentSeasonMovieId))
        if(seasonIndex >= 0){
            // Null sizes count as 0. For example, 8 loaded episodes out of 20 shows the
            // update-count text with "8" and "20", while 20 of 20 shows movie_total_number_str.
            if((mList[seasonIndex].movie_series_info_list?.size ?: 0) < (mList[seasonIndex].movie_total_number ?: 0)){
                //已有集数少于总集数，显示 已有/总数
                moreTextView.setTextNoTranslate(context.getString(R.string.teleplay_episode_update_count, (mList[seasonIndex].movie_series_info_list?.size ?: 0).toString(), (mList[seasonIndex].movie_total_number ?: 0).toString()))
            }else{
                //显示总集数文案
                moreTextView.setTextContentNoCache(mList[seasonIndex].movie_total_number_str)
            }
            // Focus and selection are enabled on a later message, after the new text has been set.
            moreTextView.post {
                enableMoreFocus(this)
            }
            return seasonIndex
        }

        // When the current season isn't found, the text is left untouched and the first season is
        // treated as selected.
        return 0
    }

    /**
     * 文本控件使能焦点
     */
    private fun enableMoreFocus(holder: EpisodeDetailViewHolder){
        holder.moreTextView.isSelected = true
        holder.moreTextView.isFocusable = true
        holder.moreTextView.isFocusableInTouchMode = true
    }

    /**
     * Items that aren't MovieDetailEntity are ignored. A null season list skips all list setup,
     * but the "more" click listener is still attached.
     */
    fun bindViewHolder(item: MulItemType, clickEvent: MovieDetailEvent?){
        if(item is MovieDetailEntity){
            //季集数据
            val tempSeasonList = item.movie_season_info_list
            tempSeasonList?.run {
                //绑定集数状态
                val seasonIndex = bindSeasonCount(this, item)
                //判断是否需要隐藏
                seasonRecyclerView.visibility = if(item.movie_season_is_show != null && item.movie_season_is_show == 0) View.GONE else View.VISIBLE
                //绑定季数据
                seasonAdapter.seasonList = item.movie_season_info_list
                //设置默认季选中
                seasonAdapter.lastSelectedPos = seasonIndex
                //滚动到指定位置
                scrollToPosition(seasonRecyclerView, seasonAdapter.lastSelectedPos)
                //设置季选中监听
                seasonAdapter.onItemClicked = { position, model, isAfterLogin ->
                    item.currentSeasonMovieId = model.movie_id
                    clickEvent?.onItemSeasonClicked(
                        this@EpisodeDetailViewHolder.layoutPosition,
                        model,
                        isAfterLogin,
                        object : MovieDetailEvent.OnSeasonLoadFinish{
                            // Runs after the season tapped at position has loaded; an empty list
                            // or a position outside it leaves the episode list unchanged.
                            override fun onSeasonLoadFinish(seasonList: List<MovieSeasonInfoListEntity>?) {
                                if(seasonList == null || seasonList.isEmpty()) return
                                if(position < 0 || position >= seasonList.size){
                                    return
                                }
                                val curSeason = seasonList[position]
                                val seriesList = curSeason.movie_series_info_list ?: arrayListOf()
                                // Finds the season's recorded episode so lastPos can point at it;
                                // with no match, lastPos becomes -1.
                                val curSeries = seriesList.find { tt ->
                                    TextUtils.equals(tt.movie_id, curSeason.currentSeriesMovieId)
                                }
                                //选中季后获取集数据，需要重置历史
                                seriesAdapter.lastPos = if(seriesList.isNotEmpty() && curSeries != null) {
                                    seriesList.indexOf(curSeries)
                                } else {
                                    -1
                                }

                                if(seriesAdapter.lastPos >= 0 && seriesAdapter.lastPos < seriesList.size){
                                    // The marker is set on the season's own list before
                                    // getSeriesCopyList builds the adapter's list from it.
                                    seriesList[seriesAdapter.lastPos].currentPlayerMovieId = seriesList[seriesAdapter.lastPos].movie_id
                                }

                                seriesAdapter.dataList = curSeason.getSeriesCopyList()
                                // Applied only after dataList is replaced so selectWithSeriesId
                                // can find the queued episode. item.currentSeasonMovieId was set
                                // to the tapped season in the click handler.
                                applyPendingSelection(item)
                                // A lastPos of -1 scrolls to the start, because scrollToPosition
                                // clamps it.
                                scrollToPosition(seriesRecyclerView, seriesAdapter.lastPos)
                            }
                        }
                    )
                }
                //绑定季Adapter
                seasonRecyclerView.adapter = seasonAdapter

                //集设置间距item-decoration
                if(!seriesRecyclerView.containsDecoration(SeriesDecoration::class.java)){
                    // The RecyclerView outlives each bind, so adding the decoration every time
                    // would stack the offsets.
                    seriesRecyclerView.addItemDecoration(SeriesDecoration())
                }

                //获取确定选择的季
                val selectedSeason = item.movie_season_info_list?.getSafe(seasonIndex)
                //获取季中的集列表
                val seriesList = selectedSeason?.movie_series_info_list
                // lastIndex comes from the original list but is applied to the copy, which assumes
                // both have the same order and size. A -1 result clears every mark and leaves
                // lastPos as it was.
                if (seriesList != null) selectedSeason?.run {
                    //获取上次播放集index
                    val lastIndex = seriesList.indexOf(MovieDetailSeriesInfoEntity(this.currentSeriesMovieId))
                    //获取安全列表数据(注意此处的数据副本和将要设置的数据的大小数量是否一致)
                    val safeList = this.getSeriesCopyList()
                    //重新映射播放状态
                    seriesAdapter.dataList = markCurrentSeries(lastIndex,safeList)
                    if(lastIndex >= 0){
                        seriesAdapter.lastPos = lastIndex
                        scrollToPosition(seriesRecyclerView, seriesAdapter.lastPos)
                    }
                }

                //设置集选中监听
                seriesAdapter.onItemClicked = {position, model ->
                    //绑定选集状态
                    val tempSelectedSeason = item.movie_season_info_list
                        ?.get(seasonAdapter.lastSelectedPos)
                    tempSelectedSeason?.run {
                        // Stores the tapped episode's currentPlayerMovieId, not its movie_id, as
                        // the season's current episode.
                        tempSelectedSeason.currentSeriesMovieId = model.currentPlayerMovieId
                    }
                    clickEvent?.onItemSeriesClicked(true, this@EpisodeDetailViewHolder.layoutPosition,  tempSelectedSeason, model)
                    //滚动到指定位置
                    seriesRecyclerView.post {
                        // Scrolls to the tapped position itself, not to the season's stored
                        // episode.
                        scrollToPosition(seriesRecyclerView, position )
                    }
                }
                //设置集Adapter数据
                seriesRecyclerView.adapter = seriesAdapter

            }

            //更多集选择
            moreTextView.setOnClickListener { onMoreClicked(clickEvent, this@EpisodeDetailViewHolder, it) }
        }
    }

    /**
     * A partial rebind only refreshes the count text; adapters, handlers and selections stay as
     * they are.
     */
    fun bindViewHolderPayloads(item: MulItemType){
        if(item is MovieDetailEntity){
            //季集数据
            val tempSeasonList = item.movie_season_info_list
            tempSeasonList?.run {
                //绑定集数状态
                bindSeasonCount(this, item)
            }
        }
    }

    /**
     * 根据季ID选中季
     * @param isReport 是否上报【true上报】
     */
    fun selectWithSeasonId(id: String?, isReport: Boolean = true){
       // Null ids are ignored; isReport is passed through to the season adapter.
       if(id == null) return
       seasonAdapter.selectWithId(id, isReport)
    }

    /**
     * 根据集ID选中集
     * @param seasonId 季ID
     * @param id 集ID
     * @param isWait 是否等待，在数据到来之后执行
     */
    fun selectWithSeriesId(seasonId: String?, id: String?, isWait: Boolean = false){
        // seriesIndex is -1 when dataList is null or lacks the id. With isWait, the pair replaces
        // any earlier queued selection.
        if(id == null) return
        if(seasonId == null) return
        val seriesIndex = seriesAdapter.dataList?.indexOf(MovieDetailSeriesInfoEntity(id)) ?: -1
        if (seriesIndex == -1) {
            if (isWait) {
                pendingSeriesSelection = seasonId to id
            }
            return
        }
        seriesAdapter.selectWithId(id )
    }

    /**
     * 根据季ID更新选中季状态
     */
    fun updateSeason(item: MulItemType, seasonId: String) {
        // updateSeason does nothing for other item types, for the current season, or for an id not
        // in the list.
        if(item is MovieDetailEntity){
            //已是当前季则不处理
            if(seasonId == item.currentSeasonMovieId)  return
            val index = item.movie_season_info_list?.indexOf(MovieSeasonInfoListEntity(seasonId)) ?: -1
            if (index >= 0 ){
                //更新数据
                item.currentSeasonMovieId = item.movie_season_info_list?.get(index)?.movie_id
                //选中上次
                val lastSelectedIndex = seasonAdapter.lastSelectedPos
                // Both the old and the new row are notified so the old highlight is cleared.
                seasonAdapter.lastSelectedPos = index
                seasonAdapter.notifyItemChanged(lastSelectedIndex)
                seasonAdapter.notifyItemChanged(index)
                item.movie_season_info_list?.run{
                    //历史集
                    val tempEntity = this[index]
                    tempEntity?.run {
                        val tempSeriesList = this.movie_series_info_list
                        // lastPos is looked up in the season's original list but applies to the
                        // copied list set next; it is -1 when no episode is recorded.
                        seriesAdapter.lastPos = tempSeriesList?.indexOf(MovieDetailSeriesInfoEntity(currentSeriesMovieId)) ?: -1
                        seriesAdapter.dataList = this.getSeriesCopyList()
                    }
                }
            }
        }
    }

    /**
     * 根据集ID更新播放状态
     */
    fun updateSeries(item: MulItemType, seriesId: String): Boolean{
        // Returns true only when the episode exists in the selected season and differs from the
        // recorded one; otherwise it returns false with no change.
        if(item is MovieDetailEntity){
            //安全获取季选中下标
            val currentSeasonSafeIndex = if(seasonAdapter.lastSelectedPos < 0) 0 else seasonAdapter.lastSelectedPos
            //获取季选中对象
            val seasonEntity = item.movie_season_info_list?.get(currentSeasonSafeIndex)
            //已是当前集则不处理
            if(seriesId == seasonEntity?.currentSeriesMovieId) return false
            //获取集/季选中数据
            val series = seasonEntity?.movie_series_info_list
            //从集/季获取指定集下标
            val index = series?.indexOf(MovieDetailSeriesInfoEntity(seriesId)) ?: -1
            //更新数据
            if (index >= 0 ){
                // For example, if lastPos is 3 and seriesId sits at index 5, the season records
                // index 5's id, item 5 is marked, item 3's mark is cleared, both rows redraw and
                // the list scrolls to 5.
                seasonEntity?.run { currentSeriesMovieId = series?.getSafe(index)?.movie_id }
                val lastSeriesIndex = seriesAdapter.lastPos
                //获取集数据
                val quickSeries = seriesAdapter.dataList
                //设置选中状态
                quickSeries?.run {  this.getSafe(index)?.currentPlayerMovieId = seriesId }
                seriesAdapter.lastPos = index
                // The old mark is cleared only when a previous selection existed and differs from
                // the new one.
                if(lastSeriesIndex >= 0 && lastSeriesIndex != index){
                    quickSeries?.run {  this.getSafe(lastSeriesIndex)?.currentPlayerMovieId = "" }
                    seriesAdapter.notifyItemChanged(lastSeriesIndex)
                }
                //更新选择状态
                seriesAdapter.notifyItemChanged(index)
                //滚动到指定位置
                scrollToPosition(seriesRecyclerView, index)
                return true
            }
        }



        return false
    }

    /**
     * 季集item间距
     */
    class SeriesDecoration : RecyclerView.ItemDecoration(){
        /**
         * The first item gets no left gap and every later item gets 7 dp. A view with NO_POSITION,
         * such as one being removed, keeps the offsets from super.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            parent.getChildAdapterPosition(view).also {
                if(it != RecyclerView.NO_POSITION){
                    outRect.left = if (it == 0) 0 else getDp(7)
                }
            }
        }
    }
}
