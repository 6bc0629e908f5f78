/*
 * Adapts search and filter results for a RecyclerView, choosing which rows to show from a state
 * field. setData and setNoResultData set currentState, and resetState returns it to empty; each
 * then refreshes the whole list. getItemCount and getItemViewType read that state together with
 * dataList to decide how many rows exist and which layout each row uses. onCreateViewHolder builds
 * a view for each layout type, partly in code, and onBindViewHolder fills it from dataList,
 * searchKey or thirdResultContent. Movie and search rows store their position in the view tag and
 * share one click listener, so the listener reads the tag to find the clicked item.
 */
package com.belrafen.xmoviehall.adapter.search

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.ScreenDataResponseBody
import com.belrafen.xmoviehall.entity.search.SearchThirdResult
import com.belrafen.xmoviehall.utils.ScreenUtils
import com.belrafen.xmoviehall.utils.toTranslateFast
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.utils.ext.toSearchDesc
import com.belrafen.xmoviehall.utils.ext.toTimeStringShowSearch
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.home.AdvertiseView
import com.belrafen.xmoviehall.view.search.AbsSearchReportView
import com.belrafen.xmoviehall.view.search.NoSearchFilterResultView
import com.belrafen.xmoviehall.view.search.SearchResultThirdSignView

/**
 * The listener passed in is attached to every movie-grid row and every search row when they are
 * bound.
 */
