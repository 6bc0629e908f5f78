/*
 * Moves up to two preview views along with a seek bar and shows or hides them. The seek view's
 * touch start, move and end reach onTouchStart, onTouchMoving and onTouchEnd. A move repositions
 * the views from the progress ratio and shows them on the first user move of a drag; touch end
 * hides them when auto-hide is on. previewVisible and previewStartedByTouch are shared by these
 * methods: they keep show and hide from repeating and keep updateProgress from moving the views
 * during a drag. A touch lasting under 100 ms is reported to the listener as a click, and a
 * delayed task reports a longer user press for logging.
 */
package com.belrafen.xmoviehall.player

import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewLayoutListener
import cn.belrafen.cinema.view.video_control.preview.listener.BelrafenPreviewSeekViewChangeListener
import com.belrafen.xmoviehall.player.anim.PreviewAnimInterface
import com.belrafen.xmoviehall.player.anim.PreviewFadeAnim
import com.belrafen.xmoviehall.player.view.BelrafenPreviewVideoSeekView

/*
拖动代理类
 */
class PreviewVideoDelegate(mSeekView: BelrafenPreviewVideoSeekView) {
    /**
     * Positioned by computeFirstViewX, which clamps it inside the seek bar's padding.
     */
    private var firstPreviewView: View? = null
    /**
     * Positioned by computeSecondViewX, which applies no clamping.
     */
    private var secondPreviewView: View? = null
    var mPreviewViewAttachedFirst: Boolean = false//第一个view
    var mPreviewViewAttachedSecond: Boolean = false//第二个view
    var mSeekView: BelrafenPreviewVideoSeekView
    /**
     * Guards show and hide so their animation and listener run only on an actual change.
     */
    private var previewVisible: Boolean = false//是否显示
    var mPreviewEnabled: Boolean = true//是否启用预览
    var mPreviewAutoHide: Boolean = true//是否自动隐藏
    var mAnimationEnabled: Boolean = true//动画效果

    private var visibilityChangedListener: BelrafenPreviewLayoutListener? = null
    private var touchChangeListener: BelrafenPreviewSeekViewChangeListener? = null
    /**
     * Set on the first user move and cleared at touch end; while it is true, updateProgress
     * ignores playback progress.
     */
    private var previewStartedByTouch: Boolean = false

    private var lastTouchTime: Long = 0
    /**
     * The same 100 ms serves both as the click test in onTouchEnd and as the delay of the logging
     * task.
     */
    private val touchClickThresholdMillis: Long = 100
    private var isClickProgress: Boolean = false
    private var touchFromUser: Boolean = false
    private var previewAnim: PreviewAnimInterface? = PreviewFadeAnim()//动画集合的接口

    init {
        this.mSeekView = mSeekView
    }

    //第一个view
    fun addPreviewAttachFirst(firstView: View) {
        // Starts hidden; show makes it visible.
        firstView.visibility = View.GONE
        firstPreviewView = firstView
        mPreviewViewAttachedFirst = true
    }

    //第二个view
    fun addPreviewAttachSecond(secondView: View) {
        secondView.visibility = View.GONE
        secondPreviewView = secondView
        mPreviewViewAttachedSecond = true
    }

    //隐藏
    fun hide() {
        // Does nothing when already hidden, so repeated calls neither animate again nor notify
        // twice.
        if (previewVisible) {
            if (mPreviewViewAttachedFirst) {
                if (mAnimationEnabled) {
                    previewAnim?.hide(firstPreviewView, mSeekView)
                } else {
                    // Without animation, any animation on the view is cancelled and its visibility
                    // is set directly.
                    previewAnim?.cancel(firstPreviewView, mSeekView)
                    firstPreviewView?.visibility = View.GONE
                }
            }
            if (mPreviewViewAttachedSecond) {
                if (mAnimationEnabled) {
                    previewAnim?.hide(secondPreviewView, mSeekView)
                } else {
                    previewAnim?.cancel(secondPreviewView, mSeekView)
                    secondPreviewView?.visibility = View.GONE
                }
            }
            previewVisible = false
            if (null != visibilityChangedListener)
                visibilityChangedListener!!.onVisibilityChanged(mSeekView, false)
        }
    }

