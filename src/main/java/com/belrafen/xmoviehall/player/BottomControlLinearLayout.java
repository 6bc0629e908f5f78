/*
 * Bottom control bar that slides in and out using two loaded animations and reports when touches
 * on it stop. Each touch passing through restarts a 500 ms timer on a main-looper handler, and the
 * click listener runs when that timer fires. show starts the slide-in only while the bar is hidden
 * and showing is allowed. hide starts the slide-out only while the bar is visible and not
 * animating; when it ends, the bar is set to GONE and the end listener is called. Detaching drops
 * any pending timer message.
 */
package com.belrafen.xmoviehall.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.belrafen.xmoviehall.R;

import java.lang.ref.WeakReference;

public class BottomControlLinearLayout extends LinearLayout {

    /**
     * Message code for the quiet-touch timer; ClickHandler acts on no other code.
     */
    public static final int MSG_FILTER = 256;
    private ClickHandler handler;
    private Animation showAnimation;
    private Animation hideAnimation;
    private OnViewClickedListener viewClickedListener;
    private OnAnimationEndListener animationEndListener;
    /**
     * True until the first hide(listener) call, which runs the slide-out in 1 ms instead of 150
     * ms.
     */
    private boolean firstHide = true;
    private boolean canShow = true;
    public BottomControlLinearLayout(Context context) {
        super(context);
        initAnimations();
    }

    /**
     * Touches at 0, 300 and 700 ms each cancel the pending message, so the listener runs once, at
     * 1200 ms. The handler is created in initAnimations, which every constructor calls before any
     * touch can arrive.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 500毫秒内没有新的触摸时才触发消息
        handler.removeMessages(MSG_FILTER);
        handler.sendEmptyMessageDelayed(MSG_FILTER, 500);
        return super.dispatchTouchEvent(ev);
    }

    private void initAnimations() {//动画初始化
        handler = new ClickHandler(this);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.down_to_up_translate);
        // Visibility is set when the slide-in starts so the bar is drawn while it moves; show only
        // starts this animation while the bar is not VISIBLE.
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.up_to_down_translate2);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Clearing the animation matters because hide requires getAnimation() to be null, so a
            // finished but uncleared animation would block every later hide.
            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                if (animationEndListener != null) {
                    animationEndListener.animationEnd();
                }
                clearAnimation();
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void hide() {//隐藏
        // Skips while any animation is attached, so a second hide during a slide does not restart
        // it.
        if (getVisibility() == VISIBLE && getAnimation() == null) {
            startAnimation(hideAnimation);
        }
    }

    public boolean isShowing() {//是否显示
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setCanShow(boolean canShow) {//是否可以显示状态改变
        this.canShow = canShow;
    }

    public void setOnViewClickedListener(OnViewClickedListener viewClickedListener) {
        this.viewClickedListener = viewClickedListener;
    }

    public void show() {//进行显示
        if (getVisibility() != VISIBLE && canShow) {
            startAnimation(showAnimation);
        }
    }

    public void hide(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
        if (getVisibility() == VISIBLE && getAnimation() == null) {
            if (firstHide) {
                firstHide = false;
                // The duration stays on the shared hideAnimation, so a later plain hide() uses
                // whichever duration was set last.
                hideAnimation.setDuration(1);
            } else {
                hideAnimation.setDuration(150);
            }
            startAnimation(hideAnimation);
        }
    }

    public interface OnViewClickedListener {

        void onViewClickedListener();
    }

    /**
     * 隐藏动画结束后的回调
     */
    public interface OnAnimationEndListener {
        void animationEnd();
    }

    /**
     * Runs on the main looper and holds the layout only weakly, so a pending message does not keep
     * the view alive; if the view was collected, the message is ignored.
     */
    static class ClickHandler extends Handler {

        private final WeakReference<BottomControlLinearLayout> layoutRef;

        public ClickHandler(BottomControlLinearLayout view) {
            super(Looper.getMainLooper());
            this.layoutRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BottomControlLinearLayout linearLayout = layoutRef.get();
            if (linearLayout == null) return;
            if (msg.what == MSG_FILTER && linearLayout.viewClickedListener != null) {
                    linearLayout.viewClickedListener.onViewClickedListener();
            }
        }
    }
    public BottomControlLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public BottomControlLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }
}
