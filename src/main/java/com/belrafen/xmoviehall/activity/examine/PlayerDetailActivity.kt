/*
 * Shows the detail screen for one movie. It starts playback for the movie id passed in the intent,
 * fills the header from a detail request, and switches between an expanded header and a collapsed
 * layout that reveals a bottom detail panel. initView binds the views, starts the player and the
 * keyboard provider, and wires the AppBarLayout offset listener; getServerData attaches
 * dataListener to the model and requests the detail. mCurrentState tracks the header state so that
 * offset callbacks act only on transitions between states. The lifecycle methods keep the player,
 * the keyboard observer and the send-barrage bar in step with pause, resume, back and destroy.
 */
package com.belrafen.xmoviehall.activity.examine

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.base.player.utils.NetworkUtils
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.BaseActivity
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.utils.ConversionTimeUtils
import com.belrafen.xmoviehall.utils.UserInfoGlobal
import com.belrafen.xmoviehall.utils.examutils.KeyboardHeightObserver
import com.belrafen.xmoviehall.utils.examutils.KeyboardHeightProvider
import com.belrafen.xmoviehall.view.examine.BottomPlayDetailView
import com.belrafen.xmoviehall.view.examine.ElipsisArrowTextView
import com.belrafen.xmoviehall.view.examine.MovieDetailPlay
import com.belrafen.xmoviehall.view.examine.MovieOffLineView
import com.belrafen.xmoviehall.view.examine.ScreenLayoutConstraintLayout

/*
 * 用来跳转到详情页参数的key
 */
const val MOVIE_ID_DETAIL = "movie_id_detail"
/**
 * MOVIE_NAME equals the literal extra key read in onMovieOffLine, and MOVIE_ID_DETAIL and
 * VIEW_SOURCE_DETAIL equal the literal keys read in initView.
 */
const val MOVIE_NAME = "movie_name"
const val VIEW_SOURCE_DETAIL = "view_source_detail"

/**
 * Implements KeyboardHeightObserver so that mProvider can report keyboard and virtual-key heights.
 * The observer is attached only between onResume and onPause.
 */
class PlayerDetailActivity : BaseActivity(), View.OnClickListener, KeyboardHeightObserver {
    /**
     * 本活动的电影的 id
     */
    private var movieId: String? = null

    /**
     * 电影的详细信息
     */
    private var dataEntity: MovieDetailEntity? = null

    /*屏幕布局*/
    private lateinit var mScreenLayout: ScreenLayoutConstraintLayout

    /*CoordinatorLayout适配顶部*/
    private lateinit var mAppBarLayout: AppBarLayout

    /*发送弹幕布局*/
    private lateinit var mSendBarrageRelativeLayout: RelativeLayout

    /*虚拟按键的高度*/
    private var mVirtualBottomHeight = 0

    /**
     * 影片横向图背景图
     */
    private lateinit var activityMovieDetailIvThumb: ImageView

    /**
     * 其他显示内容布局
     */
    private lateinit var mCollToolBarLayout: CollapsingToolbarLayout

    /**
     * 返回键
     */
    private lateinit var activityPlayDetailBack: ImageView

    /**
     * 标题信息
     */
    private lateinit var activityPlayDetailTitle: TextView

    /**
     * 全屏按钮
     */
    private lateinit var ivVideoNarrateFullScreen: ImageView

    /**
     * 分享内容布局
     */
    private lateinit var activityPlayDetailCtlShare: ConstraintLayout

    /**
     * 发送弹幕布局
     */
    private lateinit var activityPlayDetailBarrageRel: RelativeLayout

    /**
     * 不显示弹幕的时候，提示一下用户
     */
    private lateinit var activityPlayDetailBarrageHintTextview: TextView

    /**
     * 发送弹幕布局至图标
     */
    private lateinit var activityPlayDetailBarrageRelIcon: RelativeLayout

    /**
     * 电影大标题
     */
    private lateinit var activityPlayDetailTvMovieName: TextView

    /**
     * 电影副标题（地区年份）
     */
    private lateinit var activityPlayDetailTvMovieYearCountry: TextView

    /**
     * 影片描述
     */
    private lateinit var activityPlayDetailTvDescription: ElipsisArrowTextView

    /**
     * 播放容器
     */
    private lateinit var activityPlayDetailClPlayContainer: ConstraintLayout

    /**
     * 视频播放容器
     */
    private lateinit var activityMovieDetailRlPlayContainer: FrameLayout

    /**
     * 底部播放内容视图内容
     */
    private lateinit var activityMovieDetailBottomPlayDetailView: BottomPlayDetailView

    /*视频播放控制类*/
    private lateinit var movieDetailPlay: MovieDetailPlay

    /*视频来源信息*/
    private var view_source: String? = null

    /* 获取数据的类 */
    private var model = MovieDetailAndRecommendModel()

