/*
 * Feeds a RecyclerView from one HotSearchData object: a content block always, plus a
 * search-history block when there is history. Assigning data triggers a full refresh.
 * onCreateViewHolder builds each row view in code and forwards its click callbacks to listener. A
 * history delete first clears the data and refreshes the list, then tells the listener.
 */
package com.belrafen.xmoviehall.view.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity
import com.belrafen.xmoviehall.view.home.AdvertiseView
import com.belrafen.xmoviehall.view.search.interfaces.HotSearchData

class HotSearchContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type constants are also used as item counts in getItemCount: TOP is 0, CONTENT is
     * 1 and SEARCH_HISTORY is 2.
     */
    val TOP = 0

    val CONTENT = TOP + 1

    val SEARCH_HISTORY = CONTENT + 1

    var data: HotSearchData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Every forward goes through ?., so events are dropped while no listener is set.
     */
    var listener : HotSearchHistoryClick ?= null

    /**
     * Each holder type casts its own view and gets the matching slice of data. The data!! is safe
     * to reach only because getItemCount returns 0 while data is null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is TopViewHolder ->{
                val view = holder.itemView as HotSearchTopItemView
                view.setData(data!!.topListData)
            }
            is ContentViewHolder->{
                val view = holder.itemView as HotSearchContentItemView
                view.setData(data!!.contentListData)
            }
            is SearchHistoryViewHolder ->{
                var view = holder.itemView as SearchHistoryView
                view.setData(data!!.searchHistory)
            }
        }
    }

    override fun getItemCount(): Int {
        // Null data gives 0 rows, non-empty history gives SEARCH_HISTORY (2) rows, and otherwise
        // CONTENT (1) row.
        val ret = if (null == data){
            0
        }else if(data!!.searchHistory.size > 0){
            SEARCH_HISTORY
        }else{
            CONTENT
        }
        return ret
    }

    override fun getItemViewType(position: Int): Int {
        // This returns only CONTENT or SEARCH_HISTORY. With history, position 0 is content and
        // position 1 is history. Without history, every position is content.
        val searchHistorySize = data?.searchHistory?.size?:0
        val ret = if(searchHistorySize == 0){
            when(position){
                0-> CONTENT
                else -> CONTENT
            }
        }else{
            when(position){
                0-> CONTENT
                1-> SEARCH_HISTORY
                else-> CONTENT
            }
        }
        return ret
    }

    /**
     * Any type other than TOP or SEARCH_HISTORY falls through to a content row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TOP){
            val view = HotSearchTopItemView(parent.context)

            view.listener = (object : HotSearchTopItemView.HotSearchTopItemClickListener{
                override fun clickItem(item: SearchRecommendEntity.ContentBean) {
                    listener?.clickItem(item)
                }

            })
            return TopViewHolder(view)
        }
        if (viewType == SEARCH_HISTORY){
            val view = SearchHistoryView(parent.context)
            view.setListener(object : SearchHistoryView.SearchHistoryListener{
                override fun clickHistory(item: WordsSearchEntity) {
                    listener?.clickHistory(item)
                }

                override fun deleteHistory() {
                    // notifyDataSetChanged makes getItemCount and getItemViewType re-read the
                    // history size. The row count then follows whatever clearHistory left,
                    // dropping from 2 to 1 once the history is empty.
                    data!!.clearHistory()
                    notifyDataSetChanged()
                    listener?.deleteHistory()
                }
            })
            return SearchHistoryViewHolder(view)
        }

        val contentItemView = HotSearchContentItemView(parent.context)
        contentItemView.setListener(object : HotSearchContentItemView.HotSearchContentItemClickListener{
            override fun clickItem(item: SearchRecommendEntity.ContentBean) {
                listener?.clickItem(item)
            }

        })
        return ContentViewHolder(contentItemView)
    }

    class TopViewHolder(itemView: HotSearchTopItemView):RecyclerView.ViewHolder(itemView)
    class ContentViewHolder(itemView :HotSearchContentItemView):RecyclerView.ViewHolder(itemView)
    class SearchTopAdViewHolder(itemView :AdvertiseView):RecyclerView.ViewHolder(itemView)
    class SearchHistoryViewHolder(itemView: SearchHistoryView) : RecyclerView.ViewHolder(itemView)

    interface HotSearchHistoryClick {
        fun deleteHistory()//删除历史记录
        fun clickItem(bean: SearchRecommendEntity.ContentBean)
        fun clickHistory(item: WordsSearchEntity)
    }

}
