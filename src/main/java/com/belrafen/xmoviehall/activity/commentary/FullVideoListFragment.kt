/*
 * Shows the shared view model's commentary videos as a full-screen landscape list in which one
 * item at a time snaps into view, and moves the single shared player into that item's container. A
 * page selection runs the snap listener, which attaches the player container and switches the
 * playing URL. The selection can come from a user swipe or from the player's play-next callback
 * scrolling the list. vm.dataList and the adapter are appended together, so list indexes double as
 * adapter positions. vm.mCurrentPos carries the current item through the activity-scoped view
 * model, and more pages arrive through the observed view-model result.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.adapter.FullConsultPlayerAdapter
import com.belrafen.xmoviehall.activity.commentary.cover.FullListVideoCover
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.view.SplendidSnapHelper

class FullVideoListFragment : Fragment() {

    /**
     * Scoped to the activity, so the list and vm.mCurrentPos are shared with other fragments of
     * the same activity.
     */
    private val vm: CommentaryViewModel by activityViewModels()


    /**
     * Looked up once by id; if the found receiver is not a FullListVideoCover, this is null and
     * every receiver step below is skipped.
     */
    val receiver: FullListVideoCover? by lazy {
        SinglePlayerLibrary.get().findReceiverById("full_video_list_screen") as? FullListVideoCover
    }

    // 当前Item位置
     var currentPosition = -1
    private var isScrollUser: Boolean = true

    companion object {
        @JvmStatic
        fun newInstance(): FullVideoListFragment {
            val fragment = FullVideoListFragment()

            return fragment
        }
    }

    private lateinit var srlLayout: SmartRefreshLayout

    /**
     * Both callbacks check isAdded because requireActivity() throws once the fragment is detached.
     */
    private val fullScreenCover = object : FullListVideoCover.FullVideoCoverListener {
        override fun clickBack() {
            if (!SinglePlayerLibrary.get().isPlaying()) {
                SinglePlayerLibrary.get().resume()
            }

            if (isAdded) {
                requireActivity().onBackPressed()
            }
        }

        override fun clickSmallScreen() {
            if (isAdded) {
                requireActivity().onBackPressed()
            }
        }
    }


    lateinit var rvList: RecyclerView
    lateinit var snapHelper: SplendidSnapHelper
    /**
     * currentPosition starts at -1, so the first selected page never matches it and is always
     * loaded.
     */
    private val onItemSelectedListener = SplendidSnapHelper.OnPageSelectListener { position ->
        if (position == currentPosition) {
            return@OnPageSelectListener
        }


        receiver?.mCurrentPos = position
        vm.mCurrentPos = position

        // The container must be attached before playNext so that the switched video renders inside
        // the newly selected item.
        loadPlayerContainer(position)
        playNext(position)
        currentPosition = position
    }

    val adapter: FullConsultPlayerAdapter by lazy {
        FullConsultPlayerAdapter {
            // isPreloading is cleared in the initData observer when a page arrives. nextPage()
            // gives 1 for an empty list, since (0 + 19) / 20 + 1 = 1.
            if (!adapter.isPreloading) { // 如果当前有列表加载中则不再重复加载
                vm.loadCommentaryVideoList(nextPage())
            }
        }
    }

    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 锁定横屏
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE //请求横屏
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_video_list_full, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()


        // Undoes addListener from initView, so a recreated view does not register a second
        // listener on the same receiver.
        receiver?.removeListener(fullScreenCover)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }

    @SuppressLint("RestrictedApi")
    fun initView(view: View) {
        receiver?.let {
           // The cover gets vm.dataList and reads items by the same indexes as the adapter.
           it.mDataList = vm.dataList
            it.fromVideoNarrate = true
            it.addListener(fullScreenCover)

            it.setOnPlayerPreparedListener { hideVideoCover(vm.mCurrentPos) }
            // Only advances vm.mCurrentPos and scrolls; the snap listener then performs the actual
            // switch when the page settles.
            it.onPlayNextCallback { playNext(false) }
            it.setActivity(requireActivity())
        }

        rvList = view.findViewById(R.id.rv_video_list)
        snapHelper = SplendidSnapHelper()
        snapHelper.attachToRecyclerView(rvList)

        snapHelper.setOnPageSelectListener(onItemSelectedListener)

        rvList.adapter = adapter
        // Keeps RecyclerView from restoring a saved scroll position, leaving the layout listener's
        // scrollToPosition to choose the item.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT
        adapter.addData(vm.dataList)

        // Runs on the first layout only, when item views exist, so the initial item can be
        // scrolled to and given the player.
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (receiver != null) {
                rvList.scrollToPosition(vm.mCurrentPos)
                // Posted so that the scroll has been laid out before getViewByPosition looks up
                // the item's container.
                rvList.post {
                    loadPlayerContainer(vm.mCurrentPos)
                    playNext(vm.mCurrentPos)
                }
            }


            val vto = rvList.viewTreeObserver
            // Removing itself keeps later layouts from jumping back to the stored position and
            // restarting playback.
            vto.removeOnGlobalLayoutListener(layoutListener)
        }

       srlLayout = view.findViewById(R.id.srl_layout)
        srlLayout.let {
            it.setOnLoadMoreListener {
                vm.loadCommentaryVideoList(nextPage())
            }
        }

        val vto = rvList.viewTreeObserver
        vto.addOnGlobalLayoutListener(layoutListener)


        initPlayer()
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        hideBar(requireActivity() as AppCompatActivity)

        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            // 网络类型不是 "1" 且播放器状态为 4 时，保持暂停，不恢复播放
            if (PumpkinNetObserved.getInstance().nowNetType != "1" &&
                SinglePlayerLibrary.getState() == 4
            ) {
                SinglePlayerLibrary.pause()
                return
            }

            SinglePlayerLibrary.resume()
        } else {
            // 进入内页面之后如果没有网，则暂停播放
            SinglePlayerLibrary.pause()
        }
    }

    private fun addUrl() {
        // Each call walks the whole list, so URLs from earlier pages are passed again and an empty
        // URL shows its toast again on every page load.
        val list = vm.dataList
        if (list.isNotEmpty()) {
            for (bean in list) {
                if (TextUtils.isEmpty(bean.video_media_url)) {
                    ToastUtil.showToast(getString(R.string.video_lost), Toast.LENGTH_LONG)
                    continue
                }

                // The URL is passed as both of the first two arguments, with the item id as the
                // third.
                vm.mListDataSource.addPreloadUrl(
                    bean.video_media_url ?: "", bean.video_media_url ?: "",
                    bean.id()
                )
            }

            // Assigned only when the list has items, so an empty list leaves the player's data
            // source unchanged.
            SinglePlayerLibrary.get().mListDataSource = vm.mListDataSource
        }
    }

    private fun initData() {
        vm.observerVideoNarrateEntity().observe(viewLifecycleOwner) {
            // A result that arrives while the fragment is not visible is dropped entirely.
            if (!isVisible) return@observe
            if (it?.data != null) {
                // The page is added to both lists at once, keeping dataList indexes equal to
                // adapter positions, which playNext and hideVideoCover rely on.
                vm.dataList.addAll(it.data!!)
                adapter.addData(it.data!!)
            }

            adapter.isPreloading = false
            addUrl()

            // Only the active refresh or load-more state is closed; in any other state nothing is
            // finished.
            if (srlLayout.state == RefreshState.Refreshing) {
                srlLayout.finishRefresh()
            } else if (srlLayout.state == RefreshState.Loading) {
                srlLayout.finishLoadMore()
            }
        }
    }

    /**
     * 隐藏头部
     */
    private fun hideBar(activity: AppCompatActivity) {
        val bar = activity.supportActionBar
        bar?.setHideOnContentScrollEnabled(false)
        bar?.hide()
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    fun loadPlayerContainer(position: Int) {
        val flPlayerContainer =
            adapter.getViewByPosition(
                rvList,
                position,
                R.id.fl_full_player_container
            )
        // The view is null when the item is not laid out, for example when it has been recycled,
        // and then the player stays where it was.
        if (flPlayerContainer != null) {
            SinglePlayerLibrary.attachContainer(flPlayerContainer as FrameLayout)
        }
    }

    private fun playNext(pos: Int) {
        // Relies on pos being a valid index into dataList.
        val itemData = vm.dataList[pos] ?: return

        moveToNextVideo(pos, itemData)
        SinglePlayerLibrary.get().resume()
        // The title is set from the selected item, using an empty string when the name is null.
        receiver?.let {
            it.setTitleName(itemData.video_name ?: "")
            if (it.playerStateGetter?.state == 4) {
                SinglePlayerLibrary.resume()
            }
        }
    }


    /**
     * 切换播放下一集，主动切换：手动的话，需要滚动列表，再触发列表滚动的监听
     */
    private fun playNext(isScrollUser: Boolean) {
        this.isScrollUser = isScrollUser

        val position = vm.mCurrentPos
        // With 5 items and vm.mCurrentPos at 4, 4 + 1 < 5 fails, so the last item neither advances
        // nor scrolls.
        if (position + 1 < vm.dataList.size) {
            vm.mCurrentPos += 1

            rvList.smoothScrollToPosition(vm.mCurrentPos)
        }
    }

    private fun hideVideoCover(pos: Int) {
        // Hides the item's cover image so the video shows; this does nothing if the item view is
        // not found.
        val iv_cover = adapter.getViewByPosition(rvList, pos, R.id.iv_cover)
        iv_cover?.visibility = View.GONE
    }

    /**
     * 切换到指定条目的视频
     */
    private fun moveToNextVideo(pos: Int, itemData: VideoNarrateResultEntity.DataBean) {
        // The player is left untouched in this state.
        if (SinglePlayerLibrary.getState() == -1) {
            return
        }
        // 如果是同一个，则忽略
        val listDataSource = SinglePlayerLibrary.mListDataSource
        val mCurrentPlayId = listDataSource?.getCurrentPlayId()
        // A null play id compared with a null URL counts as equal, so a null URL never reaches
        // moveTo.
        if (!mCurrentPlayId.equals(itemData.video_media_url, false)) {
            if (itemData.video_media_url != null) {
                listDataSource?.moveTo(
                    itemData.video_media_url!!
                )
            }

        } else { // 如果是同一个，则判断播放状态
            val playerState = SinglePlayerLibrary.getState()
            if (playerState == 3) {
                hideVideoCover(pos)
            }
        }
    }

    /**
     * 返回下一页的页码
     */
    internal fun nextPage(): Int {
        // Page size is 20 and the page number is derived from the list length: 40 items gives page
        // 3, and 45 items, whose last page was short, gives page 4, so that page is not fetched
        // again.
        return (vm.dataList.size + 19) / 20 + 1
    }

}
