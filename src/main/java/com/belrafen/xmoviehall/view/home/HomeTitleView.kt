/*
 * Title bar for the home page that switches between an all-content state, a series state and a
 * movie state, and opens a category list overlay. A tap on the series or film button either enters
 * that mode or, once that button is in its big status, opens the mode list. Entering a mode moves
 * the button with a cached AnimatorValueEntity, fades in the matching category button, hides the
 * others and asks HomeFragmentModel to reload. List picks come back through listShowerCallBack
 * into onCategoryItemClick or showTitleStatus. HomeFragmentModel's currentHomePageType and
 * isDefaultCategoryId decide what back, reset and category picks do, and resetStatus returns the
 * bar to the ALL state.
 */
package com.belrafen.xmoviehall.view.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HomeCategoryListAdapter
import com.belrafen.xmoviehall.request.HomeFragmentModel
import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.home.face.HomeCategoryItemClickCallback
import com.belrafen.xmoviehall.view.home.face.HomeCategoryListShower

/**
 *第一页标题栏
 *
 * 添加事件 按电影 剧集 分类 点击 按钮时，需要判断显示或者隐藏对应 btn。
 */
class HomeTitleView : FrameLayout, View.OnClickListener {

    /**
     * Views bound in init from R.layout.view_home_title. They are lateinit, so no method that
     * touches them may run before init has inflated the layout.
     */
    private lateinit var alphaBgView: View
    private lateinit var backBtn: View
    private lateinit var logoView: View
    private lateinit var categorySignView: TranslateTextView
    private lateinit var episodeBtn: TextIconView
    private lateinit var filmBtn: TextIconView
    private lateinit var homeCategoryBtn: TextIconView
    private lateinit var filmCategoryBtn: TextIconView
    private lateinit var episodeCategoryBtn: TextIconView
    private lateinit var exitTeenagerIconView: ImageView

    /**
     * Animation settings, each built on first use by its getter and then reused. The start
     * position is therefore the button's x at the moment of first use, and later calls only
     * rewrite reversalAnimator.
     */
    private var episodeValueEntity: AnimatorValueEntity? = null
    private var filmValueEntity: AnimatorValueEntity? = null
    private var homeCategoryValueEntity: AnimatorValueEntity? = null
    private var filmCategoryValueEntity: AnimatorValueEntity? = null
    private var episodeCategoryValueEntity: AnimatorValueEntity? = null

    /**
     * Label for the first, default category entry. It is replaced by the mode_name of the DEFAULT
     * entry once getHomeTitleList delivers, and every reset writes it back to all three category
     * buttons.
     */
    private var defaultTypeName = "类别"

    /**
     * Filled by getCategoryListShower so the list view is looked up or added only once.
     */
    private var categoryListShower: HomeCategoryListShower? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * 返回打点
     */
    private fun backLog() {
        // Logs the page type and category id joined by a bar, read before any reset changes them.
        VCLogGlobal.getInstance().setActionLog("ZR38", "${HomeFragmentModel.currentHomePageType}|${HomeFragmentModel.currentCategoryId}")
    }

    /**
     * 改变首页我的电影 时钟 widget
     */
    private fun changeMovieClockWidgetPhoto() {
        // Sends an implicit broadcast with this custom action; nothing here waits for or checks
        // any receiver.
        val intent = Intent()
        intent.action = "android.appwidget.action.APPWIDGET_CHANGE"
        context.sendBroadcast(intent)
    }

