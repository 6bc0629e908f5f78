/*
 * Shows a vertically snapping list of narration videos in which only the selected row holds the
 * one player owned by SinglePlayerLibrary. The list comes from the activity-scoped view model:
 * initData asks it to load, and the observer merges each delivered page into both vm.dataList and
 * the adapter, registers the play URLs for preloading and then selects row 0. When a page is
 * selected, toSelectPage and pageSelected move the player container into that row and point the
 * data source at its URL. Player and cover callbacks then hide the row's thumbnail or show the
 * mobile-data reminder. vm.mCurrentPos is the shared index that every lookup uses, and initView
 * must run before initData because it assigns the lateinit views.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.adapter.VideoListAdapter
import com.belrafen.xmoviehall.activity.commentary.cover.VideoNarrateCover
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.utils.NetworkUtil
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.xmoviehall.utils.toTranslate
import com.belrafen.xmoviehall.view.CustomMobilePlayToast
import com.belrafen.xmoviehall.view.MobileRemindView
import com.belrafen.xmoviehall.view.SplendidSnapHelper

class VideoListFragment : Fragment() {

    /**
     * Starts at -1 so that the first selection of row 0 is not skipped by the mCurrentItem != pos
     * checks.
     */
    private var mCurrentItem: Int = -1//当前展示项
    private var mCollectionItem: Int = -1//当前选中项
    /**
     * Scoped to the activity, so vm.dataList and vm.mCurrentPos outlive this fragment's view and
     * are there again when the view is recreated.
     */
    private val vm: CommentaryViewModel by activityViewModels()
    /**
     * Once true it stays true for this fragment instance, so the mobile-play toast is shown at
     * most once.
     */
    private var isShowMobileToast = false
    lateinit var rvVideoList: RecyclerView
    private lateinit var srlLayout: SmartRefreshLayout
    private lateinit var layoutListener: OnGlobalLayoutListener
    private lateinit var snapHelper: SplendidSnapHelper
    private lateinit var rlNetworkErrorView: LinearLayoutCompat
    /**
     * The first callback lets the adapter request the next page while the user scrolls, and the
     * second switches the activity to landscape.
     */
    private val mAdapter: VideoListAdapter by lazy {
        VideoListAdapter({
            vm.loadCommentaryVideoList(nextPage())
        }, { _, _ ->
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        })
    }

    /**
     * This is null when no receiver has that id or the receiver is not a VideoNarrateCover; in
     * that case initView attaches no cover listener.
     */
    private val videoNarrateCover: VideoNarrateCover? by lazy { SinglePlayerLibrary.findReceiverById("video_narrate_list_cover") as? VideoNarrateCover }

    companion object {
        @JvmStatic
        fun newInstance() = VideoListFragment()
    }

    val onPlayerEventListener = object : SinglePlayerEventListenerLibrary() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {

            // While VideoListRootFragmentIsShow is false, every event first pauses the shared
            // player, and the event is still dispatched below.
            if (!VideoListRootFragmentIsShow) {
                SinglePlayerLibrary.pause()
            }
            // The second and third codes both reveal the player in the current row; the first runs
            // the mobile-data check, but only while the fragment is added.
            when (eventCode) {
                -99018 -> {
                    if (isAdded) {
                        checkMobileRemind()//判断是否需要提醒流量播放

                    }
                }
                -99015 -> {
                    itemOnStartPlay(vm.mCurrentPos)
                }
                -99006 -> {
                    itemOnStartPlay(vm.mCurrentPos)
                }
            }
        }
    }
    /**
     * These callbacks come from the cover when the network type changes, and all of them act on
     * the row at vm.mCurrentPos.
     */
    private val videoNarrateCoverListener = object : VideoNarrateCover.VideoNarrateCoverListener {
        override fun nowNetIsMobile() {
            checkMobileRemind()
        }

        override fun nowNetIsWifi() {
            hideCover()
            hideMobileRemind(vm.mCurrentPos)
            if (SinglePlayerLibrary.get().getState() == 4) {
                //处于暂停状态，切换为播放
                SinglePlayerLibrary.get().resume()
            }
        }

        override fun doubleClickLike() {
            if (isAdded) {
            }
        }

    }

    /**
     * This acts only when nowNetType is "0". If the IS_SHOW_MOBILE_REMIND preference is false, it
     * shows the current row's reminder with the video size and pauses; otherwise it shows the
     * row's toast once.
     */
    private fun checkMobileRemind() {

        if (vm.dataList.isEmpty()) {
            return
        }
        // This expects vm.mCurrentPos to be an index inside vm.dataList; any other value throws.
        val bean = vm.dataList[vm.mCurrentPos]
        if (PumpkinNetObserved.getInstance().nowNetType == "0") {
            if (!SharedInstance.getBoolean("IS_SHOW_MOBILE_REMIND", false)) {
                val tempRemindView =
                    mAdapter.getViewByPosition(vm.mCurrentPos, R.id.mobie_remind_view)
                if (tempRemindView is MobileRemindView) {
                    val mobileRemindView = tempRemindView
                    mobileRemindView.setSize(bean.video_media_size ?: "")
                    setMobileListener(mobileRemindView)
                    mobileRemindView.show()
                    SinglePlayerLibrary.pause()
                }
            } else {
                if (!isShowMobileToast) {
                    val tempToastView =
                        mAdapter.getViewByPosition(vm.mCurrentPos, R.id.tv_mobile_play_toast)
                    if (tempToastView is CustomMobilePlayToast) {
                        val toast = tempToastView
                        toast.show()
                    }
                    // The flag is set even when the row is not bound and no toast view was found.
                    isShowMobileToast = true
                }
            }
        }
    }

    /**
     * This does nothing if the row at that position is not currently bound.
     */
    private fun hideMobileRemind(position: Int) {
        val view = mAdapter.getViewByPosition(
            position,
            R.id.mobie_remind_view
        ) ?: return
        view.visibility = View.GONE
    }

    private fun initData() {
        // The !! throws if the view or the id is missing; onViewCreated calls this only after the
        // layout is inflated.
        rlNetworkErrorView = view?.findViewById(R.id.rlNetworkErrorView)!!
        if (!NetworkUtil.isNetworkValidate(requireContext())) {
            rlNetworkErrorView.visibility = View.VISIBLE
        }
        view?.findViewById<TextView>(R.id.tv_retry)?.setOnClickListener {
            if (NetworkUtil.isNetworkValidate(requireContext())) {
                vm.loadCommentaryVideoList();
                if (NetworkUtil.isNetworkValidate(requireContext())) {
                    showProgress()
                }
            }
        }
        if (NetworkUtil.isNetworkValidate(requireContext())) {
            showProgress()
        }
        // Worked cases: a load-more appends the page to both lists, a pull-to-refresh replaces
        // both, and a first load while visible also replaces both. A delivery while the fragment
        // is not visible appends to the adapter only, which leaves vm.dataList behind the adapter.
        vm.observerVideoNarrateEntity().observe(viewLifecycleOwner) { videoNarrateEntity: VideoNarrateResultEntity? ->
            //隐藏网络提示
            if (rlNetworkErrorView.visibility == View.VISIBLE) {
                rlNetworkErrorView.visibility = View.GONE;
            }
            hideProgress()
            val dataList = videoNarrateEntity?.data
            // A page the adapter preloads while the user scrolls is a load-more too.
            val isLoadMore = srlLayout.isLoading || mAdapter.isPreloading
            // A null page changes no list, but the progress dialog is still hidden and any running
            // refresh or load-more is still finished below.
            if (dataList != null) {
                if (isLoadMore) {
                    vm.dataList.addAll(dataList)
                    mAdapter.addData(dataList)
                } else {
                    if (srlLayout.isRefreshing) {
                        vm.dataList.clear()
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                        vm.dataList.addAll(dataList)
                        mAdapter.setNewData(dataList)
                    } else {
                        if (isVisible) {
                            vm.dataList.clear()
                            mAdapter.data.clear()
                            mAdapter.notifyDataSetChanged()
                            vm.dataList.addAll(dataList)
                            mAdapter.setNewData(dataList)
                        } else {
                            mAdapter.addData(dataList)
                        }
                    }
                }
            }
            // This is reset on every delivery, including a null page, because the load-more
            // listener ignores requests while it is true.
            mAdapter.isPreloading = false
            if (isVisible) {
                // Preload URLs are registered only while visible; a delivery received while hidden
                // registers none.
                addUrl(isLoadMore)
            }
            // After a refresh or first load of the shown list, but not after load-more, selection
            // jumps back to item 0. It is posted so the new rows are bound before getViewByPosition
            // looks them up.
            if (isVisible && (srlLayout.isRefreshing || !isLoadMore)) {
                rvVideoList.post({
                    vm.mCurrentPos = 0
                    mCurrentItem = 0
                    mCollectionItem = 0
                    pageSelected(0)
                    hideCover()
                })
            }
            when {
                // The state is checked instead of the listener that fired, so a preload delivery
                // that arrives while no animation runs finishes nothing.
                srlLayout.state == RefreshState.Refreshing -> {
                    srlLayout.finishRefresh()
                }
                srlLayout.state == RefreshState.Loading -> {
                    srlLayout.finishLoadMore()
                }
            }
        }
        // Any position posted by the view model scrolls the list there; selection then follows
        // through the snap helper's page callback.
        vm.observerCurrentPosition().observe(viewLifecycleOwner) {
            rvVideoList.smoothScrollToPosition(it)
        }
        // The first load uses the view model's default argument instead of nextPage().
        if (NetworkUtil.isNetworkValidate(requireContext())) {
            vm.loadCommentaryVideoList()
        }
    }

    // The loading dialog of either host: CommentaryHomeActivity, or VideoListActivity on its own.
    private fun showProgress() = (activity as? VideoListActivity)?.showProgress() ?: (activity as? CommentaryHomeActivity)?.showProgress()

    private fun hideProgress() = (activity as? VideoListActivity)?.hideProgress() ?: (activity as? CommentaryHomeActivity)?.hideProgress()

    /**
     * On load-more, the preload list is cleared and then every row is added again. With 20 rows
     * loaded and a second page of 20, it ends with 40 entries. On other loads, entries are added
     * without clearing.
     */
    private fun addUrl(isLoad: Boolean) {
        if (isLoad) {
            vm.mListDataSource.clearPreload()
        }
        if (vm.dataList.isNotEmpty()) {
            for (bean in vm.dataList) {
                if (!TextUtils.isEmpty(bean.video_media_url)) {
                    // The URL is passed as the first two arguments and the row id as the third.
                    vm.mListDataSource.addPreloadUrl(
                        bean.video_media_url ?: "",
                        bean.video_media_url ?: "",
                        bean.id()
                    )
                } else {
                    // One toast is shown for each row that has no URL, so a page with three such
                    // rows shows it three times.
                    ToastUtil.showToast(getString(R.string.video_lost), Toast.LENGTH_LONG)
                }
            }
            // The data source is handed to the shared player only when there is at least one row.
            SinglePlayerLibrary.get().mListDataSource = vm.mListDataSource
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_video_list, container, false)
    }

    /**
     * The shared player is paused on every pause, but the pointer is released only when the
     * activity is finishing.
     */
    override fun onPause() {
        super.onPause()
        SinglePlayerLibrary.pause()
        if (requireActivity().isFinishing) {
            SinglePlayerLibrary.releasePointer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is shared and outlives this view, so the listener added in initView goes
        // with it.
        SinglePlayerLibrary.removeEventListener(onPlayerEventListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    /**
     * When playback starts, this hides the row's thumbnail and shows its full-screen button. A row
     * that is not bound is skipped silently.
     */
    private fun itemOnStartPlay(position: Int) {
        mAdapter.getViewByPosition(rvVideoList,position, R.id.rl_list_player_item_video_image)?.let {
            it.visibility = View.GONE
        }
        mAdapter.getViewByPosition(
            position,
            R.id.iv_video_narrate_full_screen
        )?.let {
            it.visibility = View.VISIBLE
        }
        mAdapter.getViewByPosition(vm.mCurrentPos, R.id.mobie_remind_view)

    }

    /**
     * This moves the shared player's container into the row's frame at pos. The bottom padding is
     * 24% of the frame height, so a 1000 px frame gets 240 px. A frame that has not been laid out
     * yet has height 0 and gets no padding.
     */
    private fun loadContainer(pos: Int) {
        val rlPlayerParent = mAdapter.getViewByPosition(pos, R.id.fl_list_player_item_play_parent)
        Log.d("VideoListFragment_", "loadContainer: $rlPlayerParent")
        if (null != rlPlayerParent) {
            val newParent = (rlPlayerParent as FrameLayout)
            val template = SinglePlayerLibrary;
            template.detachContainer(newParent)
            //手动调整Cover的高度，避免出现Cover被遮盖的情况
            val developPadding = (newParent.height * 0.24).toInt()
            rlPlayerParent.setPaddingRelative(
                newParent.paddingLeft,
                newParent.paddingTop,
                newParent.paddingRight,
                developPadding
            )
            template.attachContainer(rlPlayerParent)
        }
    }

    /**
     * Page size is taken as 20: 40 rows asks for page 3, 45 rows, whose last page was short, asks
     * for page 4 so that page is not fetched again, and an empty list asks for page 1. The refresh
     * listener clears vm.dataList before calling this, so a refresh always requests page 1.
     */
    private fun nextPage() = (vm.dataList.size + 19) / 20 + 1

    private fun setMobileListener(mobileView: MobileRemindView) {
        mobileView.setMobileRemindListener(object :
            MobileRemindView.MobileRemindListener {
            override fun continuePlay() {
            }
        })
    }

    /**
     * Repeat selections of the same row are ignored. vm.mCurrentPos is set before pageSelected
     * because pageSelected and hideCover read it.
     */
    private fun toSelectPage(pos: Int) {
        if (mCurrentItem != pos) {
            vm.mCurrentPos = pos
            pageSelected(pos)
            mCurrentItem = pos
            mCollectionItem = pos
        }
    }

    /**
     * The lookup runs inside the post, so it uses vm.mCurrentPos as it is when the post executes,
     * not when hideCover is called.
     */
    fun hideCover() {
        rvVideoList.post {
            mAdapter.getViewByPosition(
                rvVideoList,
                vm.mCurrentPos,
                R.id.rl_list_player_item_video_image
            )?.let {
                it.visibility = View.GONE
            }
        }


    }

    /**
     * This assigns srlLayout and rvVideoList, which initData and the observers read, so
     * onViewCreated calls it first.
     */
    fun initView(view: View) {
        videoNarrateCover
            ?.let {
                it.setVideoNarrateCoverListener(videoNarrateCoverListener)
                it.setOnPlayOrPause { _, _ ->

                }
            }
        lifecycle.addObserver(vm)
        lifecycle.addObserver(vm)
        srlLayout = view.findViewById(R.id.srl_layout)
        srlLayout
            .setOnLoadMoreListener { refreshLayout: RefreshLayout? ->
                if (!mAdapter.isPreloading) {
                    vm.loadCommentaryVideoList(nextPage())
                }
            }
        srlLayout.setOnRefreshListener { refreshLayout: RefreshLayout? ->
            vm.dataList.clear()
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            vm.loadCommentaryVideoList(nextPage())
        }
        rvVideoList = view.findViewById(R.id.rv_video_list)
        rvVideoList.adapter = mAdapter
        mAdapter.bindToRecyclerView(rvVideoList)

        // The stored vm.mCurrentPos is passed to caculate so that snapping starts from the row
        // that was selected before the view was recreated.
        snapHelper = SplendidSnapHelper()
        snapHelper
            .setOnPageSelectListener { pos -> if (mCurrentItem != pos) toSelectPage(pos) }
        snapHelper.attachToRecyclerView(rvVideoList)
        snapHelper.caculate(vm.mCurrentPos)
        SinglePlayerLibrary.addEventListener(onPlayerEventListener)
        // This runs once after the first layout: it restores the stored position and selects it
        // after a post, then removes itself so later layouts do not re-run it.
        layoutListener = OnGlobalLayoutListener {
            rvVideoList.scrollToPosition(vm.mCurrentPos)
            mCollectionItem = vm.mCurrentPos
            rvVideoList.post { pageSelected(vm.mCurrentPos) }
            rvVideoList.viewTreeObserver
                .removeOnGlobalLayoutListener(layoutListener)
        }
        rvVideoList.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * If the row's URL differs from the current play id, the data source moves to that URL and
     * player events reveal the row later. If the URL already matches, the full-screen button is
     * shown and the cover hidden directly. pos must be inside vm.dataList.
     */
    fun pageSelected(pos: Int) {
        if (vm.dataList.isNotEmpty()) {
            val dataList = vm.dataList
            loadContainer(pos)
            if (dataList[pos].video_media_url != SinglePlayerLibrary.mListDataSource?.getCurrentPlayId()) {
                SinglePlayerLibrary.mListDataSource?.moveTo(dataList[pos].video_media_url ?: "")
            } else {
                mAdapter.getViewByPosition(pos, R.id.iv_video_narrate_full_screen)?.let {
                    it.visibility = View.VISIBLE
                }
                hideCover()
            }
        }
        // This network check runs even when the list is empty.
        if (!NetworkUtil.isNetworkValidate(requireContext())) {
            "请检查网络".toTranslate {
                ToastUtil.showToast(it)
            }
        }
    }

    /**
     * This re-adds the player listener and, after a post, re-snaps and re-selects the stored
     * position. It does nothing while the fragment is not added.
     */
    fun scrollStatus() {
        if (isAdded) {
            rvVideoList.scrollToPosition(vm.mCurrentPos)
            SinglePlayerLibrary.addEventListener(onPlayerEventListener)
            rvVideoList.post {
                snapHelper.caculate(vm.mCurrentPos)
                pageSelected(vm.mCurrentPos)
            }
        }
    }
}
