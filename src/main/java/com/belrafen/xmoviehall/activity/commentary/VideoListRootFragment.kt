/*
 * Embeds the narration list player in a fragment: initData takes a CommentaryViewModel scoped to
 * the host activity, starts the shared SinglePlayerLibrary on its list source and adds
 * VideoListFragment through childFragmentManager. Rotation swaps the player receivers and toggles
 * the action, navigation and, under CommentaryHomeActivity, bottom bars; landscape also pushes
 * FullVideoListFragment onto the child back stack. The host calls onBackClick to leave landscape,
 * and hiding or showing the fragment pauses or conditionally resumes the player while publishing
 * VideoListRootFragmentIsShow.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.render.AspectRatio
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.cover.FullListVideoCover
import com.belrafen.xmoviehall.activity.commentary.cover.VideoNarrateCover
import com.belrafen.xmoviehall.fragment.BaseFragment
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.utils.AppUtil
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.xmoviehall.utils.ScreenUtils

/**
 * 解说列表
 */
class VideoListRootFragment : BaseFragment() {

    /**
     * Keyed on the host activity's ViewModelStore, so it is shared with that activity; reading it
     * needs an attached AppCompatActivity host, otherwise the cast throws.
     */
    private val vm by lazy {
        ViewModelProvider(activity as AppCompatActivity, ViewModelProvider.NewInstanceFactory()).get(
            CommentaryViewModel::class.java
        )
    }
    private lateinit var videoNarrateCover: VideoNarrateCover
    /**
     * Created at the first switch to landscape and sized from the host's screen height and width
     * at that moment.
     */
    private val fullScreenCover: FullListVideoCover by lazy {
        FullListVideoCover(requireContext()).also {
            it.setActivity(activity)
            it.setFullScreenValue(
                ScreenUtils.getScreenHeight(activity),
                ScreenUtils.getScreenWidth(activity)
            )
        }
    }

    /**
     * The as? cast makes this a no-op under any host other than CommentaryHomeActivity.
     */
    private fun actionSwitchBottomBarShowState(value: Boolean) {
        (activity as? CommentaryHomeActivity)?.actionSwitchBottomBarShowState(value)
    }

    private fun initPlayer() {
        SinglePlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        SinglePlayerLibrary.switchDecoder(5)
        SinglePlayerLibrary.play(vm.mListDataSource)
    }

    private fun loadRootFragment() {
        var rootFragment =
            childFragmentManager.findFragmentByTag(VideoListFragment::class.java.simpleName)
        if (rootFragment == null) {
            rootFragment = VideoListFragment.newInstance()
        }
        childFragmentManager.beginTransaction().run {
            if (rootFragment.isAdded) {
                show(rootFragment)
            } else {
                add(
                    R.id.ShowDialogFragment_fl_parent, rootFragment,
                    VideoListFragment::class.java.simpleName
                )
            }
            commit()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_video_list

    /**
     * The cover is created first because the closing setReceiver(0) reads it; the player starts
     * before the list fragment is added.
     */
    override fun initData() {
        videoNarrateCover = VideoNarrateCover(requireContext())
        childFragmentManager.addOnBackStackChangedListener(onBackStackListener)
        lifecycle.addObserver(vm)
        initPlayer()
        loadRootFragment()
        setReceiver(0)
    }

    /**
     * Runs after each child back-stack change and refreshes scroll state only on a
     * VideoListFragment that is showing and resumed.
     */
    private val onBackStackListener = FragmentManager.OnBackStackChangedListener {
        childFragmentManager.fragments.forEach {
            if (it.isAdded && !it.isHidden && it.isVisible && it.isResumed && it is VideoListFragment) it.scrollStatus()
        }
    }

    /**
     * New instances go on the child back stack with the list hidden in the same transaction, so
     * the pop in onBackClick restores the list.
     */
    fun loadFragment() {
        var fragment =
            childFragmentManager.findFragmentByTag(FullVideoListFragment::class.java.simpleName)
        if (fragment == null) fragment = FullVideoListFragment.newInstance()

        childFragmentManager.beginTransaction().run {
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(
                    R.id.ShowDialogFragment_fl_parent,
                    fragment,
                    FullVideoListFragment::class.java.simpleName
                )
                addToBackStack(null)
            }

            childFragmentManager.findFragmentByTag(VideoListFragment::class.java.simpleName)
                ?.also {
                    hide(it)
                }
            commit()
        }
    }

    /**
     * Returns true when it handled the press by turning portrait and popping the full-screen list;
     * in portrait it returns false and changes nothing.
     */
    fun onBackClick(): Boolean {
        if (ScreenUtils.isScreenLandscape(context)) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            childFragmentManager.popBackStack()
            return true
        }
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setReceiver(0)
            AppUtil.showActionBar(context)
            AppUtil.showNavigationBar(activity)
        } else {
            setReceiver(1)
            AppUtil.hideActionBar(context)
            AppUtil.hideNavigationBar(activity)
            loadFragment();
        }
    }

    override fun onDestroy() {
        childFragmentManager.removeOnBackStackChangedListener(onBackStackListener)
        super.onDestroy()
    }

    /**
     * The global flag becomes true only when the fragment is not hidden and isResume holds. When
     * showing, playback resumes only if the network type is anything other than "0" or the stored
     * IS_SHOW_MOBILE_REMIND flag is true; hiding always pauses.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VideoListRootFragmentIsShow = !hidden && isResume
        if (VideoListRootFragmentIsShow) {
            if (PumpkinNetObserved.getInstance().nowNetType != "0" || SharedInstance
                    .getBoolean("IS_SHOW_MOBILE_REMIND", false)
            ) {
                SinglePlayerLibrary.get().resume()
            }
        } else {
            SinglePlayerLibrary.get().pause()
        }
    }

    /**
     * Releases the shared player only when the host activity is finishing, after changing its
     * decoder; a plain pause keeps it.
     */
    override fun onPause() {
        super.onPause()
        if (activity?.isFinishing == true) {
            SinglePlayerLibrary.switchDecoder(4)
            SinglePlayerLibrary.get().releasePointer()
        }
    }

    /**
     * Same receiver swap as in VideoListActivity, plus the bottom bar: shown for portrait, hidden
     * for landscape. Values other than 0 and 1 do nothing.
     */
    fun setReceiver(type: Int) {
        when (type) {
            0 -> {
                SinglePlayerLibrary.get().setLooping(true)
                SinglePlayerLibrary.get().addReceiver(VIDEO_NARRATE_LIST_COVER, videoNarrateCover)
                SinglePlayerLibrary.get().removeReceiver("full_video_list_screen", false);

                actionSwitchBottomBarShowState(true)
            }
            1 -> {
                SinglePlayerLibrary.get().removeReceiver(VIDEO_NARRATE_LIST_COVER)
                SinglePlayerLibrary.get().addReceiver("full_video_list_screen", fullScreenCover);
                SinglePlayerLibrary.get().setLooping(false)

                actionSwitchBottomBarShowState(false)
            }
        }
    }

}