    //触屏事件结束
    fun onTouchEnd() {
        // Clearing this lets the next drag call show again.
        previewStartedByTouch = false
        if (mPreviewAutoHide) {
            hide()
        }
        // Example: start at 1000 ms and end at 1080 ms gives 80 < 100, so this is a click. Because
        // the end arrives before the 100 ms task runs, the task then sees the flag and skips its
        // log callback.
        isClickProgress = System.currentTimeMillis() - lastTouchTime < touchClickThresholdMillis
        if (null != touchChangeListener) {
            touchChangeListener!!.onTouchEnd(mSeekView)
            // Holds fromUser from the last move, or from an updateProgress call, which sets it to
            // false. A touch with no move keeps the earlier value.
            if (touchFromUser) {
                touchChangeListener!!.onTouchEndFormUser(mSeekView, isClickProgress)
            }
        }
    }

    //根据进度移动预览view
    fun onTouchMoving(progress: Int, fromUser: Boolean) {
        // Read later by onTouchEnd and by the delayed check in onTouchStart.
        touchFromUser = fromUser

        var seekViewX: Int
        if (null != firstPreviewView) {
            seekViewX = computeFirstViewX(this.firstPreviewView!!, progress, mSeekView.max)
            firstPreviewView!!.x = seekViewX.toFloat()
        }

        if (null != secondPreviewView) {
            seekViewX = computeSecondViewX(this.secondPreviewView!!, progress, mSeekView.max)
            secondPreviewView!!.x = seekViewX.toFloat()
        }


        // Shows at most once per drag, only for user moves and only when preview is enabled.
        if (!previewStartedByTouch && fromUser && mPreviewEnabled) {
            previewStartedByTouch = true
            show()
        }
        if (null != touchChangeListener)
            touchChangeListener!!.onTouchMove(mSeekView, progress, fromUser)
    }

    //触屏事件开始
    fun onTouchStart() {
        // Reset so that an earlier click cannot suppress this touch's logging callback.
        isClickProgress = false
        lastTouchTime = System.currentTimeMillis()
        if (null != touchChangeListener)
            touchChangeListener!!.onTouchStart(mSeekView)
        // After 100 ms, onTouchStartForLog fires if the touch has not ended as a click and the
        // last recorded move came from the user.
        mSeekView.postDelayed(
            {
                if (!isClickProgress && touchFromUser) {
                    if (null != touchChangeListener)
                        touchChangeListener!!.onTouchStartForLog(mSeekView)
                }
            },
            touchClickThresholdMillis
        )
    }

    //显示
    fun show() {
        // No effect when the preview is already visible or disabled.
        if (!previewVisible && mPreviewEnabled) {//如果未显示并且启用了预览
            if (mPreviewViewAttachedFirst) {
                if (mAnimationEnabled) {//需要动画的话，就开启动画，不需要动画的话，就把隐藏消除，显示出来
                    previewAnim?.show(firstPreviewView, mSeekView)
                } else {
                    previewAnim?.cancel(firstPreviewView, mSeekView)
                    firstPreviewView?.visibility = View.VISIBLE
                }
            }
            if (mPreviewViewAttachedSecond) {
                if (mAnimationEnabled) {
                    previewAnim?.show(secondPreviewView, mSeekView)
                } else {
                    previewAnim?.cancel(secondPreviewView, mSeekView)
                    secondPreviewView?.visibility = View.VISIBLE
                }
            }
            previewVisible = true
            if (null != visibilityChangedListener)
                visibilityChangedListener!!.onVisibilityChanged(mSeekView, true)
        }
    }

    //更新进度
    fun updateProgress(progress: Int) {
        // Playback progress moves the views only while they are shown and not being dragged. It
        // passes fromUser false, so it never triggers show.
        if (previewVisible) {
            if (!previewStartedByTouch) {
                onTouchMoving(progress, false)
            }
        }
    }