    private val TAG = "PlayerDetailActivity"

    // 是否需要暂停 到退出页面也没有按 home 键返回的情况下 值为 false
    private var goPauseTag = false

    /**
     * 键盘高度监听
     */
    private var mProvider: KeyboardHeightProvider? = null

    /**
     * Starts as EXPANDED, so the first callback at offset 0 neither resets the scroll flags nor
     * hides the bottom panel.
     */
    private var mCurrentState = State.EXPANDED

    /**
     * Stored for onKeyboardHeightChanged, which adds it to the keyboard height when placing the
     * send-barrage bar.
     */
    override fun onVirtualBottomHeight(height: Int) {
        mVirtualBottomHeight = height
    }

    /**
     * 能否点击投屏按钮
     */
    private fun checkLoginStatus(): Boolean {
        // Network is checked before login, so an offline user sees the toast even when logged out.
        // A logged-out user who is online gets false with no message.
        if (!NetworkUtils.isNetConnected(this)) {
            ToastUtil.showToast("请检查您的网络～")
            return false
        }
        if (!UserInfoGlobal.isLogin()) {
            return false
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_player_detail
    }

    //电影数据获取
    private val dataListener = object : MovieDetailAndRecommendModel.MovieDetailListener {
        // This passes the entity argument from the season list response.
        override fun onGetSeasonListSuccess(entity: MovieDetailEntity) {
            // Season results go straight to the bottom panel without touching the header views.
            activityMovieDetailBottomPlayDetailView.setMovieDetailData(entity)
        }

        override fun onGetMovieDetailSuccess(entity: MovieDetailEntity) {
            // This must run first: it assigns dataEntity, which the next line passes to the bottom
            // panel.
            setMovieDetailData(entity)
            activityMovieDetailBottomPlayDetailView.setMovieDetailData(dataEntity)
        }

        override fun onMovieOffLine() {
            // Wraps the page content in a StateView and shows an off-line view titled from the
            // movie_name extra, or with an empty title when that extra is absent.
            val view = StateView.with(findViewById(android.R.id.content))
            val movieOffLineView = MovieOffLineView(this@PlayerDetailActivity)
            val stringExtra = intent.getStringExtra("movie_name") ?: ""
            movieOffLineView.setTitle(stringExtra)
            view.showErrorState(
                movieOffLineView
            )
        }
    }

    /**
     * 填充页面顶部电影信息
     */
    private fun setMovieDetailData(dataEntity: MovieDetailEntity) {
        // Stored before any view update so that onGetMovieDetailSuccess can hand the same object
        // to the bottom panel.
        this.dataEntity = dataEntity

        // 显示影片名称
        activityPlayDetailTitle.text = dataEntity.movie_name
        //电影图片
        if (!isDestroyed) {
            // The image load is skipped once the activity is destroyed, because the response can
            // arrive after the user has left.
            GlideUtil.loadUrl(
                activityMovieDetailIvThumb,
                dataEntity.movie_image?.movie_horizontal_image_url
            )
        }
        //电影头部信息
        activityPlayDetailTvMovieName.text = dataEntity.movie_name
        //判断电影是否有时长，没有时间的不添加
        if (!TextUtils.equals(dataEntity.movie_duration?.toString(), "0")) {
            // A null duration gives null against "0", which is unequal, so this branch runs and
            // stringForTime receives 0. A duration whose string is exactly "0" takes the else
            // branch and shows only year and country with a trailing space.
            val time = ConversionTimeUtils.stringForTime(dataEntity.movie_duration?.toInt() ?: 0)
            activityPlayDetailTvMovieYearCountry.text =
                dataEntity.movie_year + " | " + dataEntity.movie_country + " | " + time
        } else {
            activityPlayDetailTvMovieYearCountry.text =
                dataEntity.movie_year + " | " + dataEntity.movie_country + " "
        }

        //描述信息
        activityPlayDetailTvDescription.setText(dataEntity.movie_desc)

    }

    override fun getServerData() {
        // No request is made without an id. The listener is set before getMovieInfo so that no
        // callback arrives unobserved.
        if (movieId == null) return

        model.listener = dataListener

        //发送请求
        model.getMovieInfo(UserInfoGlobal.getInstance().userId.toString(), movieId!!)
    }

    /**
     * A missing movie id becomes "0" and a missing source becomes empty, so both fields are
     * non-null from here on.
     */
    public override fun initView(savedInstanceState: Bundle?) {
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // 用户点击播放进入详情时，传入的 movie_id 用于电影请求接口进行请求
        movieId = intent?.getStringExtra("movie_id_detail") ?: "0"
        // 用户点击播放进入详情时，传入的 view_source 需要再次回传
        view_source = intent?.getStringExtra("view_source_detail") ?: ""
        activityPlayDetailCtlShare = findViewById(R.id.activity_play_detail_ctl_share)

        mScreenLayout = findViewById(R.id.activity_play_detail_screen_layout)

        mCollToolBarLayout = findViewById(R.id.ctl_layout)
        activityPlayDetailBack = findViewById(R.id.activity_play_detail_back)
        activityPlayDetailTitle = findViewById(R.id.activity_play_detail_title)
        activityPlayDetailBarrageRel = findViewById(R.id.activity_play_detail_barrage_rel)
        activityPlayDetailBarrageHintTextview =
            findViewById(R.id.activity_play_detail_barrage_hint_textview)
        activityPlayDetailBarrageRelIcon = findViewById(R.id.activity_play_detail_barrage_rel_icon)

        activityPlayDetailClPlayContainer = findViewById(R.id.activity_play_detail_cl_play_container)
        activityMovieDetailRlPlayContainer =
            findViewById(R.id.activity_movie_detail_rl_play_container)

        activityMovieDetailIvThumb = findViewById(R.id.activity_movie_detail_iv_thumb)
        ivVideoNarrateFullScreen = findViewById(R.id.iv_video_narrate_full_screen)
        activityPlayDetailTvMovieName = findViewById(R.id.activity_play_detail_tv_movie_name)
        activityPlayDetailTvMovieYearCountry =
            findViewById(R.id.activity_play_detail_tv_movie_year_country)
        activityPlayDetailTvDescription = findViewById(R.id.activity_play_detail_tv_description)
        activityMovieDetailBottomPlayDetailView =
            findViewById(R.id.activity_play_detail_bottom_play_detail_view)
        mSendBarrageRelativeLayout = findViewById(R.id.activity_play_detail_send_barrage_rel)
        mAppBarLayout = findViewById(R.id.abl_app_bar)

        mProvider = KeyboardHeightProvider(this)
        // start is posted to the main looper 100 ms later, so it runs after initView has returned;
        // mProvider is already assigned by then.
        Handler(Looper.getMainLooper()).postDelayed({
            mProvider!!.start()
        }, 100)

        mScreenLayout.setOnTouchListener(object : ScreenLayoutConstraintLayout.OnTouchListener {
            override fun onTouch() {
            }
        })

        // playerListener is a property initialized at construction, so it is ready here even
        // though it is declared below initView. It hides the thumbnail when playback starts and
        // shows it again when playback stops.
        movieDetailPlay = MovieDetailPlay(this, playerListener)
        movieDetailPlay.bindViewSource(view_source?:"")
        // Playback starts immediately with the intent id and does not wait for the detail request
        // made in getServerData.
        movieDetailPlay.startPlay(activityMovieDetailRlPlayContainer, movieId.toString())

        activityPlayDetailBack.setOnClickListener(this)
        activityPlayDetailBarrageRelIcon.setOnClickListener(this)
        activityPlayDetailBarrageRel.setOnClickListener(this)
        ivVideoNarrateFullScreen.setOnClickListener(this)
        activityPlayDetailTvDescription.setOnClickListener(this)

        // Builds the barrage bar outline with ShapeFactory from eight equal 50f values, the
        // color_29ffffff color, getDp(1) and a transparent color.
        val receiveSelectedDrawable = ShapeFactory.newInstanceStrokeGradientWidth(
            floatArrayOf(50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f),
            resources.getColor(R.color.color_29ffffff),
            getDp(1),
            Color.TRANSPARENT
        )


        activityPlayDetailBarrageRel.background = receiveSelectedDrawable
        // 根据折叠偏移量切换展开、折叠、中间三种状态
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            mCurrentState = if (verticalOffset == 0) {
                // Reaching offset 0 from another state restores EXIT_UNTIL_COLLAPSED, which undoes
                // the flags set by a description click, and hides the bottom panel.
                if (mCurrentState != State.EXPANDED) {
                    (mCollToolBarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                    activityMovieDetailBottomPlayDetailView.visibility = View.GONE
                }

                State.EXPANDED
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange - getDp(50)) {
                // An offset within 50 dp of full collapse counts as collapsed. For example, with
                // totalScrollRange 600 and getDp(50) giving 150, offsets from -450 to -600
                // qualify. On entry the panel is shown and the bar animates the rest of the way
                // closed.
                if (mCurrentState != State.COLLAPSED) {
                    activityMovieDetailBottomPlayDetailView.visibility = View.VISIBLE
                    mAppBarLayout.setExpanded(false, true)
                }
                State.COLLAPSED
            } else {
                // Offsets in between only record IDLE and change no views.
                State.IDLE
            }
        })
        // The barrage bar starts hidden, after its background has been set.
        activityPlayDetailBarrageRel.visibility = View.GONE

        // Closing the panel hides it and expands the bar. The resulting callback at offset 0 then
        // restores the scroll flags through the EXPANDED branch.
        activityMovieDetailBottomPlayDetailView.mOnCloseClickListener = (object :
            BottomPlayDetailView.OnCloseClickListener {
            override fun onCloseClick() {
                activityMovieDetailBottomPlayDetailView.visibility = View.GONE
                mAppBarLayout.setExpanded(true, true)


            }

        })

    }

