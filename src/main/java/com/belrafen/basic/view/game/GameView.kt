/*
 * Runs a simple touch game inside one view. onSizeChanged seeds fruit elements sized to the view.
 * Each onDraw paints the background, draws every element and drops the dead ones, adds an element
 * when the list is small, prints the score and misses, and then asks for the next frame while loop
 * is true. onTouchEvent credits a hit for each element the finger passes over while moving and
 * tells every element when the finger lifts. The element list and both counters are shared between
 * drawing and touch handling.
 */
package com.belrafen.basic.view.game

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.belrafen.basic.view.R
import com.belrafen.basic.view.game.element.FruitGameElement
import com.belrafen.basic.view.screen.sp

/**
 * 一个容器类，用于控制、绘制子孩子等相关事件的控件
 */
class GameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {


    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 得分，手指滑过并击中元素时增加
    private var score = 0

    // 统计未击中的次数
    private var missCount = 0

    // 是否循环游戏
    var loop = true

    // 存储所有子孩子的列表
    private val elementList: ArrayList<GameElement> = arrayListOf()

    init {
        initPaint(context, attrs)
    }

    /**
     * 初始化画笔
     */
    private fun initPaint(context: Context, attrs: AttributeSet?) {
        // 得分的颜色值
        textPaint.color = resources.getColor(R.color.color_white)
        // 得分的字号
        textPaint.textSize = 18.sp
    }


    override fun onDraw(canvas: Canvas) {
        // 1、绘制背景
        canvas.drawColor(resources.getColor(R.color.color_black))

        // 2、绘制所有元素
        with(elementList.iterator()) {
            // Removal goes through this iterator, so the list can shrink during the pass without a
            // concurrent modification error.
            while (hasNext()) {
                val element = next()
                element.draw(canvas)
                val isAlive = element.isAlive()
                val isKilled = element.isKilled()
                // Only an element that is no longer alive and was not killed by touch counts as a
                // miss, while killed ones are just removed.
                if (!isAlive) {
                    // 如果元素不存活同时没有被杀死，则表示自然死亡，增加错误数量
                    if (!isKilled) {
                        missCount++
                    }
                    // 不存活的都需要移除
                    remove()
                }
            }
        }

        // 生成新的元素
        if (elementList.size <= 2) {
            // At most one element is added per frame, e.g. a list that drops to 1 reaches 2 on
            // this frame and 3 on the next.
            elementList.add(FruitGameElement(context, measuredWidth, measuredHeight))
        }

        // 3、绘制得分等相关信息
        canvas.drawText("得分：$score，失误：$missCount", 100f, 100f, textPaint)

        // The loop always breaks after one pass, so it acts as an if: invalidate schedules another
        // onDraw, and clearing loop stops animation after the current frame.
        while (loop) {
            // 刷新视图
            invalidate()
            break
        }
    }

    /**
     * 初始化两个需要显示的元素
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 初始化水果
        for (index in 0..1) {
            // Each size change adds two more elements without clearing the ones already there.
            elementList.add(FruitGameElement(context, w, h))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // 遍历所有元素，找到要点击的元素
        with(elementList.iterator()) {
            while (hasNext()) {
                val element = next()
                when (event.action) {
                    // 移动时需要判断是否需要击杀相关元素
                    MotionEvent.ACTION_MOVE -> {
                        if (element.canKill(x.toInt(), y.toInt())) {
                            // 移动中，杀死调用元素
                            element.onKill()
                            // Score rises once per element hit in a single move sample, so
                            // sweeping across two elements at once adds 2.
                            score++
                        }
                    }
                    // 当手指抬起时通知元素停止触摸
                    MotionEvent.ACTION_UP -> {
                        element.onStopTouch()
                    }
                }
            }
        }
        // Returning true, including for ACTION_DOWN, keeps the following MOVE and UP events of the
        // gesture coming to this view.
        return true
    }
}
