/*
 * Each gesture callback passes the MotionEvent it concerns. onScroll passes two events along with
 * the x and y distances, and onEndGesture passes no event at all.
 */
package com.belrafen.base.player.touch;

import android.view.MotionEvent;

/**
 * 播放器容器上的手势，送达实现它的覆盖层
 */
public interface OnTouchGestureListener {
    void onSingleTapUp(MotionEvent event);

    void onSingleTapConfirm(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDown(MotionEvent event);

    void onLongPress(MotionEvent event);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onEndGesture();
}