class SearchResultAdapter(private var clickListener: View.OnClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * States and view types are separate number sets, so a state may share a value with a view
     * type: NORMAL_SEARCH_LAYOUT_STATE and SEARCH_ITEM_TYPE are both 7. The view types that
     * getItemViewType returns (1, 4, 5, 6, 7, 8) must stay distinct from each other, because
     * onCreateViewHolder branches on them.
     */
    companion object {
        /**
         * 沒有搜尋到內容
         */
        val NO_CONTENT_STATE = 1
        /**
         * 正常搜尋到內容時
         */
        val NORMAL_MOVIE_LAYOUT_STATE = 2
        /**
         * 當查询无结果时，展示其他平台搜索结果
         */
        private val OTHER_PLATFORM_VIEW_TYPE = 5
        /**
         * 當查询无结果时，展示其他平台搜索结果
         */
        val OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE = 5
        /**
         * 當查询无结果时，展示筛选条件导致的无结果情况
         */
        val NO_CONTENT_FILTER_RESULT_STATE = 6
        /**
         * 传了搜索词且有结果时的状态
         */
        val NORMAL_SEARCH_LAYOUT_STATE = 7
        /**
         * 搜索列表item type
         */
        val SEARCH_ITEM_TYPE = 7
        /**
         * 第一条简介说明类型
         */
        val SEARCH_SHOW_DESC_TYPE = 8
    }

    /**
     * 当前状态，默认是沒有搜索內容的狀態
     */
    var currentState = NO_CONTENT_STATE

    /**
     * Rows of the current result. getItemCount, getItemViewType and the bind methods index into it
     * directly, so it must match the state set alongside it. setData stores the caller's list
     * itself, and the ad delete handler removes elements from that same list.
     */
    private var dataList: List<ScreenDataResponseBody.ContentBean.DataBean>? =
        null

    /**
     * 间隙
     */
    val itemDecoration = getDp(14)
    /**
     * 常规布局类型
     */
    private val MOVIE_ITEM_TYPE = 1
    /**
     * 搜索页面头部的搜索内容
     */
    private val SEARCH_REPORT_TYPE = 3
    /**
     * 当前状态为无结果时的，第三方签名信息
     */
    private val THIRD_SIGN_TYPE = 4
    /**
     * 當查询无结果时，展示筛选条件导致的无结果情况
     */
    private val NO_FILTER_RESULT_TYPE = 5

    /**
     * 搜索模块，广告类型
     */
    val AD_SEARCH_TYPE: Int = 6

    /**
     * 沒有第三方内容链接时，展示的数据内容
     */
    private var thirdResultContent: SearchThirdResult.SearchThirdContent? = null

    /**
     * 搜索内容
     */
    private var searchKey: String? = null

    /**
     * True only when dataList is non-null and non-empty. It ignores currentState, so it can be
     * true while a third-party or filter-miss row is shown instead.
     */
    fun hasData() = (dataList?.size ?: 0) > 0

    /**
     * 从搜索页面过来时，统一处理
     */
    fun setData(
        searchKey: String?,
        dataList: List<ScreenDataResponseBody.ContentBean.DataBean>?,
        hasNextPage: Boolean
    ) {
        // searchKey is read again at bind time by the description row and the no-result view.
        this.searchKey = searchKey
        this.dataList = dataList
        thirdResultContent = null // 在搜索页面处理时，清空缓存的页面数据
        // 这里检查一下, dataList 中是否有 pktype 为 0 的内容
        val hasYunBo = dataList?.any { it.pktype == 0 } ?: false

        // An empty or null key means filter-only browsing. For example, a null key with items of
        // pktype [0, 0] gives NORMAL_MOVIE_LAYOUT_STATE and two grid rows. A null list gives
        // hasYunBo false and one filter-miss row.
        if (TextUtils.isEmpty(searchKey)) {
            // 没有传递搜索词时
            currentState = if (hasYunBo) { // 表示没有搜索内容，有筛选内容
                NORMAL_MOVIE_LAYOUT_STATE
            } else NO_CONTENT_FILTER_RESULT_STATE

            notifyDataSetChanged()
            return
        }
        // With a key, pktype [1, 0, 0] gives NORMAL_SEARCH_LAYOUT_STATE and three rows, and the
        // pktype-1 item becomes the description row. pktype [1] alone has no 0, so it yields the
        // single no-result row.
        currentState = if (!hasYunBo) {//传了搜索内容，没有结果
            NO_CONTENT_FILTER_RESULT_STATE
        } else {// 传了搜索内容 有结果
            NORMAL_SEARCH_LAYOUT_STATE
        }

        // A full refresh is used because a state change can alter both the row count and every
        // row's type.
        notifyDataSetChanged()
    }

    /**
     * 重置状态
     */
    fun resetState() {
        // getItemCount returns 0 in this state whatever dataList holds; dataList, searchKey and
        // thirdResultContent are kept.
        this.currentState = NO_CONTENT_STATE
        notifyDataSetChanged()
    }

    /**
     * Each branch builds the view that the matching onBindViewHolder branch casts to. The movie
     * row is assembled in code: a vertical LinearLayout holding a fixed-size cover frame and a
     * one-line caption below it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MOVIE_ITEM_TYPE) {
            val outLayout = LinearLayout(parent.context)
            val outLayoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            outLayoutParams.setMargins(0, getDp(15), 0, 0)
            outLayout.layoutParams = outLayoutParams
            outLayout.orientation = LinearLayout.VERTICAL

            val itemLayout = FrameLayout(parent.context)
            itemLayout.id = R.id.search_result_item
            // The width gives three columns with four gaps. For a 1080-pixel screen and a 42-pixel
            // gap, itemWidth = (1080 - 168) / 3 = 304 and itemHeight = 304 * 119 / 82 = 441, both
            // by integer division.
            val itemWidth = (ScreenUtils.getScreenWidth(parent.context) - itemDecoration * 4) / 3
            val itemHeight = itemWidth * 119 / 82
            itemLayout.layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight)
            // The layout is inflated with attachToRoot false and then added to the frame, which it
            // fills. SearchMovieItemViewHolder looks up the image and name views inside this
            // layout.
            val itemInflate = LayoutInflater.from(parent.context).inflate(R.layout.item_home_search_simple, parent, false)
            itemLayout.addView(itemInflate, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))

            outLayout.addView(itemLayout)

            val view = TranslateTextView(parent.context)
            view.maxLines = 1
            view.ellipsize = TextUtils.TruncateAt.END
            view.setTextColor(Color.parseColor("#ff222222"))
            view.textSize = 13f
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, getDp(8), 0, 0)
            view.layoutParams = params
            // SearchMovieItemViewHolder finds this caption by the bottom_tv id.
            view.id = R.id.bottom_tv
            outLayout.addView(view)
            return SearchMovieItemViewHolder(outLayout)
        } else if (viewType == THIRD_SIGN_TYPE) {
            // 这里是展示无搜索内容，提供第三方搜索的第三方签名
            val searchResultThirdSignView = SearchResultThirdSignView(parent.context)
            // The third-party row fills the list in both directions, since it is the only row in
            // that state.
            searchResultThirdSignView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            return SearchThirdResultViewHolder(searchResultThirdSignView)
        } else if (viewType == NO_FILTER_RESULT_TYPE) {
            val noResultView = NoSearchFilterResultView(parent.context)
            noResultView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            return SearchFilterNoResultViewHolder(noResultView)
        } else if (viewType == AD_SEARCH_TYPE) {
            val simpleDraweeView = AdvertiseView(parent.context)
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.topMargin = getDp(10)
            simpleDraweeView.layoutParams = params
            // This holder is anonymous because binding touches only the AdvertiseView's delete
            // listener.
            return object : RecyclerView.ViewHolder(simpleDraweeView) {}
        } else if (viewType == SEARCH_ITEM_TYPE) {
            // item_search_result must contain every id that bindSearchItem reads with !!: ivCover,
            // tvCoverMovieName, tvMovieName, tvGuide, tvActor, tvMovieType and tvMovieDesc.
            return BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false)
            )
        } else if (viewType == SEARCH_SHOW_DESC_TYPE) {
            // The text of this row is filled at bind time from searchKey.
            val textView = TextView(parent.context)
            textView.setTextColor(Color.parseColor("#ff6a6e7c"))
            textView.textSize = 14f
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            params.setMargins(0, getDp(10), 0, getDp(5))
            textView.layoutParams = params
            return BaseViewHolder(textView)

        }
        return null!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The code branches on the same type that getItemViewType gave onCreateViewHolder, so each
        // cast below matches the holder built for that type.
        val type = getItemViewType(position)
        //展示常规电影
        if (type == MOVIE_ITEM_TYPE) {
            bindMovieItem(holder as SearchMovieItemViewHolder, position)
        } else if (type == SEARCH_REPORT_TYPE) {
            //搜索页面头部的搜索内容
            val absSearchReportView = holder.itemView as AbsSearchReportView
            absSearchReportView.setSearchKey(searchKey)
        } else if (type == THIRD_SIGN_TYPE) {
            //这里展示第三方签名的信息
            bindThirdSign(holder)

        } else if (type == AD_SEARCH_TYPE) {
            val itemView = holder.itemView
            if (itemView is AdvertiseView) {
                // The listener is replaced on every bind and captures this bind's position. On
                // delete it removes that element from dataList and refreshes everything, so later
                // rows shift up by one.
                itemView.deleteListener = (object : AdvertiseView.OnDeleteListener {
                    override fun onDelete(view: AdvertiseView) {
                        dataList?.let { dlist ->
                            (dlist as MutableCollection<ScreenDataResponseBody.ContentBean.DataBean>).remove(dlist[position])
                        }
                        notifyDataSetChanged()
                    }
                })
            }

        } else if (type == NO_FILTER_RESULT_TYPE) {
            //没有结果的显示样式
            val itemView = holder.itemView as? NoSearchFilterResultView
            // An absent key is shown as an empty string.
            itemView?.searchText = searchKey ?: ""
            itemView?.findViewById<AbsSearchReportView>(R.id.view_no_search_report)?.setSearchKey(searchKey)
        } else if (type == SEARCH_ITEM_TYPE) {
            //展示常规电影
            bindSearchItem(holder as BaseViewHolder, position)

        } else if (type == SEARCH_SHOW_DESC_TYPE) {
            // The text is built in order: the about string, then searchKey passed through
            // toSearchDesc, then the search_result string.
            val textView = holder.itemView as TextView
            val span = SpannableStringBuilder()
            val OPEN_MANY = holder.itemView.context.getString(R.string.about)
            span.append(OPEN_MANY)
            val inputText = searchKey.toSearchDesc()
            span.append(inputText)
            val NOTICE = holder.itemView.context.getString(R.string.search_result)
            span.append(NOTICE)
            textView.text = span
        }
    }

    /**
     * Fills one search row from the item at pos. A null dataList or a null from getSafe ends
     * binding without changing the row.
     */
    private fun bindSearchItem(holder: BaseViewHolder, pos: Int) {

        dataList?.let {

            val bean = it.getSafe(pos)

            if (bean == null) {
                return
            }
            // The cover is loaded with an empty URL when the item has no image.
            val view = holder.getView<ImageView>(R.id.ivCover)!!
            GlideUtil.loadUrl(view, bean.movie_image?.movie_vertical_image_url ?: "")

            // Both the cover overlay name and the row name are set only for a non-empty name.
            bean.movie_name.let { name ->
                if (!name.isNullOrEmpty()) {
                    holder.getView<TranslateTextView>(R.id.tvCoverMovieName)!!
                        .setTextContentWidthIgnoreByCache(bean.movie_name)
                    holder.getView<TranslateTextView>(R.id.tvMovieName)!!
                        .setTextContentWidthIgnoreByCache(bean.movie_name)
                }
            }

            // Only the label goes through translation; the director and actor values are appended
            // unchanged.
            setTranslatedLabel(holder.getView<TranslateTextView>(R.id.tvGuide)!!, "导演:", bean.movie_director ?: "")

            setTranslatedLabel(holder.getView<TranslateTextView>(R.id.tvActor)!!, "演员:", bean.movie_actor ?: "")

            holder.getView<TranslateTextView>(R.id.tvMovieType)!!
                .setTextContentNoCache(String.format("类型:%s", bean.movie_category ?: ""))

            // For example, country "A", year "2020" and movie_type "1" give "A|2020|" followed by
            // movie_duration formatted by toTimeStringShowSearch. Any other movie_type puts
            // movie_season_number_str in the third slot.
            holder.getView<TranslateTextView>(R.id.tvMovieDesc)!!
                .setTextContentNoCache(
                    String.format("%s|%s|%s",
                        bean.movie_country ?: "",
                        bean.movie_year ?: "",
                        if (bean.movie_type == "1") bean.movie_duration.toTimeStringShowSearch() else bean.movie_season_number_str
                    )
                )

            // The tag carries the adapter position and the id marks the view as a result row, so
            // clickListener can tell which item was tapped.
            holder.itemView.tag = pos
            holder.itemView.id = R.id.search_result_item
            holder.itemView.setOnClickListener(clickListener)

        }


    }

    /**
     * The text is set only inside the toTranslateFast callback, as the translated label followed
     * by content.
     */
    private fun setTranslatedLabel(translateTextView: TranslateTextView, label: String, content: String) {
        label.toTranslateFast(true) {
            translateTextView.setText(it + content)
        }
    }

    /**
     * 绑定常规影片的数据
     */
    private fun bindMovieItem(holder: SearchMovieItemViewHolder, it: Int) {
        // Unlike bindSearchItem, this indexes data[it] directly, so the position must lie within
        // dataList.
        val data = dataList ?: return
        holder.itemView.tag = it
        holder.itemView.id = R.id.search_result_item
        holder.itemView.setOnClickListener(clickListener)
        val vodListBean = data[it]
        GlideUtil.loadUrl(holder.movieImageView, vodListBean.movie_image?.movie_vertical_image_url)
        val movieName = vodListBean.movie_name
        holder.movieNameView.setTextContentWidthIgnoreByCache(movieName)
        holder.bottomTv.setTextContentWidthIgnoreByCache(movieName)
    }

    /**
     * Shows thirdResultContent, which setData clears to null and setNoResultData fills.
     */
    private fun bindThirdSign(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView as SearchResultThirdSignView
        itemView.setData(thirdResultContent)
    }

    /**
     * Example: NORMAL_SEARCH_LAYOUT_STATE with five items gives 5;
     * OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE or NO_CONTENT_FILTER_RESULT_STATE gives 1
     * whatever the list size; NO_CONTENT_STATE gives 0.
     */
    override fun getItemCount(): Int {
        val size = dataList?.size ?: 0
        return when (currentState) {
            NO_CONTENT_STATE -> 0
            NORMAL_MOVIE_LAYOUT_STATE, NORMAL_SEARCH_LAYOUT_STATE -> size
            OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE -> 1
            NO_CONTENT_FILTER_RESULT_STATE -> 1 // 展示筛选无结果的提示
            else -> dataList?.size ?: 0
        }
    }

    /**
     * In NORMAL_MOVIE_LAYOUT_STATE, items with itemSpan 3 become ad rows and the rest become grid
     * rows. In NORMAL_SEARCH_LAYOUT_STATE, pktype 1 is checked before itemSpan, so a pktype-1 item
     * is a description row even when its itemSpan is 3.
     */
    override fun getItemViewType(position: Int): Int {
        if (currentState == NORMAL_MOVIE_LAYOUT_STATE) {
            val item = dataList?.get(position)
            if (item?.itemSpan == 3) {
                return AD_SEARCH_TYPE
            }
            return MOVIE_ITEM_TYPE
        } else if (currentState == OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE) {
            return THIRD_SIGN_TYPE // 展示第三方搜索结果时，永远只有一个第三方签名信息
        } else if (currentState == NO_CONTENT_FILTER_RESULT_STATE) {
            return NO_FILTER_RESULT_TYPE
        } else if (currentState == NORMAL_SEARCH_LAYOUT_STATE) {
            val item = dataList?.getSafe(position)
            if (item?.pktype == 1) return SEARCH_SHOW_DESC_TYPE

            val item2 = dataList?.get(position)
            if (item2?.itemSpan == 3) {
                return AD_SEARCH_TYPE
            }
            return SEARCH_ITEM_TYPE
        }
        // Reached in NO_CONTENT_STATE, where getItemCount is 0, so no row asks for it there.
        return MOVIE_ITEM_TYPE
    }

    /**
     * 设置三方搜索内容
     */
    fun setNoResultData(noResultData: SearchThirdResult.SearchThirdContent) {
        // 这里只用状态显示即可
        this.currentState = OTHER_PLATFORM_HAS_THIS_MOVIE_LAYOUT_STATE
        // dataList is left in place, and getItemCount reports one row in this state.
        this.thirdResultContent = noResultData
        notifyDataSetChanged()
    }

    /**
     * 常规影片的ViewHolder
     */
    internal class SearchMovieItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These lookups depend on item_home_search_simple and on the bottom_tv caption that
         * onCreateViewHolder adds to the movie row.
         */
        var movieImageView: ImageView=itemView.findViewById(R.id.view_home_default_image)
        var movieNameView: TranslateTextView=itemView.findViewById(R.id.view_home_movie_name)
        val bottomTv: TranslateTextView = itemView.findViewById(R.id.bottom_tv)
    }

    internal class SearchReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    internal class SearchNoResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 搜索页面，服务器无结果，展示第三方签名信息的ViewHolder
     */
    internal class SearchThirdResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 搜索页面，筛选后没有结果时使用的ViewHolder
     */
    internal class SearchFilterNoResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
