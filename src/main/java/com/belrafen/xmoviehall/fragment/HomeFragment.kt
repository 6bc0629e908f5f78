/*
 * Home screen fragment that renders a RecyclerView driven by HomeFragmentModelV2. The observed
 * view state toggles the skeleton, the empty view and jump-to-top, while the element list and
 * banner list LiveData fill the adapter body and header. Adapter callbacks turn taps into
 * detail-screen jumps plus HomeReport or VCLogGlobal logs, and the model calls back through
 * homeDataListener to insert sections and sync the daily view. Lifecycle and hidden-state hooks
 * refresh data and pass isResume to the daily view while it sits at the top of the list.
 */
package com.belrafen.xmoviehall.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.google.android.material.tabs.TabLayout
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HomeElementAdapter
import com.belrafen.xmoviehall.adapter.handle.AdUiHandle
import com.belrafen.xmoviehall.adapter.protocal.ClickEnterListener
import com.belrafen.xmoviehall.adapter.protocal.ClickItemListener
import com.belrafen.xmoviehall.adapter.protocal.IAdElement
import com.belrafen.xmoviehall.adapter.protocal.IElement
import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement
import com.belrafen.xmoviehall.adapter.protocal.PageSelectListener
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.HomeDailyEntity
import com.belrafen.xmoviehall.entity.HomeTabEntity
import com.belrafen.xmoviehall.entity.req.HomeItemParcelData
import com.belrafen.xmoviehall.fragment.vm.HomeFragmentModelV2
import com.belrafen.xmoviehall.fragment.vm.HomeViewState
import com.belrafen.xmoviehall.log.report.HomeReport
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.onSafeClick
import com.belrafen.xmoviehall.utils.scaleFromWidth
import com.belrafen.xmoviehall.utils.toTranslate
import com.belrafen.xmoviehall.utils.ext.collectInUntilChanged
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.utils.ext.getsViewModel
import com.belrafen.xmoviehall.utils.log.PlayerActionLoggerNewPlayer
import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.view.HomeEmptyView
import com.belrafen.xmoviehall.view.home.view.daily.HomeDailyParentView
import io.supercharge.shimmerlayout.ShimmerLayout

//每隔4个跳转下一页依次跳转至下一个广告
const val AD_STEP = 4
const val TAG_PLAY = "HomeFragmentMain_PLAY"
//猜你想看影片来源
const val HOME_DAILY_RECOMMEND_VIEW_SOURCE ="-24"

/**
 * 首页
 */
class HomeFragment : BaseFragment(), View.OnClickListener{

    /**
     * Tab order equals array order: onTabSelected maps tab.position back into this array, and each
     * type string goes to viewModel.selectType and HomeReport.clickTab.
     */
    companion object {
        private val tabEntities = arrayOf(HomeTabEntity("推荐","ALL"),
        HomeTabEntity("电影","MOVIE"),
        HomeTabEntity("剧集","SERIES"))
    }

    private val logTag = "HomeFragmentMain"
    private lateinit var viewModel: HomeFragmentModelV2

    /**
     * 顶部tab
     */
    private lateinit var tlSelectFilter: TabLayout
    internal lateinit var recyclerView: RecyclerView
    private lateinit var homeElementAdapter: HomeElementAdapter

    /**
     * 空数据
     */
    internal lateinit var homeEmptyView: HomeEmptyView

    /**
     * 首页的加载动画
     */
    private lateinit var skeletonScreen: ShimmerLayout

    private lateinit var skeletonDailyView: View

    /**
     * Resolved on first use, which needs the fragment to be attached, because
     * Fragment.getResources throws otherwise.
     */
    private val noNetworkToast by lazy { resources.getString(R.string.home_no_network_toast) }

    /**
     * 回到顶部按钮上次点击的时间
     */
    var doubleClickCacheTime = 0L

    /**
     * 首页
     */
    override fun getLayoutId(): Int = R.layout.fragment_home_new

