/*
 * Search screen whose UI moves between three states kept in currentState and applied by setState:
 * index with hot searches, autocomplete, and results. textWatcher turns typing into autocomplete
 * lookups debounced by 100 ms through EditHandler. Enter, autocomplete picks and searchKey all run
 * searchKeyClick, which fills the box silently, hides the keyboard, shows results and stores
 * history. A cancel button fades in on focus through an ObjectAnimator that drives
 * setAnimatorValue, which also narrows the box. selectTypeMovie applies a movie type, or queues it
 * while isInitData is false; focus, width and state flags are restored from the saved bundle.
 */
package com.belrafen.xmoviehall.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.KeyboardUtil
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.helper.AuditHelper
import com.belrafen.xmoviehall.database.manager.SearchKeyManager
import com.belrafen.xmoviehall.entity.search.SearchRecommendEntity
import com.belrafen.xmoviehall.entity.search.WordsSearchEntity
import com.belrafen.xmoviehall.utils.ArrayQueue
import com.belrafen.xmoviehall.utils.Config
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.NetworkUtil
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.log.VCLogGlobal
import com.belrafen.xmoviehall.utils.log.action.types.ActionType
import com.belrafen.xmoviehall.utils.log.action.types.Pages
import com.belrafen.xmoviehall.utils.manager.SearchManager
import com.belrafen.xmoviehall.utils.manager.core.SearchMode
import com.belrafen.xmoviehall.utils.manager.protocal.ISearchView
import com.belrafen.xmoviehall.view.HomeEmptyView
import com.belrafen.xmoviehall.view.edittext.ClearEditText
import com.belrafen.xmoviehall.view.search.AutoCompleteKeyListView
import com.belrafen.xmoviehall.view.search.AutoCompleteSearchKey
import com.belrafen.xmoviehall.view.search.HotSearchAndResultView
import com.belrafen.xmoviehall.view.search.HotSearchListView
import com.belrafen.xmoviehall.view.search.HotSearchView
import com.belrafen.xmoviehall.view.search.MovieScreenView
import com.belrafen.xmoviehall.view.search.SearchResultGridView
import com.belrafen.xmoviehall.view.search.SearchScreenLayoutView
import com.belrafen.xmoviehall.view.state.NormalLoadingView
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * Same value as the literal message code 100 that textWatcher posts, EditHandler handles and
 * onDestroyView removes.
 */
const val MSG_SEARCH_NET = 100

//搜索的间隔时间 100 ms
const val INTERVAL_SEARCH_TIME =100L

/**
 * 搜索Fragment
 */
class SearchFragment : BaseFragment(), View.OnClickListener
{
    private var lastKeyTime: Long = 0

    private lateinit var animator: ObjectAnimator
    
    private val noNetworkToast by lazy { resources.getString(R.string.home_no_network_toast) }

    /**
     * 右边输入框
     */
    private lateinit var searchKeyWordEditText: ClearEditText
    
    /**
     * 最右边取消按钮
     */
    private lateinit var cancelBtn: TextView

    /**
     * <p>
     * 1、未搜索时的状态
     * 2、联想搜索的状态
     * 3、显示全部搜索结果的状态
     *
     */
    var currentState: Int = 1
    
    /**
     * 搜索结果布局
     */
    private lateinit var searchResultForKeyLayout: SearchScreenLayoutView


    /**
     * 从哪里进入的搜索页面
     * 1 底部  2 顶部
     */
    private var searchType = SHOW_TYPE

    /**
     * 空view
     */
    private lateinit var viewEmpty: HomeEmptyView

    /**
     * 联想搜索ListView
     */
    private lateinit var autoCompleteKeyListView: AutoCompleteKeyListView

    private var hotSearchAndResultView: HotSearchAndResultView? = null

    private var hotSearchListView: HotSearchListView? = null

    private var hotSearchView: HotSearchView? = null

    /**
     * 搜索结果列表
     */
    private var searchResultGridView: SearchResultGridView? = null

    /**
     * 加载view
     */
    private lateinit var loadingView: NormalLoadingView

    /**
     * 记录输入框输入的文字(未去掉前后的空字符串)
     */
    var currentSearchKey: String = ""

    /**
     * 键盘是否是回车搜索，
     *
     * true表示搜索之后，去请求网络时不要隐藏取消按钮
     */
    private var isOnEnterKeyClickNotHideCancel = false

    /**
     * 当前页面是否被其它页面盖住了
     */
    private var paused = false

    //搜索框输入框在完全显示时的长度
    private var searchBarFullWidth: Int = 0
    
    //输入框所占宽度(当输入框获取焦点时，输入框的宽度为editTextWidth，取消按钮出现，失去焦点时，输入框的宽度为editTextWidth加上取消按钮的宽度)
    private var editTextWidth: Int = 0
    

    //用来标记textChange时是否直接返回一次，用来切换到第二个状态时隐藏键盘时不影响状态的切换(因为左边部分为空白时隐藏键盘会导致状态自动切换为第一种状态)
    private var textChangeReturnOnce: Boolean = false

    /**
     * 当前是否有焦点
     */
    private var hasFocus = false