    fun setVisibilityChangedListener(visibilityChangedListener: BelrafenPreviewLayoutListener) {
        this.visibilityChangedListener = visibilityChangedListener
    }

    fun setTouchListener(touchChangeListener: BelrafenPreviewSeekViewChangeListener) {
        this.touchChangeListener = touchChangeListener
    }

    private fun computeSecondViewX(secondTipViewView: View, currProgress: Int, max: Int): Int {
        var secondViewCenterX = 0
        val progressRatio: Float
        var thumbWidth: Int = 0
        var leftSeekBar: Float = 0f
        var rightSeekBar: Float = 0f
        // With max 0 the result stays 0, which avoids dividing by zero.
        if (max != 0) {
            //获取thumb的偏移量
            thumbWidth = mSeekView.thumbOffset
            //seekbar的最左边
            leftSeekBar = mSeekView.left.toFloat()
            //seekbar的最右边
            rightSeekBar = mSeekView.right.toFloat()
            //seekbar改变的进度
            progressRatio = currProgress / max.toFloat()
            // The view's center is placed along a track from left+thumbOffset+width/4 to
            // right-thumbOffset-width/4, then shifted by half its width to give the left x.
            // Example: left 0, right 1000, thumbOffset 20, width 200, ratio 0.5: the track is
            // 70..930, the center is 500, and the result is 400.
            secondViewCenterX =
                (leftSeekBar + thumbWidth + secondTipViewView.width / 4 + (rightSeekBar - thumbWidth - secondTipViewView.width / 4 - (leftSeekBar + thumbWidth + secondTipViewView.width / 4)) * progressRatio - secondTipViewView.width / 2).toInt()
        }
        return secondViewCenterX
    }


    /**
     * The view's center follows the thumb between left+thumbOffset and right-thumbOffset. The
     * result is then kept between the seek bar's left and right padding edges; left and right are
     * relative to the seek view's parent.
     */
    private fun computeFirstViewX(seekTipView: View, currProgress: Int, max: Int): Int {
        var seekTipViewLeft = 0
        val progressRatio: Float
        var thumbWidth: Int = 0
        var leftSeekBar: Float = 0f
        var rightSeekBar: Float = 0f
        var mostLeftPadding: Int = 0
        var mostRightPadding: Int = 0
        if (max != 0) {
            //获取thumb的偏移量
            thumbWidth = mSeekView.thumbOffset
            //seekbar的最左边
            leftSeekBar = mSeekView.left.toFloat()
            //seekbar的最右边
            rightSeekBar = mSeekView.right.toFloat()
            //seekbar改变的进度
            progressRatio = currProgress / max.toFloat()
            mostLeftPadding = mSeekView.left + mSeekView.paddingLeft
            mostRightPadding = mSeekView.right - mSeekView.paddingRight


            // Example: left 0, right 1000, thumbOffset 20, view width 100, ratio 0 gives 20 - 50 =
            // -30.
            seekTipViewLeft =
                    (leftSeekBar + thumbWidth + (rightSeekBar - thumbWidth - (leftSeekBar + thumbWidth)) * progressRatio - seekTipView.width / 2).toInt()
            // Continuing the example with paddingLeft 16: -30 < 16, so the view is moved to 16. An
            // overflow on the right puts its right edge at right - paddingRight.
            if (seekTipViewLeft >= mostLeftPadding && (seekTipViewLeft + seekTipView.width) <= mostRightPadding) {

            } else if (seekTipViewLeft < mostLeftPadding) {
                seekTipViewLeft = mostLeftPadding
            } else {
                seekTipViewLeft = mostRightPadding - seekTipView.width
            }

        }
        return seekTipViewLeft
    }

    companion object {
        /**
         * Scans only the direct children and returns the first one with the id; NO_ID returns null
         * without scanning.
         */
        fun findPreviewView(parent: ViewGroup, @IdRes previewViewId: Int): View? {
            if (previewViewId == View.NO_ID) {
                return null
            }
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child.id == previewViewId) {
                    return child
                }
            }
            return null
        }
    }


}
