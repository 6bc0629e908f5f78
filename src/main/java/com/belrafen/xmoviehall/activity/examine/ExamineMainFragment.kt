/*
 * Shows a home page with a strip of category tabs and a RecyclerView list of items for the
 * selected category. Data comes from ExamineMainFragmentModel, which reports back through
 * dataListener. initView calls getServerData, or shows a retry state when offline. A successful
 * category load fills tabView. A tab click runs loadItemListData, and the item list it fetches is
 * handed to HomePageAdapter. HomePagePlayForScrollState drives playback from list scrolling and is
 * kept in step with the hidden, pause and resume callbacks, while the keep-screen-on window flag
 * follows visibility.
 */
package com.belrafen.xmoviehall.activity.examine

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.base.BaseFragmentLibrary
import cn.belrafen.base.util_lib.net.NetworkUtil
import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.entity.HomeCategoryItemEntity
import com.belrafen.xmoviehall.entity.examine.CircleImageView
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.examutils.HomePagePlayForScrollState
import com.belrafen.xmoviehall.utils.examutils.SPUtil

/**
 * File-level flag that any code in the package can read. It is set true when a category's item
 * list is requested and false when that list arrives. A failed request leaves it true.
 */
var isLoadingData: Boolean = false


class ExamineMainFragment : BaseFragmentLibrary(), View.OnClickListener {

    private lateinit var mainFragmentParent: ViewGroup

    private lateinit var categoryTitleView: CircleImageView

    private lateinit var recyclerView: RecyclerView


    /**
     * Category chosen most recently from the tab view; it is assigned in loadItemListData.
     */
    private var homeCategoryInfoEntity: com.belrafen.xmoviehall.entity.HomeCategoryEntity? = null

    /**
     * Created in initView after the adapter is attached, so lifecycle callbacks reach it through
     * null-safe calls.
     */
    private var playForScrollState: HomePagePlayForScrollState? = null

    private lateinit var searchView: ImageView

    private lateinit var tabView: AbsMainTabView

    lateinit var bottomPureEnterStandardMode: ImageView

    private lateinit var viewNavigation: ConstraintLayout

    private lateinit var homePageAdapter: HomePageAdapter

    private var mIsLoading: Boolean = true
    val TAG: String = "MainFragment"
    var FIRST_AD_POSITION: Int = 1//列表中的广告出现的位置
    var DEFAULT_ITEMS_PER_AD: Int = 10//列表中每10个item出现一个广告
    /**
     * In standard mode this same list instance is cleared, refilled and passed to the adapter on
     * every successful load.
     */
    var dataList: MutableList<HomeCategoryItemEntity.CatgItemListEntity> = mutableListOf()

    /**
     * Last item list received from the model while teenager mode is off.
     */
    var homeDatalist: List<HomeCategoryItemEntity.CatgItemListEntity> = mutableListOf()


    val ITEMS_COUNT = 30

    /**
     * tab item的点击事件
     */
    private val tabViewItemClickListener = object : AbsMainTabView.OnClickListener {
        /**
         * 点击分类类型 加载对应的数据
         * 1. 获取对应分类的数据
         * 2. 获取首页数据。
         */
        override fun onListItemClick(position: Int) {
            // The position is used directly as an index into the model's category list.
            loadItemListData(position)
        }


        override fun onExploreViewClick() {
            //如果当前没有网络
            if (!NetworkUtil.isNetWorkConnected()) {
                ToastUtil.showToast("请检查您的网络~")
                return
            }

        }

    }


    /**
     * 首页数据请求的回调
     */
    private val dataListener = object : ExamineMainFragmentModel.HomeDataListener {

        override fun onGetHomeDataSuccess(temId: String, entity: List<HomeCategoryItemEntity.CatgItemListEntity>) {
            LogUtil.d(TAG, "onGetHomeDataSuccess:")
            isLoadingData = false
            // Hides the loading state and jumps back to the top, so a newly chosen category starts
            // at its first item.
            StateView.with(recyclerView).showNormalState()
            recyclerView.scrollToPosition(0)
            // Tells the playback helper that a new page of data has arrived, after the list has
            // been reset to the top.
            playForScrollState?.onGetPageDataSuccess()
            // In teenager mode the received list goes straight to the adapter. Otherwise, for
            // example with 12 items, dataList is emptied, gets those 12 items and is then passed
            // to the adapter.
            if (TeenagersConfigWithService.isOpenTeenagersMode()) {
                homePageAdapter.setNewData(entity)
            } else {
                this@ExamineMainFragment.homeDatalist = entity
                this@ExamineMainFragment.dataList.clear()
                this@ExamineMainFragment.dataList.addAll(homeDatalist)
                mIsLoading = true

                homePageAdapter.setNewData(dataList)
            }

        }

        override fun onGetHomeDataFail() {
            // A failed item-list load replaces the list with a retry state.
            StateView.with(recyclerView).showRetryState(object : PageState.RetryClickListener {
                override fun onRetry() {
                }

            })
        }

        // Called after getHomeCategoryList; a null list leaves the tabs unchanged but still clears
        // the loading state.
        override fun onGetHomeCategorySuccess(homeCategoryList: List<com.belrafen.xmoviehall.entity.HomeCategoryEntity>?) {
            //数据请求成功停止loading
            StateView.with(recyclerView).showNormalState()
            //装载数据
            homeCategoryList?.let { tabView.setData(it) }
        }

        override fun onGetHomeCategoryFail() {
            //数据请求失败停止loading
            StateView.with(recyclerView).showRetryState(object : PageState.RetryClickListener {
                // Retrying a category failure repeats the whole getServerData sequence.
                override fun onRetry() {
                    getServerData()
                }

            })
        }

    }

