/*
 * Two callbacks, one for key down and one for key up, each given the key code and the KeyEvent.
 */
package com.belrafen.base.player.touch;

import android.view.KeyEvent;

/**
 * 播放器容器收到的按键，送达实现它的覆盖层
 */
public interface OnKeyEventListener {
    void onKeyDownInCover(int keyCode, KeyEvent event);

    void onKeyUpInCover(int keyCode, KeyEvent event);
}
