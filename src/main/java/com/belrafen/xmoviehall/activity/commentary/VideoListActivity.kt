/*
 * Runs the narration video list as a standalone screen: onCreate styles the navigation bar,
 * registers for network callbacks, starts the shared SinglePlayerLibrary on the view model's list
 * source and adds VideoListFragment. Rotation drives the player receivers: portrait attaches the
 * narrate cover with looping on, and landscape attaches the full-screen cover and pushes
 * FullVideoListFragment over the hidden list. Back in landscape returns to portrait and pops that
 * entry, and each back-stack change lets the visible list refresh its scroll state. Leaving needs
 * two back presses within two seconds, and the player is released on exit.
 */
package com.belrafen.xmoviehall.activity.commentary

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.render.AspectRatio
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.BaseActivity
import com.belrafen.xmoviehall.activity.commentary.cover.FullListVideoCover
import com.belrafen.xmoviehall.activity.commentary.cover.VideoNarrateCover
import com.belrafen.xmoviehall.net.PumpkinNetObserved
import com.belrafen.xmoviehall.player.NetObserver
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.ScreenUtils

@Deprecated("增加了底部tab，防止弄乱原有逻辑，使用[CommentaryHomeActivity]，如果不需要底部tab可以切换回来使用")
class VideoListActivity : BaseActivity(), NetObserver {