    /**
     * 处理 剧集 点击
     */
    private fun enterEpisodeStatus() {
        // The list reloads only when setCurrentHomePageType returns true; otherwise the current
        // data stays.
        HomeFragmentModel.apply {
            val isSuccess = setCurrentHomePageType("SERIES")
            if (isSuccess) {
                getHomeListData()
            }
        }

        // The series button moves to its end position; the default argument leaves
        // reversalAnimator false, so this is the forward run.
        episodeBtn.apply {
            visibility = View.VISIBLE
            changeLocation(getEpisodeValueEntity())
        }

        episodeCategoryBtn.apply {
            visibility = View.VISIBLE
            changeAlpha(true)
        }

        // The sign takes the series button's own label. The other buttons are hidden and their
        // labels reset, so a later switch starts from the default category text.
        showCategorySignView(episodeBtn.getText())
        filmBtn.visibility = View.GONE
        filmCategoryBtn.visibility = View.GONE
        homeCategoryBtn.visibility = View.GONE
        homeCategoryBtn.setTextContent(defaultTypeName)
        filmCategoryBtn.setTextContent(defaultTypeName)
    }

    /**
     * 处理 电影 点击
     */
    private fun enterMovieStatus() {
        // Same steps as enterEpisodeStatus with film and episode swapped; the film category button
        // is only faded in with changeAlpha and is not moved.
        HomeFragmentModel.apply {
            val isSuccess = setCurrentHomePageType("MOVIE")
            if (isSuccess) {
                getHomeListData()
            }
        }

        filmBtn.apply {
            visibility = View.VISIBLE
            changeLocation(getFilmValueEntity())
        }

        filmCategoryBtn.apply {
            visibility = View.VISIBLE
            changeAlpha(true)
        }

        showCategorySignView(filmBtn.getText())
        episodeBtn.visibility = View.GONE
        episodeCategoryBtn.visibility = View.GONE
        homeCategoryBtn.visibility = View.GONE
        homeCategoryBtn.setTextContent(defaultTypeName)
        episodeCategoryBtn.setTextContent(defaultTypeName)
    }

    /**
     * 获取分类显示者接口
     */
    private fun getCategoryListShower(): HomeCategoryListShower? {
        // With a non-Activity context this returns null and showList does nothing. A view with id
        // home_category_list_view_blur is reused as the shower; otherwise a new
        // HomeCategoryListView filling the content root is added.
        if (categoryListShower == null) {
            val activity = context as? Activity ?: return null
            val layout = activity.findViewById<View>(R.id.home_category_list_view_blur)
            if (layout == null) {
                val rootLayout = activity.findViewById<FrameLayout>(android.R.id.content)
                val view = HomeCategoryListView(context)
                view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                rootLayout.addView(view)
                categoryListShower = view
            } else {
                categoryListShower = layout as HomeCategoryListShower
            }
        }
        return categoryListShower
    }

    /**
     * 获得分类 动画对象
     */
    private fun getEpisodeCategoryValueEntity(reversalAnimator: Boolean = false): AnimatorValueEntity {
        // Built once with the button's current x as start and 92dp as end. canChangeBig is false
        // here, unlike the mode button entities.
        if (episodeCategoryValueEntity == null) {
            episodeCategoryValueEntity = AnimatorValueEntity().apply {
                endLeftLocation = 92.getDp()
                startLeftLocation = episodeCategoryBtn.x.toInt()
                canChangeBig = false
            }
        }
        // reversalAnimator is rewritten on every call, so one entity serves both the forward and
        // the reverse run.
        episodeCategoryValueEntity!!.reversalAnimator = reversalAnimator
        return episodeCategoryValueEntity!!
    }

    /**
     * 获得集锦动画实体
     */
    private fun getEpisodeValueEntity(reversalAnimator: Boolean = false): AnimatorValueEntity {
        // End is 15dp and start is episodeBtn.x when first requested. Because x is read only once,
        // a later layout change does not update it.
        if (episodeValueEntity == null) {
            episodeValueEntity = AnimatorValueEntity().apply {
                endLeftLocation = 15.getDp()
                startLeftLocation = episodeBtn.x.toInt()
                canChangeBig = true
            }
        }
        episodeValueEntity!!.reversalAnimator = reversalAnimator
        return episodeValueEntity!!
    }