    /**
     * 是否是空白搜索，用于进入搜索页面时的逻辑判断
     * true 是空白搜索，即进入搜索页面后仅仅显示输入框没有任何搜索内容，false 不是空白搜索
     * */
    private var searchOnEmpty = true

    // When true, selectTypeMovie applies a type directly; otherwise it queues a PendingTask.
    // onDestroyView resets it to false.
    var isInitData = false

    val TAG = "SearchFragment"


    val pattern: Pattern = Pattern.compile("^(?!\\s).*$") // 正则表达式，匹配不以空白字符开头的字符串
    // Matches empty or whitespace-only text: "   " matches, " a" does not.
    private val blankPattern = Pattern.compile("^\\s*$")

    // Handler() binds to the Looper of the thread that constructs the fragment, so messages are
    // handled on that thread.
    val mHandler = EditHandler(this)

    /**
     * 处理AutoCompleteKeyList的EditText文字消息
     */
    class EditHandler(val fragment: SearchFragment) : Handler()
    {
        var weakReference: WeakReference<SearchFragment> = WeakReference(fragment)

        // Only code 100 is handled. Its obj must be the String posted by textWatcher, which is
        // forwarded to the autocomplete list. If the weak reference is cleared, the message is
        // dropped.
        override fun handleMessage(msg: Message)
        {
            super.handleMessage(msg)
            weakReference.get()?.let {
                if (msg.what == 100)
                {
                    val keyword: String = msg.obj as String
                    it.autoCompleteKeyListView.onEditTextChange(keyword)
                }
            }
        }
    }

    // Runs from onCreateView after inflation, once onCreate has restored the saved flags. It finds
    // the views and wires every listener, then measures the edit text after layout. It reruns a
    // search for a kept currentSearchKey, reapplies the saved focus and loads filter data through
    // reloadSearch. Last, it sets up the search manager, which reads the searchType set before
    // this call.
    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        loadingView = NormalLoadingView(requireContext()).apply {
            setLayoutBackgroundColor(R.color.color_80000000)
        }

        searchKeyWordEditText = findViewById(R.id.fragment_search_key_word_edit_text) as ClearEditText
        cancelBtn = findViewById(R.id.fragment_search_cancel) as TextView
        searchResultForKeyLayout = findViewById(R.id.fragment_search_result_for_key_layout) as SearchScreenLayoutView //筛选条件列表
        autoCompleteKeyListView =
            findViewById(R.id.fragment_search_auto_complete_key_list_view) as AutoCompleteKeyListView //联想搜索列表
        // Cast to a nullable type, so a missing view yields null instead of failing, and the two
        // child views read from it become null as well.
        hotSearchAndResultView =
            findViewById(R.id.hot_search_and_result_view) as HotSearchAndResultView? //热门及搜索结果列表
        searchResultGridView = hotSearchAndResultView?.search_result_grid_view //搜索结果列表
        hotSearchView = hotSearchAndResultView?.hot_search_view //热门搜索列表
        viewEmpty = findViewById(R.id.viewEmpty)
        viewEmpty.refreshListener = (object : HomeEmptyView.RefreshListener {
            override fun onRefresh() {
                reloadSearch()
            }
        })
        hotSearchView?.listener = (object :HotSearchView.HotSearchClickListener{
            override fun clickHistory(item: WordsSearchEntity) {
                val keyword: String = item.movie_name_str
                // newSearch false arms textChangeReturnOnce, so filling in the history word does
                // not trigger autocomplete.
                setSearchText(keyword, false)
                KeyboardUtil.hideSoftInput(searchKeyWordEditText)
                // The flag is true only around clearFocus. If focus is lost there, the focus
                // listener's animateCancelButton(false) consumes the flag and keeps the cancel
                // button shown. If the box had no focus, the next line clears the flag.
                isOnEnterKeyClickNotHideCancel = true
                searchKeyWordEditText.clearFocus()
                isOnEnterKeyClickNotHideCancel = false
                setState(SEARCH_RESULT_STATE)
                // The search counts as new only when the word differs from currentSearchKey. That
                // field is updated right after, so the log below records the new word.
                searchResultGridView?.onNeedSearchKey(keyword, keyword != currentSearchKey)
                currentSearchKey = keyword
                log_hot_search_to_result_list_by_history(currentSearchKey)
            }

            override fun clickItem(clickBean: SearchRecommendEntity.ContentBean) {
                // A null movie_id opens the detail with an empty id string.
                IntentUtil.jumpDetailActivity(context, clickBean.movie_id ?: "", Config.INSTANCE.SEARCH_HOT_ID)
                log_hot_search_to_movie_detail(clickBean.movie_id ?: "")
            }

            override fun deleteHistory() {
                SearchKeyManager.delAllData()
                clear_search_history()
            }

            override fun hotSearchScroll() {
                KeyboardUtil.hideSoftInput(searchKeyWordEditText)
                hot_search_scroll()
            }

            override fun hotSearchTouch() {
                KeyboardUtil.hideSoftInput(searchKeyWordEditText)
            }
        })

        searchResultGridView?.onClearEditTextContentListener = clearContentListener
        // Returning false hides the keyboard without consuming the touch, so the list still
        // scrolls and takes clicks.
        autoCompleteKeyListView.setOnTouchListener { _, _ ->
            KeyboardUtil.hideSoftInput(searchKeyWordEditText)
            false
        }

