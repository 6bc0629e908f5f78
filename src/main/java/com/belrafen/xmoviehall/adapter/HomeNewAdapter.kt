/*
 * Builds the home screen's vertical list, where position 0 is a daily-film header and each later
 * position shows one HomeCategoryEntity from the list given to setData, shifted by one.
 * getItemViewType picks a type from the entity's assembly_type and assembly_show_type.
 * onCreateViewHolder builds the matching custom view in code, gives it a fixed layout size and
 * hands most of them the shared OnListActionListener. onBindViewHolder then feeds data to the view
 * by its class, and the daily header takes its data from HomeFragmentModel.dailyData instead of
 * the category list. Nothing shows until setData is called with a non-null list.
 */
package com.belrafen.xmoviehall.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.HomeDailyEntity
import com.belrafen.xmoviehall.request.HomeFragmentModel
import com.belrafen.xmoviehall.utils.scaleFromNarrowWidth
import com.belrafen.xmoviehall.view.home.AdvertiseView
import com.belrafen.xmoviehall.view.home.view.daily.HomeDailyParentView
import com.belrafen.xmoviehall.view.home.view.list.AbsHomeListView
import com.belrafen.xmoviehall.view.home.view.list.HomeBigImageHorizontalListView
import com.belrafen.xmoviehall.view.home.view.list.HomeDefaultHorizontalListView
import com.belrafen.xmoviehall.view.home.view.list.HomeHistoryHorizontalListView
import com.belrafen.xmoviehall.view.home.view.list.HomeTopHorizontalListView
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 新首页列表adapter
 * */