    /**
     * Runs inside onCreateView after inflation, and the order matters. Views must be found before
     * initView. initView creates homeElementAdapter before setupTabs selects tab 0, which clears
     * that adapter. bindViewModel then attaches observers and adapter listeners to the adapter
     * that already exists.
     */
    override fun initData() {
        viewModel = getsViewModel(HomeFragmentModelV2::class.java)

        recyclerView = findViewById(R.id.fragment_home_recycler_view) as RecyclerView
        homeEmptyView = findViewById(R.id.viewEmpty) as HomeEmptyView
        skeletonScreen = findViewById(R.id.view_home_skeleton_layout) as ShimmerLayout
        tlSelectFilter = findViewById(R.id.tlSelectFilter) as TabLayout
        // The tab bar is hidden, yet setupTabs still builds the three tabs and selects the first,
        // so the initial selectType call still happens.
        tlSelectFilter.visibility = View.GONE
        // A click listener makes the skeleton clickable, so it consumes taps; onClick has no
        // branch for its id.
        skeletonScreen.setOnClickListener(this)
        skeletonDailyView = findViewById(R.id.view_home_skeleton_daily_view)
        skeletonDailyView.layoutParams.height = scaleFromWidth(1.45f)
        initView()
        loadHomeList()
        // The load request is issued first; without a network, the empty view is then requested
        // through the model's view state.
        if (!NetworkUtil.isNetworkValidate(context)) {
            viewModel.changeEmptyViewState(true)
        }
        bindViewModel()
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        homeElementAdapter = HomeElementAdapter(viewLifecycleOwner)
        homeElementAdapter.bindToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(recyclerViewScrollListener)
        setupTabs()
        viewModel.listener = (homeDataListener)
    }

    /**
     * 加载首页列表
     */
    private fun loadHomeList() {
        viewModel.getHomeListData()
    }

    fun getTAG() = logTag

    /**
     * 初始的数据变化的监听
     */
    private fun bindViewModel() {
        // Holds the last state the observer below has seen. It lets toggleSkeleton run on the
        // first state and afterwards only when skeletonShow flips, so repeated states do not
        // restart the shimmer animation.
        var prevViewState: HomeViewState? = null

        viewModel.observeViewState(viewLifecycleOwner) {
            if (prevViewState == null || prevViewState!!.skeletonShow != it.skeletonShow) {
                toggleSkeleton(it.skeletonShow)
            }
            // A requested jump to top is applied only when the list already has child views;
            // empty-view visibility is reapplied on every state.
            if (it.isTop && recyclerView.childCount > 0) {
                scrollListToTop(false)
            }
            homeEmptyView.setIsShow(it.isShowEmptyView)

            prevViewState = it
        }

        viewModel.newListObserver.observe(viewLifecycleOwner, {
            submitElementList(it)
        })

        homeElementAdapter!!.setAdvertiseListener(object : AdUiHandle.IAdvertiseActionListener {
            override fun delAdvertise(adElement: IAdElement) {
                viewModel.delAdvertise(adElement)
            }
        })


        homeElementAdapter.setBindElementListener(object : HomeElementAdapter.BindElementListener {
            override fun bindElement(element: IElement) {
                viewModel.refreshElement(element)
            }
        })

        /**
         * 点击板块中的影片
         */
        homeElementAdapter.setItemClickListener(object : ClickItemListener {
            override fun click(element: IElement, entity: ISimpleElement) {
                // Only a category item inside a category section opens the movie detail; any other
                // pair is ignored. With page type ALL, category 12 and assembly 7, the view source
                // is "ALL|12|7".
                if (entity is HomeCategoryItemEntity.CatgItemListEntity && element is HomeCategoryEntity) {
                    logItemClick(entity, element)
                    IntentUtil.jumpDetailActivity(context, entity.movie_id.toString(), buildViewSource(element.assembly_id))
                    HomeReport.enterAssemblyMovie(viewModel.currentHomePageType, element.assembly_id, entity.movie_id)
                }
            }
        })

        /**
         * 点击进入详情
         */
        homeElementAdapter.setClickEnterListener(object : ClickEnterListener {
            override fun click(element: IElement?) {
                if (element != null) {
                    // from 0 marks entry from a list section, so jumpToElementDetail logs
                    // enterAssemblyDetail, and only for categories.
                    jumpToElementDetail(element, 0)
                }
            }
        })

        /**
         * 点击顶部的banner
         */
        homeElementAdapter.setBannerClickEnterListener(object : ClickEnterListener {
            override fun click(element: IElement?) {
                if (element != null) {
                    // from 1 marks a banner tap, so only a HomeDailyEntity gets a clickBanner log.
                    jumpToElementDetail(element, 1)
                }
            }
        })

        homeElementAdapter.setBannerSelectedListener(object : PageSelectListener {
            override fun selectedPosition(pos: Int) {
                // The pager position is resolved against the banner list the model currently
                // holds. When the list or the element is missing, nothing is reported; elements
                // that are not daily entities are reported with an empty movie id.
                val bannerList = viewModel.bannerListObserver.value

                val element = bannerList?.getSafe(pos)

                if (element != null) {
                    val id = when (element) {
                        is HomeDailyEntity -> element.movie_id
                        else -> ""
                    }

                    HomeReport.showBannerItem(viewModel.currentHomePageType, id)
                }

            }
        })


        // Each emission either redraws the list in place or resets it to the top.
        // findFirstVisibleItemPosition returns NO_POSITION when nothing is laid out, which leads
        // to the reset. With headerLayoutCount 1, a first visible position of 0 means the header
        // is on top, so the list scrolls to 0 and binds it. A first visible position of 3 only
        // calls notifyDataSetChanged.
        viewModel.refreshTemplateFlow.collectInUntilChanged(viewLifecycleOwner) {
            val layoutManager = recyclerView.layoutManager

            if (layoutManager is LinearLayoutManager) {
                val firstCompletelyItemPos = layoutManager.findFirstVisibleItemPosition()
                if (firstCompletelyItemPos != RecyclerView.NO_POSITION &&
                        firstCompletelyItemPos != homeElementAdapter.headerLayoutCount - 1) {
                    homeElementAdapter.notifyDataSetChanged()
                } else {
                    // Posted so that the scroll and the bind run after the current layout work
                    // rather than during it.
                    recyclerView.post {
                        scrollToTopAndBind()
                    }
                }
            }
        }

        viewModel.bannerListObserver.observe(viewLifecycleOwner, Observer {
            submitHeaderList(it)
        })

        homeEmptyView.refreshListener = (object : HomeEmptyView.RefreshListener {
            override fun onRefresh() {
                // The empty view's retry reloads only when a network is available; otherwise it
                // just shows the no-network toast.
                if (NetworkUtil.isNetworkValidate(context)) {
                    viewModel.refreshHomeListData()
                } else {
                    ToastUtil.showToast(noNetworkToast)
                }
            }
        })
    }