    /**
     * 播放器回调的监听器
     */
    private val playerListener = object : MovieDetailPlay.OnPlayEventListener {

        override fun onStartPlay() {
            activityMovieDetailIvThumb.visibility = View.GONE
        }

        override fun onStopPlay() {
            activityMovieDetailIvThumb.visibility = View.VISIBLE
        }

    }

    override fun onBackPressed() {
        // While the player reports isHorizontal, back is handed to the player's onBackClick and
        // the activity stays open.
        if (movieDetailPlay.isHorizontal) {
            movieDetailPlay.onBackClick()
            return
        }
        Log.e(TAG, "onBackPressed: fanhui")
        // The player is released before finishing. The shared SinglePlayerLibrary is paused unless
        // ExamineMainActivity is the active activity.
        movieDetailPlay.onDestroy()
        if (ActivityManagerBelrafen.getActiveActivity() !is ExamineMainActivity) {
            SinglePlayerLibrary.pause()
        }
        supportFinishAfterTransition()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.activity_play_detail_back -> {
                // The back button finishes first and then pauses the shared player only when the
                // active activity is neither a PlayerDetailActivity nor an ExamineMainActivity.
                // Unlike onBackPressed, this path does not call movieDetailPlay.onDestroy itself;
                // that is left to onDestroy.
                supportFinishAfterTransition()
                val activeActivity = ActivityManagerBelrafen.getActiveActivity()
                if (activeActivity !is PlayerDetailActivity && activeActivity !is ExamineMainActivity) {
                    SinglePlayerLibrary.pause()
                }
            }
            R.id.activity_play_detail_tv_description -> {
                //点击将AppbarLayout关联CollapsingToolbarLayout关联，使用AppbarLayout查看到CollapsingToolbarLayout的属性
                (mCollToolBarLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                    (AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED or
                            AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
                //将AppbarLayout滑动到展开状态，这个时候跟CollapsingToolbarLayout完全展开没有歧义，坐等CollapsingToolbarLayout展开
                mAppBarLayout.setExpanded(true, true)
                //延迟100毫秒后，将AppbarLayout滑动到折叠状态
                mAppBarLayout.postDelayed({ mAppBarLayout.setExpanded(false, true) }, 100)
                // The panel is shown at once instead of waiting for the COLLAPSED callback, which
                // also shows it.
                activityMovieDetailBottomPlayDetailView.visibility = View.VISIBLE
            }
            R.id.iv_video_narrate_full_screen -> {
                movieDetailPlay.onFullScreen()
            }
        }
    }

    /**
     * Public hook that forwards end-of-episode handling to the bottom panel.
     */
    fun onCompleteShouldPlayNextEpisode() {
        activityMovieDetailBottomPlayDetailView.onCompleteShouldPlayNextEpisode()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy. The keyboard provider is closed
        // afterwards, and only if initView created it.
        movieDetailPlay.onDestroy()
        super.onDestroy()
        mProvider?.close()
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // A positive height means the keyboard is showing. For example, height 800 plus
        // mVirtualBottomHeight 120 gives a bottom margin of 920, which places the bar above both.
        // A zero or negative height hides the bar.
        if (height > 0) {
            mSendBarrageRelativeLayout.visibility = View.VISIBLE
            //设置高度
            val layoutParams = mSendBarrageRelativeLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, height + mVirtualBottomHeight)
            mSendBarrageRelativeLayout.requestLayout()
        } else {
            mSendBarrageRelativeLayout.visibility = View.GONE
        }
    }

    /**
     * 跳转新页面时,此页面是否需要暂停
     */
    override fun onPause() {
        super.onPause()
        // goPauseTag marks that the next onResume follows a real pause, so the first onResume
        // after creation skips onActivityResume. The observer is detached so keyboard changes are
        // ignored while paused, and the player is told whether the activity is finishing.
        goPauseTag = true
        mSendBarrageRelativeLayout.visibility = View.GONE
        mProvider?.setKeyboardHeightObserver(null)
        movieDetailPlay.onActivityPause(isFinishing)
    }

    override fun onResume() {
        super.onResume()
        mProvider?.setKeyboardHeightObserver(this)
        // The player resumes at most once per pause, and the flag is cleared before resuming.
        if (goPauseTag) {
            goPauseTag = false
            movieDetailPlay.onActivityResume()
        }
    }

    fun startAnimation() {

    }

    /**
     * Header states tracked by the offset listener; IDLE covers any offset between fully expanded
     * and the collapsed threshold.
     */
    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

}
