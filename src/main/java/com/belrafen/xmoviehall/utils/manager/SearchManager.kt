/*
 * Widens a search bar into search mode and narrows it back to normal mode, holding the mode in
 * LiveData for observers. bindSearchView must run first: it stores the holder and, after layout,
 * measures widths and builds two lifecycle-bound width animators. setMode then records the mode
 * and, on a change once the animators exist, swaps the back, photo and history views' visibility
 * and runs the matching animator.
 */
package com.belrafen.xmoviehall.utils.manager

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.belrafen.base.util_lib.glide.GlideUtil

import com.belrafen.xmoviehall.utils.manager.core.SearchMode
import com.belrafen.xmoviehall.utils.manager.protocal.ISearchManager
import com.belrafen.xmoviehall.utils.manager.protocal.ISearchView

class SearchManager(
    mode : SearchMode,
    private val lifecycle : Lifecycle
) : ISearchManager{

    // 记录当前的模式
    private val sortKeyObserve = MutableLiveData<String>()
    /**
     * Seeded with the constructor mode, so observers added later receive it once their owner is
     * active.
     */
    private val modeObserve = MutableLiveData(mode)

    private lateinit var searchView : ISearchView
    private lateinit var searchHolder: ISearchView.SearchHolder

    private lateinit var showAnimator : ViewWidthAnimator
    private lateinit var hideAnimator: ViewWidthAnimator


    private fun initView(){
        // Deferred with post so the views have been measured before their widths are read.
        searchHolder.searchView.post {
            val f0 = searchHolder.searchView.width.toFloat()
            val f1 = (searchHolder.container.width - searchHolder.container.paddingLeft - searchHolder.container.paddingRight).toFloat()
            // Example: container 1080 wide with 16 padding each side gives f1 1048; searchView at
            // x 300 gives f2 748, the widest the bar can grow.
            val f2 = f1 - searchHolder.searchView.x
            // maxOffsetP1 对于历史记录的镜像。 因为历史记录需要距离右侧空间  所有需要这个审数据
            val maxOffsetP1 =  when(val param = searchHolder.historyView.layoutParams){
                is ViewGroup.MarginLayoutParams -> f0 - param.marginEnd
                else -> f0
            }
            // With searchView width 200 and history marginEnd 40, maxOffsetP1 is 160, so show
            // grows 160 to 748 in 300 ms and hide shrinks back in 500 ms.
            showAnimator = ViewWidthAnimator(searchHolder.searchView, maxOffsetP1.toInt(), f2.toInt() ,300, lifecycle)
            hideAnimator = ViewWidthAnimator(searchHolder.searchView, f2.toInt(), maxOffsetP1.toInt() ,500, lifecycle)
            startAnimation()
        }
    }

    /**
     * 开启动画
     */
    private fun startAnimation(){
        if(modeObserve.value == SearchMode.UI_MODE_SHOW){
            // 从搜索模式转向普通模式
            searchHolder.backView.visibility = View.GONE
            searchHolder.photoView.visibility = View.VISIBLE
            searchHolder.historyView.visibility = View.VISIBLE
            showAnimator.stop()  // 停止以前的数据
            hideAnimator.start() // 开启新的
        }else if(modeObserve.value == SearchMode.UI_MODE_SEARCH){
            // 从普通模式转向搜索模式
            searchHolder.backView.visibility = View.VISIBLE
            searchHolder.photoView.visibility = View.INVISIBLE
            searchHolder.historyView.visibility = View.GONE
            hideAnimator.stop()  // 停止以前的数据
            showAnimator.start() // 开启新的
        }
    }

    override fun addModeObserver(lifecycleOwner: LifecycleOwner, modeChanged: (SearchMode) -> Unit){
        modeObserve.observe(lifecycleOwner){
            modeChanged(it)
        }
    }

    override fun addSearchKeyObserver(lifecycleOwner: LifecycleOwner, keyChanged: (String) -> Unit) {
        sortKeyObserve.observe(lifecycleOwner){
            keyChanged(it)
        }
    }

    override fun bindSearchView(searchView: ISearchView) {
        this.searchView = searchView
        searchHolder = searchView.searchHolder
        initView()
    }

    override fun setData(photoUrl: String?, widgetUrl: String?) {
        // Needs bindSearchView first, since searchHolder is lateinit; a null URL is passed as an
        // empty string.
        searchHolder.photoView.run { GlideUtil.loadUrl(this, photoUrl?:"") }
    }

    fun setMode(mode: SearchMode) {
        val old = modeObserve.value
        modeObserve.value = mode
        // Animators exist only after the posted measuring has run, so an earlier change only
        // updates the LiveData; initView then animates to it.
        if(old != mode && ::showAnimator.isInitialized && ::hideAnimator.isInitialized)
            startAnimation()
    }

    class ViewWidthAnimator(
        private val view : View,
        start : Int,
        end : Int,
        duration : Long,
        lifecycle: Lifecycle
    ){
        private val animator = ValueAnimator.ofInt(start, end)

        init {
            animator.duration = duration
            animator.repeatCount = 0
            lifecycle.addObserver(object : LifecycleEventObserver{
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if(event == Lifecycle.Event.ON_DESTROY){
                        animator.end()
                        animator.cancel()
                    }
                }
            })
            // Writes each frame's width back through layoutParams so the view re-lays out; a view
            // without layoutParams is left unchanged.
            animator.addUpdateListener {
                val value = it.animatedValue as Int
                view.run { this.layoutParams?.apply { width = value }?.also { params ->  this.layoutParams = params } }
            }
        }

        fun start(){
            // Cancelling first lets start restart from the start value even mid-run.
            animator.cancel()
            animator.start()
        }

        fun stop(){
            animator.cancel()
        }
    }
}
