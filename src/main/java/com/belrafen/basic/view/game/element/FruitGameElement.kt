/*
 * Flies a randomly chosen fruit bitmap along a parabola across the view, spinning it each frame
 * until a swipe cuts it, then draws it as two halves sliding apart. The init block fixes the path:
 * start and end X, the highest point baseY, and the shape value a. draw() runs once per frame. It
 * takes X from the time elapsed since the first draw and Y from getY(), and stores that point in
 * lastX/lastY for canKill() to hit-test touches against. A cut needs two touch samples: the first
 * only arms preKill, and a later, farther one sets killAngle and isKilled. After that,
 * drawKilled() uses updateKillPaths() and calculateKillOffset() each frame.
 */
package com.belrafen.basic.view.game.element

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.basic.view.R
import com.belrafen.basic.view.game.GameElement
import com.belrafen.basic.view.screen.getDp

import java.util.Random

class FruitGameElement(private var context: Context, viewWidth: Int, viewHeight: Int) : GameElement {
    val TAG = "FruitGameElement"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)//用于画笔
    private var bitmap: Bitmap
    private val RANDOM = Random() //随机数
    private var lastX = 0f ///最后绘制的X坐标,用于计算是否点中了果实
    private var lastY = 0f //Y坐标
    private val DECAY = 0.98f
    private var viewWidth: Int = viewWidth
    private var viewHeight: Int = viewHeight
    /**
     * Zero means the flight has not started; draw() sets it on the first frame, and currentX and
     * isAlive() both measure elapsed time from it.
     */
    private var startTouchTime: Long = 0

    //drawKilled() canKill()
    private var killEntity: KillEntity

    //绘制相关
    private var bitmapMatrix: Matrix = Matrix()
    private var killMatrix: Matrix
    private var leftPath: Path
    private var rightPath: Path

    /**
     * Holds the cut state shared by canKill(), onStopTouch() and drawKilled(); killAngle is
     * measured from the vertical, so a vertical swipe gives 0 and a horizontal one gives ±90.
     */
    class KillEntity {
        var isKilled = false
        var killOffsetX = 0f
        var killOffsetY = 0f
        var preKill = false //预触发,用于判断是否触发切割
        var preKillX = 0 //用于判断角度
        var preKillY = 0
        var killAngle = 0f //切开时，移动的角度

        //可以切割的手指误差
        var canKillX = getDp(2)
        var canKillY = getDp(2)

        /**
         * Turns killAngle and the gap width into the left half's shift, and drawKilled() shifts
         * the right half by the negated vector. For example, angle 30 and padding 10 give offsetX
         * = -8.66 and offsetY = +5.
         */
        fun calculateKillOffset(killPadding: Int) {

            val killAngleAbs = Math.abs(killAngle)
            if (killAngleAbs <= 45) {
                val angle = killAngleAbs * Math.PI / 180
                //偏移量
                killOffsetX = -(Math.cos(angle) * killPadding).toFloat()
                killOffsetY = if (killAngle <= 0) {
                    -(Math.sin(angle) * killPadding).toFloat()
                } else {
                    (Math.sin(angle) * killPadding).toFloat()
                }
            } else {
                // For steep cuts the X sign follows the angle's sign while Y always moves up, so
                // the halves part perpendicular to a mostly horizontal cut.
                if (killAngle <= 0) {
                    killOffsetX = -(Math.cos(killAngleAbs * Math.PI / 180) * killPadding).toFloat()
                } else {
                    killOffsetX = (Math.cos(killAngleAbs * Math.PI / 180) * killPadding).toFloat()
                }
                killOffsetY = -(Math.sin(killAngleAbs * Math.PI / 180) * killPadding).toFloat()
            }

        }

    }

    companion object {
        val icons = intArrayOf(
                R.drawable.apple,
                R.drawable.banana,
                R.drawable.grape,
                R.drawable.orange,
                R.drawable.papaya,
                R.drawable.pineapple,
                R.drawable.strawberry,
                R.drawable.watermelon
        )

        /**
         * Margin used by init when picking startX, endX and baseY; the view must be wider and
         * taller than twice this, or Random.nextInt gets a non-positive bound.
         */
        val paddingValue = getDp(70)
    }

    private var startX //开始X

            = 0f
    private var endX = 0f //结束X

    private var topX = 0f //最高点X坐标
    private var baseY = 0f //Y最低点坐标y
    private var a = 0f //抛物线参数/形状

    private var angle = 0f //初始角度0~360
    private var deltaAngle = 0f //角速度5~9


    private var isLeft = false
    private var duration = 0L

    /**
     * Linear in time, reaching endX exactly when duration has elapsed since startTouchTime.
     */
    val currentX: Float
        get() {
            val time = System.currentTimeMillis()
            return startX + (endX - startX) * (time - startTouchTime) / duration
        }

    /**
     * a is chosen in init so that x = startX and x = endX give y = viewHeight (the bottom edge),
     * and x = topX gives baseY, the top of the arc.
     */
    fun getY(currentX: Float): Float {
        return Math.pow((currentX - topX).toDouble(), 2.0).toFloat() / 2f / a + baseY
    }

    override fun isAlive(): Boolean {
        val time = System.currentTimeMillis()
        return time - startTouchTime < duration
    }

    override fun isKilled(): Boolean {
        return killEntity.isKilled
    }

    override fun onKill() {
        killEntity.isKilled = true
    }

    /**
     * Lifting the finger disarms a pending first sample, so the next cut must start again with a
     * fresh touch.
     */
    override fun onStopTouch() {
        if (killEntity.isKilled) {
            return
        }
        killEntity.preKill = false
    }


    //是否可以切割
    override fun canKill(touchX: Int, touchY: Int): Boolean {
        if (killEntity.isKilled) {
            return false
        }
        // Hit test: the touch must be within half the bitmap's width and height of the point drawn
        // last frame.
        if (Math.abs(lastX - touchX) < bitmap.width / 2
                && Math.abs(lastY - touchY) < bitmap.height / 2
        ) { //切第一刀
            if (!killEntity.preKill) {
                killEntity.preKillX = touchX
                killEntity.preKillY = touchY
                killEntity.preKill = true
                return false
            }

            val xAbs: Int = Math.abs(touchX - killEntity.preKillX)
            val yAbs: Int = Math.abs(touchY - killEntity.preKillY)
            // Ignores movement smaller than canKillX/canKillY, so a direction is only taken once
            // the finger has really moved.
            if (xAbs < killEntity.canKillX && yAbs < killEntity.canKillY) { //手指误差允许的范围内
                return false
            }
            // The division is done in Double, so dy = 0 gives an infinite ratio and an angle of
            // ±90 rather than an exception.
            killEntity.killAngle = Math.toDegrees(Math.atan(((touchX - killEntity.preKillX) / (touchY - killEntity.preKillY).toDouble()))).toFloat()
            LogUtil.d(TAG, "preKillX:" + killEntity.preKillX + ";touchX:" + touchX + ";preKillY:" + killEntity.preKillY + ";touchY:" + touchY + ";")
            LogUtil.d(TAG, "killAngle:" + killEntity.killAngle)

            killEntity.isKilled = true //切了
            return true
        }
        return false
    }


    //切了之后，往左右两边移动显示
    private fun drawKilled(x: Float, y: Float, canvas: Canvas) {
        // The gap grows by killPaddingStep pixels every frame after the cut, so the halves drift
        // steadily apart.
        killPadding += if (killEntity.isKilled) killPaddingStep else 0
        LogUtil.d(TAG, "killPadding:$killPadding")
        killEntity.calculateKillOffset(killPadding)
        val killOffsetX = killEntity.killOffsetX
        val killOffsetY = killEntity.killOffsetY
        LogUtil.d(TAG, "drawKilledBitmap:killOffsetX:$killOffsetX;killOffsetY$killOffsetY")
        updateKillPaths(x, y, canvas)


        // Pass 0 draws the left polygon shifted by the offset, and pass 1 draws the right polygon
        // shifted the opposite way, each clipping a full copy of the fruit.
        for (i in 0..1) {
            killMatrix.reset()
            //进行切割
            canvas.save()
            val path: Path
            if (i == 0) { //向左偏移
                killMatrix.postTranslate(killOffsetX, killOffsetY)
                path = leftPath
            } else { //向右偏移
                killMatrix.postTranslate(-killOffsetX, -killOffsetY)
                path = rightPath
            }
            canvas.setMatrix(killMatrix)
            //画路径 分别画出两个路径
            if (strokeOutline) {
                paint.style = Paint.Style.STROKE
                paint.color = context.resources.getColor(R.color.color_white)
                canvas.drawPath(path, paint)
            }
            //设置 切割路径，然后绘制水果
            canvas.clipPath(path)
            drawFruit(x, y, canvas)

            canvas.restore()
            // Resets the canvas to the identity matrix so the next pass and later elements are not
            // drawn shifted.
            canvas.setMatrix(null)
        }

    }

    //绘制水果
    private fun drawFruit(x: Float, y: Float, canvas: Canvas) {
        // Rotation freezes once cut, so both halves keep the angle the fruit had at the moment of
        // the cut.
        if (!killEntity.isKilled) { 		//未被切割，角度变化，实现旋转
            angle += deltaAngle
        }
        bitmapMatrix.reset()
        //先将bitmap的锚点移动到原始的中心位置，然后再旋转移动到该位置(x,y)
        val dx = x - bitmap.width / 2
        val dy = y - bitmap.height / 2
        bitmapMatrix.postTranslate(dx, dy)
        bitmapMatrix.postRotate(angle, x, y)
        canvas.drawBitmap(bitmap, bitmapMatrix, paint)
    }


    private var strokeOutline = false //绘制切割路径轮廓

    //绘制抛物线轨迹
    private var cachedCurve: Path? = null //抛物线
    private var showCurve = false //展示曲线，测试参数

    //绘制抛物线
    private fun drawCurve(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        // The path is sampled once at 101 points and then reused; startX and endX never change
        // after init, so the cache stays valid.
        val curve = cachedCurve
        if (curve != null) {
            canvas.drawPath(curve, paint)
        } else { 	//计算出path.  用两点的X,Y坐标形成连线来模拟,点与点之间的X的距离越小模拟程度越高
            var path = Path()
            path.moveTo(startX, viewHeight.toFloat())
            val deltaX = (endX - startX) / 100.0f
            for (i in 0..100) {
                val x = startX + i * deltaX
                path.lineTo(x, getY(x))
            }
            canvas.drawPath(path, paint)
            cachedCurve = path
        }
    }


    private var killPadding: Int = getDp(4) //切的缝隙的宽度
    private var killPaddingStep = 1 //切口速度

    /**
     * Splits the view into two closed polygons along the line through (x, y) at killAngle,
     * extended to the view edges; min holds viewWidth and max holds viewHeight. For example, angle
     * 0 gives a vertical line at x, with leftPath covering everything left of it.
     */
    private fun updateKillPaths(x: Float, y: Float, canvas: Canvas) {
        val dstPoints = floatArrayOf(0f, 0f, 0f, 0f)
        val killAngle = killEntity.killAngle
        val min: Float = viewWidth.toFloat()
        val max: Float = viewHeight.toFloat()
        //画路径
        leftPath.reset()
        rightPath.reset()
        leftPath.moveTo(x, y)
        rightPath.moveTo(x, y)
        // 必然经过与底边和上边相交
        if (Math.abs(killAngle) <= 45) {
            val angle = killAngle * Math.PI / 180
            val deltX1 = Math.tan(angle).toFloat() * (max - y)
            val deltX2 = Math.tan(angle).toFloat() * y
            //设置与底边相交点
            dstPoints[0] = x + deltX1
            dstPoints[1] = max
            dstPoints[2] = x - deltX2
            dstPoints[3] = 0f


            leftPath.lineTo(dstPoints[0], dstPoints[1])
            leftPath.lineTo(0f, max)
            leftPath.lineTo(0f, 0f)
            leftPath.lineTo(dstPoints[2], dstPoints[3])

            rightPath.lineTo(dstPoints[0], dstPoints[1])
            rightPath.lineTo(min, max)
            rightPath.lineTo(min, 0f)
            rightPath.lineTo(dstPoints[2], dstPoints[3])
        } else {
            // Cuts steeper than 45 degrees from the vertical meet the left and right edges; near
            // 90 the tangent is huge, so the line becomes horizontal at y and leftPath covers the
            // top part.
            val angle = killAngle * Math.PI / 180
            val deltX1 = x / Math.tan(angle).toFloat()
            val deltX2 = (min - x) / Math.tan(angle).toFloat()
            //设置与左右边相交点
            dstPoints[0] = 0f
            dstPoints[1] = y - deltX1
            dstPoints[2] = min
            dstPoints[3] = y + deltX2

            //左边画路径
            leftPath.lineTo(dstPoints[0], dstPoints[1])
            leftPath.lineTo(0f, 0f)
            leftPath.lineTo(min, 0f)
            leftPath.lineTo(dstPoints[2], dstPoints[3])
            //右边画路径
            rightPath.lineTo(dstPoints[0], dstPoints[1])
            rightPath.lineTo(0f, max)
            rightPath.lineTo(min, max)
            rightPath.lineTo(dstPoints[2], dstPoints[3])
        }

        leftPath.close()
        rightPath.close()

    }

    override fun draw(canvas: Canvas) {
        // The clock starts on the first drawn frame, not at construction, so the flight begins
        // when the element first appears.
        if (startTouchTime == 0L) {
            startTouchTime = System.currentTimeMillis()
        }
        //x,y绘制原点
        val x = currentX
        val y = getY(x)
        lastX = x
        lastY = y

        if (!killEntity.isKilled) { 		//绘制水果
            drawFruit(x, y, canvas)

        } else { 		//切割水果
            drawKilled(x, y, canvas)
        }
        if (showCurve) {
            drawCurve(canvas)
        }
    }


    init {
        paint.color = context.resources.getColor(R.color.color_white)
        paint.strokeWidth = getDp(3).toFloat() //测试参数

        val randomIndex = RANDOM.nextInt(icons.size)
        //创建位图
        val options = BitmapFactory.Options()
        // RGB_565 stores no alpha and uses two bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.RGB_565
        bitmap = BitmapFactory.decodeResource(context.resources, icons[randomIndex], options)

        killEntity = KillEntity()
        killMatrix = Matrix()
        leftPath = Path()
        rightPath = Path()

        isLeft = RANDOM.nextBoolean()

        // startX lies in [paddingValue, viewWidth/2), and endX lies in [startX, viewWidth -
        // paddingValue), so the arc moves left to right.
        startX = (RANDOM.nextInt(viewWidth / 2 - paddingValue) + paddingValue).toFloat() //左边在屏幕内随机出现
        endX = startX + RANDOM.nextInt(viewWidth - paddingValue - startX.toInt()) //右边在屏幕内随机出现

        topX = startX + (endX - startX) / 2 //中点

        baseY = (RANDOM.nextInt(viewHeight / 2 - paddingValue) + paddingValue).toFloat()
        // Solves getY(startX) = viewHeight for a, which makes the arc start and end on the bottom
        // edge.
        a = Math.pow((startX - topX).toDouble(), 2.0).toFloat() / (viewHeight - baseY) / 2

        angle = RANDOM.nextInt(360).toFloat()
        // The fruit spins 5 to 9 degrees per frame.
        deltaAngle = (5 + RANDOM.nextInt(5)).toFloat()

        // Duration in milliseconds, from the rise height in dp. For example, height 1920, baseY
        // 400 and density 3 give 1520 / 3 × 2 / 0.98 = 1034, times 4 = 4136 ms.
        duration = ((viewHeight - baseY) / context.resources.displayMetrics.density * 2f / 0.98f).toLong() * 4
    }


}