class HomeNewAdapter(actionListenerInAdapter: OnListActionListener, context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned once in init from the constructor argument. It is handed to the daily, top,
     * big-image and default views, and it receives ad deletions.
     */
    private val actionListener: OnListActionListener

    /**
     * Null means no data yet, which gives a count of 0. An empty list still gives a count of 1,
     * the daily header alone.
     */
    private var categoryList: List<HomeCategoryEntity>? = null

    /**
     * The extra row is the header: with 3 categories there are 4 rows, and positions 1 to 3 read
     * indexes 0 to 2.
     */
    override fun getItemCount(): Int {
        return if (categoryList == null) {
            0
        } else {
            categoryList!!.size + 1
        }
    }

    /**
     * The checks run in order, and assembly_type wins over assembly_show_type, so a
     * PLAY_HISTORY_SELF entity whose show type is TOP still gets the history type.
     */
    override fun getItemViewType(position: Int): Int {
        if (categoryList == null) {
            return HOME_DEFAULT_TYPE
        }
        if (position == 0) {
            return HOME_DAILY_ADAPTER_TYPE
        }
        // Position 0 is the header, so the category index is one less than the position.
        val categoryEntity = categoryList!![position - 1]
        if ("PLAY_HISTORY_SELF" == categoryEntity.assembly_type) {
            return HOME_HISTORY_ADAPTER_TYPE
        }
        if ("overseas_ad" == categoryEntity.assembly_type) {
            return HOME_OVERSEAS_AD
        }
        if ("TOP" == categoryEntity.assembly_show_type) {
            return HOME_TOP_ADAPTER_TYPE
        }
        return if ("BIG_IMAGE" == categoryEntity.assembly_show_type) {
            HOME_BIG_IMAGE_ADAPTER_TYPE
        } else {
            HOME_DEFAULT_TYPE
        }

    }

    /**
     * Binds by the view's class, not by its view type; the views come from onCreateViewHolder, so
     * each class stands for one type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (categoryList == null) {
            return
        }
        val itemView = holder.itemView
        if (itemView is HomeDailyParentView) {
            // toMutableList gives the view its own copy of the daily data, or null when there is
            // none.
            itemView.setData(HomeFragmentModel.dailyData?.toMutableList())
        } else if (itemView is AdvertiseView) {
            // view给固定真实position
            itemView.adapterPosition=position
        } else if (itemView is HomeHistoryHorizontalListView) {
            // Called without arguments; the category entity at this position is not passed to the
            // history view.
            itemView.setData()
        } else {
            // A view of any other class is left unbound.
            if (itemView !is AbsHomeListView<*>) {
                return
            }
            // The entity records the real adapter position before it reaches the view.
            val categoryEntity = categoryList!![position - 1]
            // view给固定真实position
            categoryEntity.adapterPosition=position
            itemView.setData(categoryEntity)
        }
    }

    /**
     * Every view is built in code rather than inflated, and any type not matched here,
     * HOME_DEFAULT_TYPE included, falls through to the default list view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            HOME_DAILY_ADAPTER_TYPE -> {
                val view = HomeDailyParentView(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scaleFromNarrowWidth(1.45f))
                view.actionListener = actionListener
                return HomeDailyTypeViewHolder(view)
            }

            HOME_OVERSEAS_AD -> {
                // The closures below keep this same params object, so loadFailed can zero its 22dp
                // top margin and reapply it, which removes the gap when the ad fails to load.
                val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin=getDp(22)
                val view = AdvertiseView(parent.context)
                view.layoutParams = params
                view.deleteListener=object : AdvertiseView.OnDeleteListener{
                    override fun onDelete(view: AdvertiseView) {
                        actionListener.onAdDelete(view)
                    }
                }
                view.showListener=object : AdvertiseView.OnShowListener{
                    override fun loadFailed() {
                        params.topMargin=0
                        view.layoutParams=params
                    }
                }
                // The anonymous holder matches none of the named holder classes, so the attach and
                // detach hooks skip it.
                return object : RecyclerView.ViewHolder(view) {

                }
            }
            HOME_HISTORY_ADAPTER_TYPE -> {
                val view = HomeHistoryHorizontalListView(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
                return HomeHistoryTypeViewHolder(view)
            }
            HOME_TOP_ADAPTER_TYPE -> {
                val view = HomeTopHorizontalListView(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(210))
                view.actionListener = actionListener
                return HomeTopTypeViewHolder(view)
            }
            HOME_BIG_IMAGE_ADAPTER_TYPE -> {
                val view = HomeBigImageHorizontalListView(parent.context)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                view.actionListener = actionListener
                return HomeBigImageTypeViewHolder(view)
            }
        }
        val view = HomeDefaultHorizontalListView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.actionListener = actionListener
        return HomeDefaultTypeViewHolder(view)
    }

    /**
     * Only the daily header is told when it attaches; every other holder is ignored here, as in
     * the detach hook below.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is HomeDailyTypeViewHolder) {
            val dailyParentView = holder.itemView as HomeDailyParentView
            dailyParentView.onAttachFromAdapter()
        }
    }

    /**
     * 当 ViewHolder 与它相关的 View 脱离窗口时的提示。
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder is HomeDailyTypeViewHolder) {
            val dailyParentView = holder.itemView as  HomeDailyParentView
            dailyParentView.onDetachedFromAdapter()
        }
    }

    /**
     * 设置首页列表数据
     * */
    fun setData(dataList: List<HomeCategoryEntity>?) {
        // Keeps the caller's list without copying it, and notifyDataSetChanged rebinds every row,
        // header included.
        categoryList = dataList
        notifyDataSetChanged()
    }

    /**
     * The holder classes add no members; their distinct types let the attach and detach hooks pick
     * out the daily header.
     */
    class HomeDailyTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HomeHistoryTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HomeDefaultTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HomeTopTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class HomeBigImageTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Gives the val declared above its one assignment, made during construction.
     */
    init {
        actionListener = actionListenerInAdapter
    }

    /**
     * 首页列表事件监听器
     * */
    interface OnListActionListener {
        /**
         * 播放每日一影
         *
         * @param index       点击位置
         * @param dataEntity  数据信息
         */
        fun dailyPlayClick(index: Int, dataEntity: HomeDailyEntity?)

        /**
         * 需要刷新列表数据了
         */
        fun needRefreshHomeData()

        /**
         * 条目单击事件
         */
        fun onItemClick(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, meType: Int, categoryEntity: HomeCategoryEntity)

        /**
         * 更多查看按钮点击
         *
         * @param meType 故事类型
         */
        fun onMoreClick(meType: Int)

        /**
         * 点击播放电影的更多观看记录
         */
        fun onHistoryMoreBtnClick(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, categoryEntity: HomeCategoryEntity)

        /**
         * 点击图片跳转到电影详情
         *
         * @param position     点击的位置
         * @param entity  正在观看的故事
         * @param categoryEntity  小新作数据
         */
        fun onHistoryToDetailBtnClick(position: Int, entity: HomeCategoryItemEntity.CatgItemListEntity, categoryEntity: HomeCategoryEntity)

        /**
         * @param adView
         * 广告删除
         */
        fun onAdDelete(adView: View)
    }

    @kotlin.annotation.Target(
        AnnotationTarget.FIELD,
        AnnotationTarget.FUNCTION,
        AnnotationTarget.VALUE_PARAMETER
    )
    /**
     * SOURCE retention means the annotation is dropped at compile time and leaves nothing in the
     * compiled classes.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class HomePageCategoryType
}
