/*
 * Switches between a hot-search view and a search-result grid inflated from one layout, and keeps
 * currentType in step with the view that is showing. setShowPage is the only switch. It flips the
 * visibility of the two children, slides the hot-search view in when it returns to it, and tells a
 * MainActivity host to update its bottom status.
 */
package com.belrafen.xmoviehall.view.search

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.MainActivity

class HotSearchAndResultView : RelativeLayout {
    /**
     * setShowPage treats any value other than 0 as the result page, so hotSearchViewIsShow is true
     * only for exactly 0.
     */
    var currentType = 0 // display 0:hot_search_view  1:search_result_grid_view
    private var animator: ValueAnimator? = null
    lateinit var hot_search_view: HotSearchView
    lateinit var search_result_grid_view: SearchResultGridView
    constructor(context: Context?) : super(context) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }
    private fun init(){
        // Passing this as the root attaches the inflated children here, so the findViewById calls
        // below can only run after this line.
        LayoutInflater.from(context).inflate(R.layout.hot_search_and_result_layout,this)
        hot_search_view = findViewById(R.id.hot_search_view)
        search_result_grid_view = findViewById(R.id.search_result_grid_view)
        // The start state matches the default currentType of 0. setShowPage later hides views with
        // INVISIBLE, not GONE, so the hidden child keeps its layout space.
        search_result_grid_view.visibility = View.GONE
        hot_search_view.visibility = View.VISIBLE
    }

    private fun showAnimator() {
        // The animator is built once and reused, so each later call only restarts the same 500 ms
        // run.
        if (null == animator) {
            animator = ValueAnimator.ofFloat(100f, 0f)
            animator?.addUpdateListener{animation->
                var value = animation.animatedValue as Float
                // The value runs from 100 to 0, so translationX goes from the full width down to
                // 0. With a width of 400, the view starts at 400 px, sits at 200 px at value 50
                // and ends at 0, sliding in from the right. A width of 0 gives no movement.
                hot_search_view.translationX = (value / 100 * hot_search_view.width)
            }

            animator?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            animator?.duration = 500
        }
        animator?.start()
    }

    /**
     * get is hotSearchView show
     */
    fun hotSearchViewIsShow() : Boolean{
     return currentType == 0
    }

    /**
     * set show page
     * @param type 0:hot_search_view  1:search_result_grid_view
     */
    fun setShowPage(type :Int) {
        currentType = type
        if (type == 0) {//hot search view
            hot_search_view.visibility = View.VISIBLE
            search_result_grid_view.visibility = View.INVISIBLE
            showAnimator()
            // The bottom status is false with hot search showing and true with results showing. It
            // is skipped when the context is not a MainActivity.
            if(context is MainActivity)
                (context as MainActivity).setBottomStatus(false)

        }else{//search result view
            hot_search_view.visibility = View.INVISIBLE
            search_result_grid_view.visibility = View.VISIBLE
            // getNewData(true) is called on the hot-search view while it is hidden.
            hot_search_view.getNewData(true)
            if(context is MainActivity)
                (context as MainActivity).setBottomStatus(true)

        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }
}