        //记录输入框的宽度
        searchKeyWordEditText.post { updateEditTextWidth() }

        //输入框监听
        searchKeyWordEditText.addTextChangedListener(textWatcher)

        searchKeyWordEditText.onFocusChangeListener = focusChangeListener

        //设置输入框右边点击的监听
        searchKeyWordEditText.setOnRightDrawableClickListener(rightDrawableClickListener)
        searchKeyWordEditText.setOnKeyListener(keyListener)
        //设置取消按钮的监听
        cancelBtn.setOnClickListener(this)
        //设置搜索栏以及联想搜索区域的监听
        searchResultForKeyLayout.onTouchListener = bigLayoutTouchListener
        //设置联想搜索列表点击事件monitor
        autoCompleteKeyListView.setAutoCompleteItemClickListener(autoCompleteClickListener)
        // currentSearchKey is a plain field, so it survives when only the view is recreated on the
        // same instance. The search is then rerun and the cancel button shown after layout.
        if (currentSearchKey.isNotEmpty()) {
            searchKey(currentSearchKey)
            searchKeyWordEditText.post {
                //处理显示搜索结果的情况
                showSearchAfterRestore()
            }
        }
        // Uses hasFocus as restored in onCreate; without saved state it is false and the box loses
        // focus.
        updateEditTextFocus()
        reloadSearch()