    /**
     * 获得电影分类动画对象
     */
    private fun getFilmCategoryValueEntity(reversalAnimator: Boolean = false): AnimatorValueEntity {
        // canChangeBig keeps its default false, matching the episode category entity.
        if (filmCategoryValueEntity == null) {
            filmCategoryValueEntity = AnimatorValueEntity().apply {
                endLeftLocation = 92.getDp()
                startLeftLocation = filmCategoryBtn.x.toInt()
            }
        }
        filmCategoryValueEntity!!.reversalAnimator = reversalAnimator
        return filmCategoryValueEntity!!
    }

    /**
     * 获得电影动画实体
     */
    private fun getFilmValueEntity(reversalAnimator: Boolean = false): AnimatorValueEntity {
        if (filmValueEntity == null) {
            filmValueEntity = AnimatorValueEntity().apply {
                endLeftLocation = 15.getDp()
                startLeftLocation = filmBtn.x.toInt()
                canChangeBig = true
            }
        }
        filmValueEntity!!.reversalAnimator = reversalAnimator
        return filmValueEntity!!
    }

    /**
     * 获得主页分类动画实体
     */
    private fun getHomeCategoryValueEntity(reversalAnimator: Boolean = false): AnimatorValueEntity {
        // Only this entity sets alwaysSighChangeIcon.
        if (homeCategoryValueEntity == null) {
            homeCategoryValueEntity = AnimatorValueEntity().apply {
                endLeftLocation = 15.getDp()
                startLeftLocation = homeCategoryBtn.x.toInt()
                canChangeBig = true
                alwaysSighChangeIcon = true
            }
        }
        // onHomeCategoryItemClickAndRunAnimator passes isFirstItemClick here, so a first-item pick
        // plays the reverse run and any other pick plays the forward run.
        homeCategoryValueEntity!!.reversalAnimator = reversalAnimator
        return homeCategoryValueEntity!!
    }

    /**
     * 隐藏分类标签控件
     */
    private fun hideCategorySignView() {
        // Brings the logo back, hides the back button and clears the sign text, so no stale label
        // shows when the sign reappears.
        logoView.visibility = View.VISIBLE
        backBtn.visibility = View.GONE
        categorySignView.apply {
            visibility = View.GONE
            text = ""
        }
    }

    /**
     * 初始化控件
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        // The bar takes focus so that dispatchKeyEvent receives the back key.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        // Inflated with this as root, so the layout's views become children of this FrameLayout
        // and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.view_home_title, this)
        alphaBgView = findViewById(R.id.view_home_title_alpha_bg)
        backBtn = findViewById(R.id.view_home_title_back_btn)
        categorySignView = findViewById(R.id.view_home_title_category_sign)
        logoView = findViewById(R.id.view_home_title_logo)
        episodeBtn = findViewById(R.id.view_home_title_episode)
        filmBtn = findViewById(R.id.view_home_title_film)
        homeCategoryBtn = findViewById(R.id.view_home_title_category)
        filmCategoryBtn = findViewById(R.id.view_home_title_film_category)
        episodeCategoryBtn = findViewById(R.id.view_home_title_episode_category)
        exitTeenagerIconView = findViewById(R.id.view_home_title_exit_teenager)
        backBtn.setOnClickListener(this)
        episodeBtn.setOnClickListener(this)
        filmBtn.setOnClickListener(this)
        homeCategoryBtn.setOnClickListener(this)
        filmCategoryBtn.setOnClickListener(this)
        episodeCategoryBtn.setOnClickListener(this)
        exitTeenagerIconView.setOnClickListener(this)
        isClickable = true

        // The callback fills the adapter's default data and the labels. SERIES and MOVIE entries
        // set their button text, DEFAULT sets all three category buttons and defaultTypeName, and
        // other mode types are ignored.
        HomeFragmentModel.getHomeTitleList {
            HomeCategoryListAdapter.setNewDefaultData(it)
            it.forEach {
                when(it.mode_type) {
                    "SERIES" -> {
                        episodeBtn.setTextContent(it.mode_name)
                    }
                    "MOVIE" -> {
                        filmBtn.setTextContent(it.mode_name)
                    }
                    "DEFAULT" -> {
                        defaultTypeName = it.mode_name
                        homeCategoryBtn.setTextContent(it.mode_name)
                        filmCategoryBtn.setTextContent(it.mode_name)
                        episodeCategoryBtn.setTextContent(it.mode_name)
                    }
                }
            }
        }
        loadUserImage()
    }

    /**
     * 处理点击返回按钮时的逻辑处理
     */
    private fun onBackClick() {
        // Logging comes first so the log records the page type and category before resetStatus
        // switches to ALL.
        backLog()
        resetStatus()
    }