    /**
     * Built at the first switch to landscape and sized from the screen height and width read at
     * that moment, then kept for the activity's life.
     */
    private val fullScreenCover: FullListVideoCover by lazy {
        FullListVideoCover(this).also {
            it.setActivity(this)
            it.setFullScreenValue(
                ScreenUtils.getScreenHeight(this),
                ScreenUtils.getScreenWidth(this)
            )
        }
    }
    /**
     * Taken from this activity's ViewModelStore, so configuration changes get the same instance;
     * onCreate also makes it a lifecycle observer.
     */
    private val vm by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            CommentaryViewModel::class.java
        )
    }
    /**
     * Must be assigned before initVideo, since setReceiver(0) reads it and reading an unassigned
     * lateinit throws.
     */
    private lateinit var videoNarrateCover: VideoNarrateCover
    override fun getLayoutId(): Int = R.layout.activity_video_list

    override fun onCreate(savedInstanceState: Bundle?) {
        window?.also { it.navigationBarColor = resources.getColor(R.color.black) }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window?.decorView?.also { decorView ->
                window?.decorView?.also { decorView ->
                    decorView.systemUiVisibility =
                        window?.decorView?.systemUiVisibility!!.and(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
                }
            }
        }
        super.onCreate(savedInstanceState)
        registerNetReceiver()
        PumpkinNetObserved.getInstance().addNetObserverUpdate(this)
        videoNarrateCover = VideoNarrateCover(this)
        supportFragmentManager.addOnBackStackChangedListener(onBackStackListener)
        lifecycle.addObserver(vm)
        loadingDialog = LoadingDialog(this)
        initData()
        initNetWorkErrorView()
        initVideo()
    }

    override fun initView(savedInstanceState: Bundle?) {

    }

    private fun initData() {

    }

    private fun initNetWorkErrorView() {

    }

    private fun retry() {

    }

    override fun getServerData() {

    }

    /**
     * Only a VideoListFragment that is added, resumed, visible and not hidden gets scrollStatus;
     * while the full-screen list is on top the list is hidden, so nothing is called.
     */
    private fun findFragment() {
        supportFragmentManager.fragments.forEach {
            if (it.isAdded && !it.isHidden && it.isVisible && it.isResumed && it is VideoListFragment) {
                it.scrollStatus()
            }
        }
    }

    private fun initPlayer() {
        SinglePlayerLibrary.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        SinglePlayerLibrary.switchDecoder(5)
        SinglePlayerLibrary.play(vm.mListDataSource)
    }

    private fun initVideo() {
        initPlayer()
        loadRootFragment()
        setReceiver(0)
    }

    /**
     * Reusing an instance found by tag avoids a second copy after recreation; no back-stack entry
     * is made, so a pop never removes the list.
     */
    private fun loadRootFragment() {
        var rootFragment =
            supportFragmentManager.findFragmentByTag(VideoListFragment::class.java.simpleName)
        if (rootFragment == null) {
            rootFragment = VideoListFragment.newInstance()
        }
        supportFragmentManager.beginTransaction().run {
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

    private var currentLength: Long = 0
    /**
     * Time of the last exit toast; starting at 0 means the first press always shows the toast.
     */
    private var currentTime: Long = 0
    private val TIME_INTERVAL: Long = 2000
    /**
     * Example: toast at 10000 ms and a press at 11500 gives 1500, not above 2000, so the player is
     * released and the activity closes; a press at 12500 gives 2500 and only shows the toast
     * again.
     */
    override fun onBackPressed() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            || ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == requestedOrientation
            || ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE == requestedOrientation
        ) {
            // The pop undoes loadFragment's transaction, removing the full list and showing
            // VideoListFragment again.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            supportFragmentManager.popBackStack()
        } else {
            if (System.currentTimeMillis() - currentTime > TIME_INTERVAL) {
                Toast.makeText(this, getString(R.string.exit_tip), Toast.LENGTH_SHORT).show()
                currentTime = System.currentTimeMillis()
            } else {
                SinglePlayerLibrary.get().releasePointer()
                super.onBackPressed()
            }
        }
    }


    private val onBackStackListener = FragmentManager.OnBackStackChangedListener {
        findFragment()
    }

    /**
     * Portrait restores the narrate cover, the action bar and the bars. Landscape switches to the
     * full-screen cover and opens the full-screen list.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Any orientation other than portrait takes the landscape branch.
            setReceiver(0)
            showActionbar()
            showBar()
        } else {
            setReceiver(1)
            loadFragment()
        }
    }

    /**
     * Clears FLAG_FULLSCREEN, then replaces all system UI flags with layout-stable plus
     * immersive-sticky and removes the decor view's visibility listener.
     */
    private fun showBar() {
        val attrs = window.attributes
        attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = attrs
        window.clearFlags(View.SYSTEM_UI_FLAG_FULLSCREEN)

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.decorView.setOnSystemUiVisibilityChangeListener(null)
    }

    private fun showActionbar() {
        supportActionBar?.also {
            it.setHideOnContentScrollEnabled(true);
            it.show();
        }
    }

    fun hideActionbar() {
        supportActionBar?.also {
            it.setHideOnContentScrollEnabled(true);
            it.hide();
        }
    }


    /**
     * An existing instance is only shown; a new one is added with a back-stack entry while the
     * list is hidden in the same transaction, so one pop reverses both.
     */
    fun loadFragment() {
        var fragment =
            supportFragmentManager.findFragmentByTag(FullVideoListFragment::class.java.simpleName)
        if (fragment == null) {
            fragment = FullVideoListFragment.newInstance()
        }
        supportFragmentManager.beginTransaction().run {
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

            supportFragmentManager.findFragmentByTag(VideoListFragment::class.java.simpleName)
                ?.also {
                    hide(it)
                }
            commit()
        }
    }

    /**
     * Inside this class this member shadows the package-level TAG, so log lines here use this
     * value.
     */
    val TAG = "VideoListActivityTag"

    /**
     * 0 sets up portrait and 1 landscape; each adds one cover and removes the other by key, and
     * any other value changes nothing.
     */
    fun setReceiver(type: Int) {
        when (type) {
            0 -> {
                SinglePlayerLibrary.get().setLooping(true)
                SinglePlayerLibrary.get().addReceiver(VIDEO_NARRATE_LIST_COVER, videoNarrateCover)
                SinglePlayerLibrary.get().removeReceiver("full_video_list_screen", false);
            }
            1 -> {
                SinglePlayerLibrary.get().removeReceiver(VIDEO_NARRATE_LIST_COVER)
                SinglePlayerLibrary.get().addReceiver("full_video_list_screen", fullScreenCover);
                SinglePlayerLibrary.get().setLooping(false)
            }
        }
    }

    override fun onDestroy() {
        supportFragmentManager.removeOnBackStackChangedListener(onBackStackListener)
        super.onDestroy()
        PumpkinNetObserved.getInstance().removeNetObserver(this)
    }

    override fun netChange(available: Boolean) {
        PkLog.d(TAG, "---netChange available--->$available")
    }

    override fun nowNetIsMobile() {
        PkLog.d(TAG, "---nowNetIsMobile--->")
        checkUpdate()
    }

    override fun nowNetIsWifi() {
        PkLog.d(TAG, "---nowNetIsWifi--->")
        checkUpdate()
    }

    /**
     * Releasing only while finishing keeps the player across ordinary pauses.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            SinglePlayerLibrary.get().releasePointer()
        }
    }

    /**
     * Assigned in onCreate; while it is null both progress helpers do nothing.
     */
    private var loadingDialog: LoadingDialog? = null

    fun showProgress() {
        if (loadingDialog?.isShowing != true) {
            loadingDialog?.show()
        }
    }

    fun hideProgress() {
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }

}