    private fun submitElementList(list: List<IElement>) {
        homeElementAdapter.setNewData2(list)
    }

    private fun submitHeaderList(list: List<IElement>) {
        homeElementAdapter.setHeaderData(list)
    }

    private val recyclerViewScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            LogUtil.d("HomeDailyParentView", "onScrolled:" + dy)
            // RecyclerView also calls onScrolled with dy 0 after layout changes; those calls are
            // skipped.
            if (dy == 0) return
            checkResumeState(false)
        }
    }

    /**
     * 初始化顶部tab
     */
    private fun setupTabs() {
        // The listener is registered before any tab is added, so selecting tab 0 in the loop below
        // reaches onTabSelected and issues the first selectType.
        tlSelectFilter.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab == null) return
                val t = tabEntities.getOrNull(tab.position)
                if (t != null) {
                    // Positions outside tabEntities skip the switch. For a valid tab, clearData
                    // runs on the adapter before the model changes page type.
                    homeElementAdapter.clearData()
                    viewModel.selectType(t.type)
                }
                if (tab.customView != null) {
                    tab.customView!!.findViewById<TextView>(R.id.tvView)?.let {
                        // TextView.setTextSize(float) takes sp, so a selected tab shows 18sp dark
                        // text and an unselected one 15sp grey text.
                        it.textSize = 18F
                        it.setTextColor(Color.parseColor("#ff2f2f2f"))
                    }
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                if (tab.customView != null) {
                    tab.customView!!.findViewById<TextView>(R.id.tvView)?.let {
                        it.textSize = 15F
                        it.setTextColor(Color.parseColor("#979AA4"))
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        tabEntities.forEachIndexed { index, homeTabEntity ->
            val tab = tlSelectFilter.newTab().setCustomView(R.layout.tab_home)

            tlSelectFilter.addTab(tab)

            tab.customView?.findViewById<TextView>(R.id.tvView)?.let {
                homeTabEntity.title.toTranslate(true) { title ->
                    it.text = title
                }
                // Left padding is 15dp for the first tab and 20dp for the others, converted
                // through getDp.
                var l = 20
                if (index == 0) {
                    //小一点
                    l = 15
                }
                it.setPadding(getDp(l), 0, 0, 0)
            }

            // The tab's own view, which is the custom view's parent, gets a click handler that
            // logs the tab type before selecting the tab. If that parent is not a View, no handler
            // is attached.
            val parentView = tab.customView?.parent as? View?
            parentView?.onSafeClick {
                HomeReport.clickTab(homeTabEntity.type)
                tab.select()
            }

            //默认选中
            if (index == 0) {
                tab.select()
            }
        }
    }

    /**
     * 标题logo和回到顶部按钮的点击
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_home_title_logo -> {
                VCLogGlobal.getInstance().setActionLog("SYDJ1")
                resetHomePage(false)
            }
            R.id.home_scroll_to_top_view -> {
                // Scrolling needs two taps within the double-tap timeout. The first tap only
                // records its time, and since the field starts at 0, any first tap falls outside
                // the window. With a 300 ms timeout, taps at 1000 and 1200 ms scroll smoothly. The
                // stored time stays 1000, so a third tap at 1250 ms scrolls again.
                if (System.currentTimeMillis() - doubleClickCacheTime <= ViewConfiguration.getDoubleTapTimeout()) {
                    scrollListToTop(true)
                } else {
                    doubleClickCacheTime = System.currentTimeMillis()
                }
            }
        }
    }

    private fun scrollToTopAndBind() {
        recyclerView.scrollToPosition(0)
        viewModel.bindPosition(0)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // While hiding, the adapter is paused before super.onHiddenChanged clears isResume.
        if (hidden) {
            handleHomeDataChange(false)
            homeElementAdapter.pause()
        }

        super.onHiddenChanged(hidden)
        // Called after super so the daily view receives the updated isResume: false when hiding,
        // true when shown.
        notifyDailyFragmentState()
        if (!hidden) {
            homeElementAdapter.resume()
            refreshHomeData(false)
            checkResumeState(false)
        }
    }

    override fun onPause() {
        LogUtil.d("HomeFragmentMain_PLAY", "onPause:")
        // The background flag is set only when the activity exists and is not finishing; onResume
        // clears it again.
        if (activity?.isFinishing == false) {
            PlayerActionLoggerNewPlayer.isInBackGround = true
        }

        handleHomeDataChange(false)
        super.onPause()
        if (isHidden) return
        notifyDailyFragmentState()
    }

    override fun onResume() {
        super.onResume()
        PlayerActionLoggerNewPlayer.isInBackGround = false
        LogUtil.d("HomeFragmentMain_PLAY", "onResume:")
        // A resumed but hidden fragment keeps isResume false from super.onResume and skips
        // notifying and refreshing.
        if (isHidden) return
        notifyDailyFragmentState()
        checkResumeState(false)
        // 有网络时刷新首页数据
        if (NetworkUtil.isNetworkValidate(context)) {
            refreshHomeData(false)
        }
    }

    private fun handleHomeDataChange(changeHomeVerticalData: Boolean) {
    }

    /**
     * 刷新首页数据
     */
    private fun refreshHomeData(isToTop: Boolean = false) {
        viewModel.refreshHomeListData(isToTop)

        val homeVerticalData = viewModel.homeDataEntity ?: return
        homeVerticalData.home_template_info_list
    }

    /**
     * 重新点击主页按钮
     * @param isScroll 是否平滑滚动到顶部
     */
    private fun resetHomePage(isScroll: Boolean = true) {
        LogUtil.d(logTag, "resetHomePage:")
        scrollListToTop(isScroll)
        // A smooth scroll refreshes at once; an instant jump delays the refresh by 100 ms through
        // the RecyclerView's postDelayed.
        if (isScroll) {
            refreshAllOnShow()
        } else {
            recyclerView.postDelayed(
                    {
                        refreshAllOnShow()
                    }, 100
            )
        }
        // When the model returns true for page type "ALL", the home list is requested again.
        if (viewModel.willSetHomePageTypeFailure("ALL")) {
            loadHomeList()
        }
    }

    private fun refreshAllOnShow() {
        refreshHomeData(false)
        notifyDailyFragmentState()
        checkResumeState(false)
    }

    fun scrollListToTop(isScroll: Boolean = true) {
        if (homeElementAdapter!!.itemCount <= 0) {
            return
        }
        if (isScroll) {
            recyclerView.smoothScrollToPosition(0)
        } else {
            recyclerView.scrollToPosition(0)
        }
    }

    private fun checkResumeState(replay: Boolean = false) {
        isResume
    }

    private val homeDataListener = object : HomeFragmentModelV2.HomeDataListener {

        /**
         * 每日推荐的收藏状态获取成功
         */
        override fun onGetDailyCollectStatusSuccess() {
            LogUtil.d(logTag, "syncCollectStatus:onGetDailyCollectStatusSuccess:")
            // When no daily view is found in the list, the collect status is not synced.
            val dailyView = HomeDailyParentView.findDailyView(recyclerView) ?: return
            dailyView.syncCollectStatus("home")
        }

        /**
         * 获取vertical流的数据
         */
        override fun onGetHomeHorizonListSuccess(entity: HomeCategoryEntity, listPosition: Int) {
            // Looks up the template at listPosition in the model's home data and inserts it into
            // the adapter data among the HomeCategoryEntity items, ordered by adapterPosition.
            // Missing home data, list or template ends the callback with no change.
            val homeDataEntity = viewModel.homeDataEntity
            if (homeDataEntity != null) {
                val list = homeDataEntity.home_template_info_list
                if (list != null) {
                    val target = list.getSafe(listPosition)
                    if (target != null) {

                        // insertPosition starts at the end of the data. It follows index + 1 of
                        // each category with a smaller adapterPosition and stops at the first
                        // larger one. Example with listPosition 3 and data [A at 0, B at 2, an ad,
                        // C at 5]: A gives 1, B gives 2, the ad is skipped and C gives 3. The new
                        // section therefore lands after the ad and before C.
                        var insertPosition = homeElementAdapter.data.size
                        var positionFound = false

                        homeElementAdapter.data.forEachIndexed { index, it ->
                            if (it is HomeCategoryEntity) {
                                // This `return` sits inside an inline lambda, so it leaves the
                                // whole callback. Nothing is inserted once a category already in
                                // the adapter has an adapterPosition equal to listPosition.
                                if (it.adapterPosition == listPosition) {
                                    return
                                }
                                if (!positionFound) {
                                    if (it.adapterPosition > listPosition) {
                                        insertPosition = index
                                        positionFound = true
                                    } else {
                                        insertPosition = index + 1
                                    }
                                }
                            }
                        }

                        homeElementAdapter.data.add(insertPosition, target)

                        homeElementAdapter.notifyItemInserted(insertPosition)
                    }
                }
            }
        }
    }

    private fun jumpToElementDetail(element: IElement, from: Int) {
        // A category section opens the section detail built from its title, assembly id, index and
        // show type. A daily entity opens the movie detail with view source "-24", the same text
        // as HOME_DAILY_RECOMMEND_VIEW_SOURCE. Each branch logs for one from value only:
        // categories for 0, daily entities for 1.
        if (element is HomeCategoryEntity) {
            val data = HomeItemParcelData(element.title,
            element.assembly_id,
            element.assembly_index,
            element.assembly_show_type)
            IntentUtil.jumpToHomeItemDetail(context, data, buildViewSource(element.assembly_id))
            if (from == 0) {
                HomeReport.enterAssemblyDetail(viewModel.currentHomePageType, element.assembly_id)
            }
        } else if (element is HomeDailyEntity) {
            IntentUtil.jumpDetailActivity(context, element.movie_id.toString(), buildViewSource("-24"))

            if (from == 1) {
                HomeReport.clickBanner(viewModel.currentHomePageType, element.movie_id)
            }
        }
    }

    private fun buildViewSource(viewSource: String): String {
        // Joins page type, category id and the given source with '|'; for type MOVIE, category 12
        // and source -24 the result is "MOVIE|12|-24".
        return "${viewModel.currentHomePageType}|${viewModel.currentCategoryId}|${viewSource}"
    }

    private fun logItemClick(entity: HomeCategoryItemEntity.CatgItemListEntity,
                             categoryEntity: HomeCategoryEntity) {
        /*
        影片ID|推荐状态|影片位置|板块ID|当前分类ID|当前首页类型|s
        以|为分隔符
        */
        val recommend = "${entity.movie_id}" +
                "|${categoryEntity.assembly_recommend_status}" +
                "|${entity.index}" +
                "|${categoryEntity.assembly_id}" +
                "|${viewModel.currentCategoryId}" +
                "|${viewModel.currentHomePageType}" +
                "|s"
        // For movie 88, recommend status 1, index 2, assembly 7, category 12 and type ALL, the
        // logged value is "88|1|2|7|12|ALL|s".
        VCLogGlobal.getInstance().setActionLog("ZR1", recommend)
    }

    /**
     * 首页骨架屏加载动画
     */
    internal fun toggleSkeleton(isShow: Boolean) {
        if (isShow) {
            skeletonScreen!!.visibility = View.VISIBLE
            skeletonScreen!!.startShimmerAnimation()
        } else {
            skeletonScreen!!.visibility = View.GONE
            skeletonScreen!!.stopShimmerAnimation()
        }
    }

    private fun notifyDailyFragmentState() {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // The daily view is looked up and told the current isResume only while position 0 is the
        // first visible item. When the list is scrolled away, or uses another layout manager,
        // nothing is sent. In the lifecycle hooks this is called after super, so isResume is
        // already updated.
        if (manager.findFirstVisibleItemPosition() != 0) return
        val dailyView = HomeDailyParentView.findDailyView(recyclerView) ?: return
        dailyView.receiverFragmentState(isResume)
    }
}