    /**
     * 根据分类状态 切换 动画
     */
    private fun onHomeCategoryItemClickAndRunAnimator(isFirstItemClick: Boolean) {
        // Acts only when the pick changes the default state, because the xor is true only when
        // isFirstItemClick differs from isDefaultCategoryId. Example: first item with
        // isDefaultCategoryId false gives true, so the mode buttons reappear and the reverse run
        // plays. First item while already default gives false, so it returns. The flag is read
        // before onCategoryItemClick asks for new data.
        when {
            !(isFirstItemClick xor HomeFragmentModel.isDefaultCategoryId) -> return
            isFirstItemClick -> {
                filmBtn.visibility = View.VISIBLE
                episodeBtn.visibility = View.VISIBLE
            }
            else -> {
                filmBtn.visibility = View.GONE
                episodeBtn.visibility = View.GONE
            }
        }
        homeCategoryBtn.changeLocation(getHomeCategoryValueEntity(isFirstItemClick))
    }

    /**
     * 显示分类控件
     */
    private fun showCategorySignView(categoryStr: String? = null) {
        // With no argument the sign keeps its current text; in MOVIE and SERIES modes,
        // enterMovieStatus or enterEpisodeStatus already set it.
        logoView.visibility = View.GONE
        backBtn.visibility = View.VISIBLE
        categorySignView.apply {
            visibility = View.VISIBLE
            if (categoryStr != null) {
                setTextContent(categoryStr)
            }
        }
    }

    /**
     * 显示分类列表
     */
    private fun showList(isDefaultType: Boolean, bigStatusType: String = "") {
        // isDefaultType true opens the mode list with bigStatusType naming the current mode, and
        // false opens the category list; both report back through listShowerCallBack.
        val listShower =  getCategoryListShower() ?: return
        if (isDefaultType) {
            listShower.signDefaultList(bigStatusType, listShowerCallBack)
        } else {
            listShower.signCategoryList(listShowerCallBack)
        }
    }

    /**
     * Only resets the bar; isFormInit true skips the per-mode animations but still switches the
     * model to ALL.
     */
    fun changeTeenagerMode(isTeenagerMode: Boolean, isFormInit: Boolean = false) {
        resetStatus(isFormInit)
    }