    /**
     * 点击tab item后加载对应分类的数据。
     */
    private fun loadItemListData(catId: Int) {
        // Returns silently if categories have not loaded yet. catId is a tab position, so it must
        // be within the bounds of that list.
        val homeCategoryEntityList = ExamineMainFragmentModel.homeCategoryEntityList ?: return
        val categoryEntity = homeCategoryEntityList[catId]
        homeCategoryInfoEntity = categoryEntity
        refreshUserInfo()
        // Playback is stopped and the loading state shown before the request, so the old list does
        // not keep playing while new data loads.
        playForScrollState?.stopPlay()
        isLoadingData = true
        StateView.with(recyclerView).showLoadingState()
        recyclerView.visibility = View.VISIBLE
        // The model's current location is set to this category's assembly_index before the request
        // is made.
        ExamineMainFragmentModel.currentTemLocation = categoryEntity.assembly_index.toString()
        ExamineMainFragmentModel.getHomeDataList(
            temId = categoryEntity.assembly_id.toString(), assembly_prefix = categoryEntity.assembly_index
            , showType = categoryEntity.assembly_show_type, temName = categoryEntity.assembly_name.toString()
        )

    }

    override fun onClick(v: View?) {
    }

    private fun refreshUserInfo() {
    }

    private fun modeCheckStatus() {
        // In pure mode the navigation visibility is left as the layout defines it.
        if (!SPUtil.isPureMode) {
            upDateTeenagerStatus()
        }
    }

    /**
     * 更新青少年模式状态
     */
    private fun upDateTeenagerStatus() {
        // The navigation view is shown only while teenager mode is off.
        if (!TeenagersConfigWithService.isOpenTeenagersMode()) {
            viewNavigation.visibility = View.VISIBLE
        } else {
            viewNavigation.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the screen on while the page is in use; onHiddenChanged clears and restores the
        // flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The cast requires the host to be ExamineMainActivity; any other host throws
        // ClassCastException.
        val activity = activity as ExamineMainActivity
        categoryTitleView = findViewById(R.id.fragment_main_title_view) as CircleImageView
        recyclerView = findViewById(R.id.fragment_main_recycler_view) as RecyclerView
        mainFragmentParent = findViewById(R.id.fragment_main_parent) as ViewGroup
        searchView = findViewById(R.id.fragment_main_iv_search) as ImageView
        tabView = findViewById(R.id.fragment_main_tab_view) as AbsMainTabView
        viewNavigation = findViewById(R.id.fragment_main_navigation) as ConstraintLayout

        bottomPureEnterStandardMode = findViewById(R.id.fragment_main_bottom_pure_enter_standard_mode) as ImageView

        recyclerView.setHasFixedSize(true)

        searchView.setOnClickListener {
            //跳转时判断网络状态
            if (!NetworkUtils.isNetConnected(context)) {
                ToastUtil.showToast("请检查您的网络～")
                return@setOnClickListener
            }
            IntentUtil.jumpSearchActivity(context)
        }

        homePageAdapter = HomePageAdapter()
        //recycler init and adapter set
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = homePageAdapter
        // Built after the adapter and layout manager are set, then bound to the list's scrolling.
        playForScrollState = HomePagePlayForScrollState(context, fragment = this@ExamineMainFragment)
        playForScrollState?.monitorScrollForPlay(recyclerView)
        // Must run after viewNavigation has been found above.
        modeCheckStatus()
        tabView.setOnItemClickListener(tabViewItemClickListener)
        // When offline, nothing is requested until the user taps retry, which then runs
        // getServerData.
        if (!NetworkUtil.isNetWorkConnected()) {
            StateView.with(recyclerView).showRetryState(object : PageState.RetryClickListener {
                override fun onRetry() {
                    getServerData()
                }

            })
        } else {
            getServerData()
        }
    }

    override fun getServerData() {
        // The listener is registered before reset and the category request, so their callbacks
        // reach this fragment.
        ExamineMainFragmentModel.listener = dataListener
        ExamineMainFragmentModel.reset()
        ExamineMainFragmentModel.getHomeCategoryList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment informs playback and lets the screen turn off; showing it restores
        // the flag.
        playForScrollState?.onHomeFragmentHiddenChanged(hidden)
        if (hidden) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        }
    }


    override fun onPause() {
        super.onPause()
        // Playback is paused only when visible and not flagged to continue. The continue flag is
        // then cleared, so it covers a single pause.
        if (!isHidden && !HomePagePlayForScrollState.isGoOnPlay()) {
            playForScrollState?.onPauseForPlay()
        }
        playForScrollState?.setFragmentPause(true)
        HomePagePlayForScrollState.setGoOnPlay(false)
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only if the fragment is visible; the pause flag is cleared either way.
        if (!isHidden) {
            playForScrollState?.onResumeAndPlay()
        }
        playForScrollState?.setFragmentPause(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
