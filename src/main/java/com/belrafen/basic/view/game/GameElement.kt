package com.belrafen.basic.view.game

import android.graphics.Canvas

/**
 * 游戏元素，该接口会由 [GameView] 调用，所以需要实现基本的操作
 *
 */
interface GameElement {
    /**
     * 是否能被手指操作移除
     */
    fun canKill(touchX: Int, touchY: Int): Boolean

    /**
     * 绘制当前元素
     */
    fun draw(canvas: Canvas)

    /**
     * 当前控件是否还存活
     */
    fun isAlive(): Boolean

    /**
     * 当前控件是否已经被杀死
     */
    fun isKilled(): Boolean

    /**
     * 杀死当前元素
     */
    fun onKill()

    /**
     * 当手指抬起时调用
     */
    fun onStopTouch()
}