    /**
     * In ALL with the default category the back key takes the normal dispatch so the host can
     * handle it. Otherwise ACTION_DOWN is consumed and the work runs on the up event, so one press
     * acts once.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            val currentHomePageType = HomeFragmentModel.currentHomePageType
            val isDefaultCategoryId = HomeFragmentModel.isDefaultCategoryId
            if (currentHomePageType == "ALL" && isDefaultCategoryId) {
                return super.dispatchKeyEvent(event)
            }
            // 按下时只消费事件，抬起时才处理返回
            if (event.action == KeyEvent.ACTION_DOWN) {
                return true
            }
            backLog()
            // ALL with another category returns to the first category. SERIES or MOVIE at the
            // default category resets to ALL, and with another category returns to the first
            // category. Any other type does nothing, yet the key is still consumed.
            when (currentHomePageType) {
                "ALL" -> onCategoryItemClick(0)
                "SERIES", "MOVIE" -> {
                    if (isDefaultCategoryId) {
                        resetStatus()
                    } else {
                        onCategoryItemClick(0)
                    }
                }
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 分类列表点击事件回调
     */
    private val listShowerCallBack = object : HomeCategoryItemClickCallback {

        // Forwards list picks to the view's own methods so the list view needs no reference to
        // this class.
        override fun onCategoryItemClick(index: Int) {
            this@HomeTitleView.onCategoryItemClick(index)
        }

        override fun onDefaultItemClick(typeStr: String) {
            this@HomeTitleView.showTitleStatus(typeStr)
        }

        // Takes focus back after the list hides, so the back key reaches dispatchKeyEvent again.
        override fun onHide() {
            this@HomeTitleView.requestFocus()
            VCLogGlobal.getInstance().setActionLog("ZR19")
        }

    }

    /**
     * index points into homeTitleCategoryList and must lie within it; a null list makes this
     * return at once. Index 0 is the default entry: its label becomes defaultTypeName and the
     * mode's list reloads. Any other index loads that category's data with page 1.
     */
    fun onCategoryItemClick(index: Int) {
        val currentHomePageType = HomeFragmentModel.currentHomePageType
        val list = HomeFragmentModel.homeTitleCategoryList ?: return
        val data = list[index]
        val isFirstItemClick = index == 0
        var name = data.category_name
        if (isFirstItemClick) {
            name = defaultTypeName
        }
        when(currentHomePageType) {
            "ALL" -> {
                homeCategoryBtn.setTextContent(name)
                onHomeCategoryItemClickAndRunAnimator(isFirstItemClick)
                if (isFirstItemClick) {
                    hideCategorySignView()
                } else {
                    showCategorySignView(defaultTypeName)
                }
            }
            "MOVIE" -> {
                // Picking the first item in MOVIE or SERIES leaves the sign and back button as
                // they are, because the mode still shows them.
                filmCategoryBtn.setTextContent(name)
                if (!isFirstItemClick) {
                    showCategorySignView()
                }
            }
            else -> {
                // Covers SERIES and any type other than ALL or MOVIE.
                episodeCategoryBtn.setTextContent(name)
                if (!isFirstItemClick) {
                    showCategorySignView()
                }
            }
        }
        if (index == 0) {
            HomeFragmentModel.getHomeListData()
        } else {
            HomeFragmentModel.getHomeListForCategory(data.category_id, 1, true)
        }
    }