        initSearchManager()
    }

    private val retryListener = object : PageState.RetryClickListener {
        override fun onRetry() {
            reloadSearch()
        }
    }


    /**
     * 点击右边叉按钮后，搜索页面恢复初始状态
     */
    private val clearContentListener = object : SearchResultGridView.OnClearEditTextContentListener {
        // Clears the box silently: the suppressed onTextChanged neither switches state nor pops up
        // the keyboard.
        override fun onClearEditText() {
            setSearchText("", false)
        }

        override fun getFliterSuccess() {
            viewEmpty.hide()
        }
    }

    /**
     * 更新输入框的focus状态
     */
    private fun updateEditTextFocus()
    {
        if (hasFocus)
        {
            searchKeyWordEditText.requestFocus()
        } else
        {
            searchKeyWordEditText.clearFocus()
        }
    }

    /**
     * 当输入框点击×时取消搜索
     */
    private val rightDrawableClickListener = ClearEditText.OnRightDrawableClickListener{
        // The logged text is read after resetSearchState, which leaves the box content unchanged.
        resetSearchState()
        //log统计
        val inputContent = searchKeyWordEditText.text.toString()
        VCLogGlobal.getInstance().setActionLog("Q8|$inputContent")
    }
    /**
     * 输入框文字改变监听
     */
    private val textWatcher = object : TextWatcher{
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int)
        {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int)
        {
            // Consumes exactly one callback after setSearchText(..., false).
            if (textChangeReturnOnce)
            {
                textChangeReturnOnce = false
                return
            }
            // Debounce: each change drops the pending message, so only the last change within 100
            // ms reaches autocomplete. Typing "a" at t and "b" at t+50 cancels the "a" message and
            // sends "ab" at t+150.
            if (mHandler.hasMessages(100))
            {
                mHandler.removeMessages(100)
            }
            val s = searchKeyWordEditText.text?.toString()
            // Empty text cancels autocomplete, returns to the index state, shows the keyboard and
            // logs the clear with the previously searched key. Whitespace-only text falls to the
            // last branch and changes nothing.
            if (TextUtils.isEmpty(s))
            {
                autoCompleteKeyListView.cancelRequest()
                setState(FRAME_INDEX_STATE)
                //弹出虚拟键盘
                KeyboardUtil.showSoftInput(searchKeyWordEditText)
                log_hot_search_to_result_list_by_clear(currentSearchKey)
            } else if (!TextUtils.isEmpty(s?.trim()))
            {
                //发送一个延时0.1秒通知界面发送请求
                setState(AUTO_COMPLETE_KEY_STATE)
                val message = Message.obtain()
                message.what = 100
                // The posted keyword is trimmed, so "  ab " is looked up as "ab".
                message.obj = charSequence.trim().toString()
                mHandler.sendMessageDelayed(message, 100)
             }  else{
                PkLog.d(TAG, "---实际内容为空，不做处理--->")
            }
        }

        override fun afterTextChanged(editable: Editable?)
        {
            if (TextUtils.isEmpty(editable) || blankPattern.matcher(editable.toString()).matches())
            {
                searchKeyWordEditText.hasFocus()
            }
        }
    }

    /**
     * 给输入框设置监听
     */
    private val keyListener = object : View.OnKeyListener
    {
        override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean
        {
            //是否是回车键
            LogUtil.d(TAG, "onKey:$view")
            LogUtil.d(TAG, "onKey:$keyCode")
            LogUtil.d(TAG, "onKey:$keyEvent")
            //监听回车键
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && keyEvent.action == KeyEvent.ACTION_UP)
            {
                // Reached only for Enter or D-pad center key-up; other keys and key-down events
                // fall through to return false.
                val currentTime = System.currentTimeMillis()
                // Returning true consumes the key while less than 2000 ms have passed since
                // lastKeyTime.
                if (currentTime - lastKeyTime < 2000) return true
                val keyword = searchKeyWordEditText.text.toString()
                // Only a truly empty box is rejected. "  " passes and is searched untrimmed, but
                // searchKeyClick does not add it to history.
                if (keyword.isEmpty()) {
                    KeyboardUtil.hideSoftInput(searchKeyWordEditText)
                    ToastUtil.showToast(context?.getString(R.string.search_notnull) ?: "", 2000)
                    return false
                }
                //埋点
                VCLogGlobal.getInstance().setActionLog("Q9|$keyword")

                //埋点
                //1、如果此时热门KeyWord列表还可见，则输入栏的逻辑为从搜索热词列表到搜索结果页
                if (hotSearchAndResultView?.hotSearchViewIsShow() == true) {
                    log_hot_search_to_result_list_by_word(keyword)
                } else {
                    //2、为搜索结果页到搜索结果页(重新搜索的情况)
                    log_search_result_to_search__result(keyword)
                }
                // Logging comes first because searchKeyClick overwrites currentSearchKey, which
                // log_search_result_to_search__result reads as the source key.
                searchKeyClick(keyword)
            }
            // Returning false leaves the key to the default handling.
            return false
        }

        /**
         * 热门搜索关键词item点击、点击回车之后执行的逻辑
         * <p>
         * 1、隐藏键盘
         * 2、输入框去掉焦点
         * 3、显示搜索结果页面
         */
        fun searchKeyClick(keyword: String)
        {
            if (AuditHelper.isAuditMode()) {
                AuditHelper.actionClickSure(context, keyword)
            }
            setSearchText(keyword, false)
            KeyboardUtil.hideSoftInput(searchKeyWordEditText)
            //清理焦点，需要将此值设为true，不隐藏cancel按钮
            isOnEnterKeyClickNotHideCancel = true
            searchKeyWordEditText.clearFocus()
            isOnEnterKeyClickNotHideCancel = false

            setState(SEARCH_RESULT_STATE)
            // Unlike a history tap, this path always marks the search as new, even for the same
            // word.
            searchResultGridView?.onNeedSearchKey(keyword, true)
            //插入搜索历史表
            if (keyword.trim().isNotEmpty()) {
                insertData(keyword)
            }
            currentSearchKey = keyword
        }
    }

    /**
     * 给联想搜索的item设置监听，当点击联想搜索的item时，进入搜索结果页面
     */
    private val autoCompleteClickListener: AutoCompleteSearchKey.AutoCompleteActionListener =
        object : AutoCompleteSearchKey.AutoCompleteActionListener {
        override fun onAutoCompleteKeyItemClick(autoCompleteKeyText: String){
            // An autocomplete pick takes the same path as Enter, without Enter's empty check and
            // logging.
            keyListener.searchKeyClick(autoCompleteKeyText)
        }
    }

    /**
     * 给左边的大layout添加monitor，
     * 作用：自动关闭键盘
     */
    private val bigLayoutTouchListener = object : SearchScreenLayoutView.OnTouchListener{

        override fun onTouch()
        {
            //隐藏虚拟键盘
            KeyboardUtil.hideSoftInput(searchKeyWordEditText)
        }
    }


    /**
     * 添加键盘输入框的焦点状态变化监听
     */
    private val focusChangeListener : View.OnFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        animateCancelButton(hasFocus)
        // Gaining focus with blank text returns to the index state; losing focus only animates the
        // cancel button.
        if (hasFocus)
        {
            if (searchKeyWordEditText.text?.trim()?.isEmpty() == true)
            {
                setState(FRAME_INDEX_STATE)
            }
        }
    }

    /**
     * 处理状态切换方法
     *
     * @param state 状态
     */
    private fun setState(
        state: Int
    )
    {
        // Any value other than 1, 2 or 3 is stored but changes no view. FRAME_INDEX_STATE shows
        // page 0 while the box has focus and page 1 otherwise. AUTO_COMPLETE_KEY_STATE only lays
        // the autocomplete list over the current page. SEARCH_RESULT_STATE hides that list and
        // shows page 1.
        currentState = state
        when (currentState)
        {
            FRAME_INDEX_STATE ->
            {
                autoCompleteKeyListView.visibility = View.GONE //进入默认的搜索栏状态
                hotSearchAndResultView?.setShowPage(if (searchKeyWordEditText.hasFocus()) 0 else 1)
            }

            AUTO_COMPLETE_KEY_STATE ->
            {
                autoCompleteKeyListView.visibility = View.VISIBLE //联想搜索状态  有焦点    显示联想搜索列表
            }

            SEARCH_RESULT_STATE ->
            {
                autoCompleteKeyListView.visibility = View.GONE
                hotSearchAndResultView?.setShowPage(1)   //点击搜索按钮后显示出筛选源，并显示搜索结果
            }

        }
    }


    /**
     * 当搜索页面在别的页面返回之后，再次回到此页面，将之前的搜索结果恢复显示
     */
    private fun showSearchAfterRestore()
    {
        //显示右边的取消按钮
        animateCancelButton(true)
    }


    /**
     * 重新加载搜索
     */
    private fun reloadSearch()
    {
        // With a network and an attached context, filter data is loaded for the trimmed box text
        // and the results state is shown. Without a network, the toast and the empty view appear
        // and the state is left as is.
        val isNetworkValidate = NetworkUtil.isNetworkValidate(context)
        if (isNetworkValidate)
        {

            if(context != null){
                val inputContent = searchKeyWordEditText.text.toString().trim()
                searchResultGridView?.onLoadFiltrateData(inputContent)
                setState(SEARCH_RESULT_STATE)

            }
        } else
        {
            ToastUtil.showToast(noNetworkToast)
            viewEmpty.show()
        }
    }

    /**
     * 动画显示或隐藏搜索栏里顶的取消按钮
     *
     */
    private fun animateCancelButton(hasFocus: Boolean){
        // Any running animation is cancelled first. Gaining focus plays the value from 0 to 1 over
        // 300 ms. Losing focus plays it back to 0 unless isOnEnterKeyClickNotHideCancel is set; in
        // that case the flag is cleared and the button stays.
        getAnimator().cancel()
        if (hasFocus) {
            getAnimator().start()
        } else {
            if (isOnEnterKeyClickNotHideCancel) {
                isOnEnterKeyClickNotHideCancel = false
            } else {
                getAnimator().reverse()
            }
        }
    }

    private fun getAnimator(): ObjectAnimator {
        if (!this::animator.isInitialized) {
            // ObjectAnimator finds getAnimatorValue and setAnimatorValue on this fragment by
            // reflection from the property name; @Keep keeps the setter when code is shrunk.
            animator = ObjectAnimator.ofFloat(this, "animatorValue", 0f, 1f).apply {
                duration = 300L
                interpolator = LinearInterpolator()
            }
        }
        return animator
    }

    fun getAnimatorValue(): Float {
        return animatorValue
    }

    /**
     * 添加animator对象属性以动态控制editText的长度
     *
     * @param animatorValue 取消按钮的显示进度(0~1)
     */
    @Keep
    fun setAnimatorValue(animatorValue: Float) {
        this.animatorValue = animatorValue
        cancelBtn.alpha = this.animatorValue
        // The box shrinks by the cancel button's width scaled by progress: full width 900, button
        // 120 and value 0.5 give 840, and value 1 gives 780. The button's alpha equals the
        // progress.
        val newWidth = (searchBarFullWidth - (cancelBtn.width * animatorValue)).toInt()
        //调整输入框的长度
        searchKeyWordEditText.layoutParams.width = newWidth
        searchKeyWordEditText.requestLayout()
    }

    /**
     * 重置搜索，
     *
     */
    private fun resetSearchState()
    {
        // Non-blank text regains focus. The hot lists are refreshed and the results are cleared
        // and hidden, while the box text itself is kept.
        val isEmpty = searchKeyWordEditText.text.toString().trim().isEmpty()
        if (!isEmpty)
        {
            searchKeyWordEditText.requestFocus()
        }
        //更新热门搜索列表
        hotSearchListView?.getNewData(false)
        hotSearchView?.getNewData(false)
        //更新搜索结果列表
        searchResultGridView?.onNeedSearchKey(null, false)
        //隐藏搜索结果列表
        searchResultGridView?.visibility = View.GONE
    }

    /**
     * @param content   填充的文字
     * @param newSearch 是否是重新搜索的文字
     */
    private fun setSearchText(content: String, newSearch: Boolean = true)
    {
        // newSearch false arms textChangeReturnOnce, so the onTextChanged caused by setText is
        // swallowed and the state stays as the caller sets it.
        textChangeReturnOnce = !newSearch
        searchKeyWordEditText.setText(content)
    }

    fun selectTypeMovie(movieType: String) {
        // Ignored before the fragment is attached, or for an empty type.
        if (!isAdded) return
        if (movieType.isEmpty()) return
        // The box is first set to editTextWidth and the button hidden instantly. Trace of the flag
        // set next: with focus, clearFocus triggers animateCancelButton(false), which consumes the
        // flag, so the explicit call after it plays the reverse. Without focus, the explicit call
        // consumes the flag and nothing reverses.
        if (isInitData){
            isOnEnterKeyClickNotHideCancel = true
            searchKeyWordEditText.layoutParams.width = editTextWidth
            searchKeyWordEditText.requestLayout()
            cancelBtn.alpha = 0f
            setState(SEARCH_RESULT_STATE)
            searchResultGridView?.resetFilter()
            setSearchText("", false)
            applyMovieType(movieType)
            searchKeyWordEditText.clearFocus()
            animateCancelButton(false)
            KeyboardUtil.hideSoftInput(searchKeyWordEditText)
        }else{
            // Only applyMovieType is deferred; the width, state and focus steps above are not part
            // of PendingTask.
            taskQueue.offer(PendingTask(movieType))
        }
    }

    private fun applyMovieType(mCurrentSelectedType: String) {
        val gridView = searchResultGridView ?: return
        var hasMovieType = false
        // An anonymous function, not a lambda, so the return inside it leaves only this callback
        // and the hasMovieType check below still runs. The first filter item whose screenType
        // equals the type clears the keyword, is scrolled into view and is clicked 50 ms later.
        gridView.searchFilterViewHeader.provideAdapterList(fun(adapters: List<Pair<MovieScreenView.ScreenTabAdapter, RecyclerView>>) {
            gridView.searchFilterViewHeader.selectData.clear()
            for (i in adapters.indices) {
                val adapter = adapters[i].first
                val rvContainer = adapters[i].second
                if (adapter == null) continue
                val data = adapter.data ?: continue
                for ((position1, screenInfo) in data.withIndex()) {
                    if (screenInfo.screenType == mCurrentSelectedType) {
                        gridView.setSearchKeyContent("")
                        hasMovieType = true
                        rvContainer.scrollToPosition(position1)
                        rvContainer.postDelayed(fun() {
                            clickScreenTab(adapter,position1)
                        }, 50)
                        return
                    }
                }
            }
        })
        // hasMovieType is read as soon as provideAdapterList returns, so a match counts here only
        // if the callback has run by then.
        if (hasMovieType) return
        //筛选条件中没有该类型时，将其作为关键词搜索
        val editText = searchKeyWordEditText
        // This setText is not suppressed, so textWatcher sees non-blank text, enters the
        // autocomplete state and schedules a lookup. 300 ms later the block below sets the text
        // again silently and moves to the results state.
        editText.setText(mCurrentSelectedType)
        editText.setSelection(mCurrentSelectedType.length)
        editText.postDelayed({
            setSearchText(mCurrentSelectedType, false)
            KeyboardUtil.hideSoftInput(searchKeyWordEditText)
            isOnEnterKeyClickNotHideCancel = true
            isOnEnterKeyClickNotHideCancel = false
            setState(SEARCH_RESULT_STATE)
            // Narrows the box by the button width from its current width, e.g. 900 - 120 = 780,
            // and shows the button without animation.
            editText.layoutParams.width = editText.width - cancelBtn.width
            editText.requestLayout()
            cancelBtn.alpha = 1f
            searchResultGridView?.onNeedSearchKey(mCurrentSelectedType, mCurrentSelectedType != currentSearchKey)
            if (mCurrentSelectedType.trim().isNotEmpty()) {
                insertData(mCurrentSelectedType)
            }
            currentSearchKey = mCurrentSelectedType
        }, 300)
    }
    private fun clickScreenTab(adapter: MovieScreenView.ScreenTabAdapter, position: Int) {
        // Clicks the item's root view when the adapter returns one; otherwise nothing happens.
        adapter.getViewByPosition(position, R.id.fragment_search_rl_parent)?.performClick()
    }

    /**
     * 待执行的任务队列
     */
    val taskQueue = ArrayQueue<Runnable>()

    /**
     * 页面未初始化完成时，暂存的选择影片类型任务
     */
    inner class PendingTask(val movieType: String) : Runnable {
        // Runs only applyMovieType, not the other steps of selectTypeMovie.
        override fun run() = applyMovieType(movieType)
    }

    /**
     * 按关键词执行搜索
     */
    fun searchKey(keyword: String)
    {
        keyListener.searchKeyClick(keyword)
    }

    // Returns true when the back press was handled here. A showing hot list is hidden first. With
    // no current key and no filter data, or no result view, it returns false. Otherwise the
    // results are reset to an empty search and true is returned.
    fun onBackCLick(): Boolean
    {
        //1、一级页面关闭
        //2、历史搜索展现时点最左侧的返回按钮
        if (hotSearchViewIsShow())
        {
            hideHotSearchView()
            return true
        }
        //3、搜索结果展现时
        if (currentSearchKey == "")
        {
            //2.1、通过热门搜索筛选进入的，返回到进入之前的状态
            if (searchResultGridView == null || !searchResultGridView!!.isHaveFilterData()) {
                return false
            }
            //2.1、通过输入栏搜索的结果，直接返回到热门搜索列表
        }
        //切换到搜索结果状态
        setState(SEARCH_RESULT_STATE)
        //更新搜索结果列表
        searchResultGridView?.onNeedSearchKey(null, true)
        //更新输入框的内容为空
        setSearchText("", false)
        //清理焦点
        searchKeyWordEditText.clearFocus()
        //取消按钮隐藏
        animateCancelButton(false)
        //关闭虚拟键盘
        KeyboardUtil.hideSoftInput(searchKeyWordEditText)
        // 更新data
        currentSearchKey = ""
        return true
    }

    fun hotSearchViewIsShow(): Boolean {
        // False when the container view is missing.
        return if (hotSearchAndResultView == null) false else hotSearchAndResultView!!.hotSearchViewIsShow()
    }

    // Same reset as in onBackCLick, but currentSearchKey is left as it was.
    fun hideHotSearchView() {
        //切换到搜索结果状态
        setState(SEARCH_RESULT_STATE)
        //更新搜索结果列表
        searchResultGridView?.onNeedSearchKey(null, true)
        //更新输入框的内容为空
        setSearchText("", false)
        //清理焦点
        searchKeyWordEditText.clearFocus()
        //取消按钮隐藏
        animateCancelButton(false)
        //关闭虚拟键盘
        KeyboardUtil.hideSoftInput(searchKeyWordEditText)
    }

    fun getCurrTabPos(): Int {
        return 0
    }

    override fun onResume()
    {
        super.onResume()
    }

    // Each logging helper below builds source and target descriptions, as page maps or Pages
    // objects, and passes them to VCLogGlobal with an action type name and an event code.
    fun log_hot_search_to_result_list_by_clear(key: String) {
        PkLog.d(TAG, "---从热门搜索到搜索筛选(清空搜索框)--->")
        val map = HashMap<String, String>()
        map["page_id"] = "P0005"
        map["search_key_word"] = key
        val data = Pages.P0235()
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0251", map, data, null)
    }

    fun log_hot_search_to_result_list_by_word(key: String) {
        PkLog.d(TAG, "---从热门搜索到搜索结果(点击搜索)--->")
        val data = Pages.P0235()
        val map = HashMap<String, String>()
        map["page_id"] = "P0005"
        map["search_key_word"] = key
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0240", data, map, null)
    }

    fun log_search_result_to_search__result(key: String) {
        PkLog.d(TAG, "---从搜索结果到搜索结果(点击搜索)--->")
        val source = HashMap<String, String>()
        source["page_id"] = "P0005"
        // The source is the previous key still held in currentSearchKey and the target is the new
        // one, so callers log before updating that field.
        source["search_key_word"] = currentSearchKey
        val target = HashMap<String, String>()
        target["page_id"] = "P0005"
        target["search_key_word"] = key
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0240", source, target, null)
    }

    fun log_hot_search_to_movie_detail(movie_id: String) {
        PkLog.d(TAG, "---从热门搜索到影片详情--->")
        val source = Pages.P0235()
        val target = HashMap<String, String>()
        target["page_id"] = "P0066"
        target["movie_id"] = movie_id
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0724", source, target, null)
    }

    fun log_hot_search_to_result_list_by_history(key: String) {
        PkLog.d(TAG, "---从热门搜索到搜索结果(点击历史搜索)--->")
        val source = Pages.P0235()
        val target = HashMap<String, String>()
        target["page_id"] = "P0005"
        target["search_key_word"] = key
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0723", source, target, null)
    }

    fun clear_search_history() {
        PkLog.d(TAG, "---删除搜索历史--->")
        val sourceData = Pages.P0235()
        val targetData = Pages.P0235()
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0725", sourceData, targetData, null)
    }

    fun hot_search_scroll() {
        PkLog.d(TAG, "---热门搜索滑动--->")
        val sourceData = Pages.P0235()
        val targetData = Pages.P0235()
        // Scrolling is logged with the UP action type instead of CLICK.
        VCLogGlobal.getInstance().setActionLog(ActionType.UP.name, "C0363", sourceData, targetData, null)
    }

    fun insertData(content: String) {
        //插入搜索历史表
        SearchKeyManager.installSearchContent(content)
    }

    fun log_search_to_result_list_by_cancel(key: String) {
        PkLog.d(TAG, "---从搜索结果到搜索筛选(点击取消)--->")
        val sourceData = HashMap<String, String>()
        sourceData["page_id"] = "P0005"
        sourceData["search_key_word"] = key
        val targetData = Pages.P0234()
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0288", sourceData, targetData, null)
    }

    fun log_show_hot_search() {
        PkLog.d(TAG, "---从搜索筛选到显示热门搜索--->")
        val sourceData = Pages.P0234()
        val targetData = Pages.P0235()
        VCLogGlobal.getInstance().setActionLog(ActionType.CLICK.name, "C0240", sourceData, targetData, null)
    }

    /**
     * 保存页面状态
     *
     * @param outState
     */
    override fun onSaveInstanceState(outState: Bundle)
    {
        // currentSearchKey is not saved. All values except the animator progress are read back in
        // onCreate; the progress is reapplied in onViewStateRestored.
        super.onSaveInstanceState(outState)
        outState.putBoolean("TextChangeReturnOnceForStateChange", textChangeReturnOnce)
        outState.putBoolean("isOnEnterKeyClickNotHideCancel", isOnEnterKeyClickNotHideCancel)
        outState.putInt("editTextWidth", editTextWidth)
        //更新focus
        val hasFocus = searchKeyWordEditText.hasFocus()
        outState.putBoolean("flag_has_focus", hasFocus)
        //更新当前状态position
        outState.putInt("flag_currentState", currentState)
        outState.putFloat("flag_animatorValue", animatorValue)
        PkLog.d("nihao_dev", "---onSaveInstanceState--->$currentState")
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so initData already sees the restored focus and
        // width.
        if (savedInstanceState != null)
        {
            editTextWidth = savedInstanceState.getInt("editTextWidth")
            hasFocus = savedInstanceState.getBoolean("flag_has_focus")
            textChangeReturnOnce = savedInstanceState.getBoolean("TextChangeReturnOnceForStateChange")
            isOnEnterKeyClickNotHideCancel = savedInstanceState.getBoolean("isOnEnterKeyClickNotHideCancel")
            //更新当前状态position
            currentState = savedInstanceState.getInt("flag_currentState")
        }
    }

    override fun onPause()
    {
        super.onPause()
        paused = true
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        // Drops any pending autocomplete message and request, so nothing touches the autocomplete
        // list of the destroyed view. Later selectTypeMovie calls are queued.
        mHandler.removeMessages(100)
        autoCompleteKeyListView.cancelRequest()
        isInitData = false
    }

    override fun getLayoutId(): Int
    {
        return R.layout.fragment_search
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // searchType must be read before super.onCreateView, which calls initData and, through it,
        // initSearchManager.
        searchType = arguments?.getInt("key_bundle_search_type", searchType) ?: searchType
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Called after super because it needs searchResultGridView, which initData sets.
        observeNetError()
        return view
    }

    private fun observeNetError() {
        // If the result view, its model or the LiveData is null, nothing is observed.
        searchResultGridView?.model?.netErrorObserve?.observe(viewLifecycleOwner, Observer { hasError ->
            onNetErrorChanged(hasError)
        })
    }

    private fun onNetErrorChanged(hasError: Boolean) {
        if (hasError) {
            viewEmpty.show()
        } else {
            viewEmpty.hide()
        }
    }



    // Cancel-button progress from 0 to 1, written by the animator through setAnimatorValue and
    // saved in the instance state.
    @Keep
    private var animatorValue: Float = 0f

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // Posted so the saved progress is reapplied after layout, when cancelBtn has its
            // measured width.
            cancelBtn.post {
                setAnimatorValue(it.getFloat("flag_animatorValue"))
            }
        }
    }

    /**
     * 更新输入框获取焦点时的宽度
     */
    private fun updateEditTextWidth() {
        // A width of 0 keeps the previous editTextWidth, such as one restored in onCreate, and the
        // full bar width is copied from it.
        if (searchKeyWordEditText.width > 0) {
            editTextWidth = searchKeyWordEditText.width
        }
        searchBarFullWidth = editTextWidth
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.fragment_search_cancel -> {
                // Taps count only when the cancel button is fully shown, so they are ignored while
                // it fades.
                if (cancelBtn.alpha != 1f) return
                if (hotSearchView?.visibility == View.VISIBLE) {
                    log_hot_search_to_result_list_by_cancel(searchKeyWordEditText.text.toString())
                } else {
                    log_search_to_result_list_by_cancel(searchKeyWordEditText.text.toString())
                }
                //更新搜索结果列表
                searchResultGridView?.onNeedSearchKey(null, true)
                //更新输入框的内容为空
                setSearchText("", false)
                //清理焦点
                searchKeyWordEditText.clearFocus()
                //切换状态
                setState(FRAME_INDEX_STATE)
                //重置按钮的大小以及editText的长度
                animateCancelButton(false)
                //关闭键盘
                KeyboardUtil.hideSoftInput(searchKeyWordEditText)
                VCLogGlobal.getInstance().setActionLog("C18")
            }
            R.id.ivBack -> {
                // Same alpha gate as the cancel button. With the hot list showing, the search is
                // cleared and the activity finished. Otherwise the results are reset and the box
                // is cleared with a plain setText, which textWatcher treats as emptying: index
                // state, keyboard shown and a clear log.
                if (cancelBtn.alpha != 1f) return
                if (hotSearchView?.visibility == View.VISIBLE) {
                    log_hot_search_to_result_list_by_cancel(searchKeyWordEditText.text.toString())
                    //更新输入框的内容为空
                    setSearchText("", false)
                    //清理焦点
                    searchKeyWordEditText.clearFocus()
                    //关闭键盘
                    KeyboardUtil.hideSoftInput(searchKeyWordEditText)
                    activity?.finish()
                } else {
                    log_search_to_result_list_by_cancel(searchKeyWordEditText.text.toString())
                    resetSearchState()
                    searchKeyWordEditText.setText("")
                }
            }
        }
    }

    fun log_hot_search_to_result_list_by_cancel(key: String){
    }

    private fun initSearchManager() {
        val flSearchContainer = findViewById<View>(R.id.flSearchContainer)
        findViewById<View>(R.id.ivBack).setOnClickListener(this)
        // SHOW_TYPE hides the search container. Any other type shows it, creates a lifecycle-bound
        // SearchManager and focuses the box, which starts the cancel animation through the focus
        // listener.
        if (searchType == SHOW_TYPE) {
            flSearchContainer.visibility = View.GONE
        } else {
            flSearchContainer.visibility = View.VISIBLE
            searchManager = SearchManager(SearchMode.UI_MODE_SEARCH, lifecycle)
            searchManager!!.bindSearchView(object : ISearchView {
                // A custom getter, so the holder's views are looked up again each time the manager
                // reads it.
                override val searchHolder: ISearchView.SearchHolder get() {
                    return ISearchView.SearchHolder(
                        findViewById<View>(R.id.clSearchContainer),
                        findViewById<View>(R.id.ivUserPhoto) as ImageView,
                        findViewById<View>(R.id.fragment_search_key_word_edit_text),
                        findViewById<View>(R.id.ivEnterHistory),
                        findViewById<View>(R.id.ivBack)
                    )
                }
            })
            searchKeyWordEditText.requestFocus()
        }
    }

    private var searchManager: SearchManager? = null

    companion object {
        /**
         * Values for currentState, handled in setState.
         */
        const val SEARCH_RESULT_STATE = 3
        const val AUTO_COMPLETE_KEY_STATE = 2
        const val FRAME_INDEX_STATE = 1

        /**
         * Values for searchType, read from the key_bundle_search_type argument.
         */
        const val SHOW_TYPE = 1  //从底部菜单进入 只用展示界面
        const val SEARCH_TYPE = 2  //从头部菜单进入 用于查询
    }

}