    /**
     * Mode buttons act in two steps: while not isBigStatus a click enters that mode, and once big
     * the same click opens the mode list for that mode. All three category buttons open the same
     * category list and differ only in their log tag.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_home_title_back_btn -> onBackClick()
            R.id.view_home_title_episode -> {

                // 改变首页我的电影时钟widge图片
                if (!episodeBtn.isBigStatus) {
                    changeMovieClockWidgetPhoto()
                    VCLogGlobal.getInstance().setActionLog("ZR18")
                    enterEpisodeStatus()
                } else {
                    VCLogGlobal.getInstance().setActionLog("ZR16")
                    showList(true, "SERIES")
                }
            }
            R.id.view_home_title_film -> {

                // 改变首页我的电影时钟widge图片
                if (!filmBtn.isBigStatus) {
                    changeMovieClockWidgetPhoto()
                    VCLogGlobal.getInstance().setActionLog("ZR11")
                    enterMovieStatus()
                } else {
                    VCLogGlobal.getInstance().setActionLog("ZR13")
                    showList(true, "MOVIE")
                }
            }
            R.id.view_home_title_category -> {
                VCLogGlobal.getInstance().setActionLog("ZR40|${HomeFragmentModel.currentCategoryId}")
                showList(false)
            }
            R.id.view_home_title_episode_category -> {
                VCLogGlobal.getInstance().setActionLog("ZR41|${HomeFragmentModel.currentCategoryId}")
                showList(false)
            }
            R.id.view_home_title_film_category -> {
                VCLogGlobal.getInstance().setActionLog("ZR42|${HomeFragmentModel.currentCategoryId}")
                showList(false)
            }
        }
    }

    /**
     * 重置标题栏状态
     */
    fun resetStatus(isFromInit: Boolean = false) {
        // Labels and the home category button are restored first. Unless called from init, the
        // button of the current mode then runs its reverse animation, reading currentHomePageType
        // before it is set to ALL below.
        hideCategorySignView()
        episodeCategoryBtn.setTextContent(defaultTypeName)
        filmCategoryBtn.setTextContent(defaultTypeName)
        homeCategoryBtn.setTextContent(defaultTypeName)
        homeCategoryBtn.visibility = View.VISIBLE
        
        if (!isFromInit) {
            val currentHomePageType = HomeFragmentModel.currentHomePageType
            when(currentHomePageType) {
                "SERIES" -> {
                    episodeBtn.changeLocation(getEpisodeValueEntity(true))
                    episodeCategoryBtn.apply {
                        visibility = View.GONE
                        changeAlpha(false)
                    }
                    filmBtn.apply {
                        visibility = View.VISIBLE
                        resetStatus()
                    }
                }
                "MOVIE" -> {
                    // Mirror of the SERIES branch: the film button returns, its category button
                    // hides, and the episode button is shown and reset.
                    filmBtn.changeLocation(getFilmValueEntity(true))
                    filmCategoryBtn.apply {
                        visibility = View.GONE
                        changeAlpha(false)
                    }
                    episodeBtn.apply {
                        visibility = View.VISIBLE
                        resetStatus()
                    }
                }
                else -> {
                    // For ALL or any other type this replays the first-item case, which only acts
                    // when the category was not the default.
                    onHomeCategoryItemClickAndRunAnimator(true)
                }
            }
        }
        // The model switches to ALL last and reloads only when the call returns true.
        if (HomeFragmentModel.setCurrentHomePageType("ALL")) {
            HomeFragmentModel.getHomeListData()
        }
    }

    /**
     * 设置背景透明度
     */
    fun setAlphaBg(percent: Float) {
        // percent goes straight to View.alpha, where 0 is fully transparent and 1 fully opaque.
        alphaBgView.alpha = percent
    }

    /**
     * 显示标题处于某种状态下
     */
    fun showTitleStatus(typeStr: String) {
        // Handles picks from the mode list. ALL always resets, while picking the mode already
        // current returns after logging without reloading. Any typeStr other than ALL or SERIES is
        // treated as MOVIE.
        val currentHomePageType = HomeFragmentModel.currentHomePageType
        when(typeStr) {
            "ALL" -> {
                VCLogGlobal.getInstance().setActionLog("ZR17")
                resetStatus()
            }
            "SERIES" -> {
                VCLogGlobal.getInstance().setActionLog("ZR15")
                if (currentHomePageType == "SERIES") {
                    return
                }
                enterEpisodeStatus()
            }
            else -> {

                VCLogGlobal.getInstance().setActionLog("ZR14")
                if (currentHomePageType == "MOVIE") {
                    return
                }
                enterMovieStatus()
            }
        }
    }

    fun refreshMessageNumber(num: Int) {
    }

    fun loadUserImage() {
    }



    /**
     * Holder passed to TextIconView.changeLocation; start is a pixel x read from a button and end
     * is a getDp result.
     */
    class AnimatorValueEntity {
        // 停留位置左边
        var startLeftLocation = 0
        // 动画距离左边
        var endLeftLocation = 0
        /**
         * Set true only for the film, episode and home category entities; reversalAnimator is
         * rewritten by each getter call.
         */
        var canChangeBig = false
        var reversalAnimator = false
        var alwaysSighChangeIcon = false
    }

}
