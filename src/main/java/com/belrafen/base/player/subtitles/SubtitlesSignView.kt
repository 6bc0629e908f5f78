/*
 * Shows subtitles over the player. The text is centered at the bottom or top, and an optional
 * aside line is drawn at the top. SubtitlesManager callbacks arrive off the UI thread. The view
 * builds plain or spanned text from the entity and applies text, gravity and asideText through
 * post. setSrtPath must supply the position getter before the subtitle loop starts reading
 * positions. Player events pause or resume the loop.
 */
package com.belrafen.base.player.subtitles

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.player.log.PLog
import com.belrafen.base.player.receiver.PlayerStateGetter

public class SubtitlesSignView : TextView {
    private var colorMy: Int = Color.parseColor("#000000")
    constructor(context: Context?) : this(context,null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
        setTextColor(Color.parseColor("#ffffff"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // The 20dp bottom padding is converted with the system display metrics, not the context's.
        setPadding(0,0,0,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20f,Resources.getSystem().displayMetrics).toInt())
        // subtitlesManagerListener is already initialized here, because property initializers run
        // before a secondary constructor body.
        subtitlesManager = SubtitlesManager(subtitlesManagerListener)
        setShadowLayer(6F,0F,0F,colorMy)
    }

    private lateinit var subtitlesManager: SubtitlesManager
    private val subtitlesManagerListener = object :SubtitlesManager.Listener{
        override val currentPosition: Int
            get() = getter?.getCurrentPosition()?:-1

        override fun onSubtitlesEntityChange(entity: SubtitlesEntity?) {
            val aInfo = getAsideText(entity)
            val backEntity = newSpan(entity)
            LogUtil.d("backEntity_check",backEntity.toString())
            PLog.d(TAG_SUBTITLES,"${getter!!.getCurrentPosition()}---->${entity}")
            // The callback runs on the manager's executor, so view changes are posted to the UI
            // thread.
            post {
                asideText = aInfo
                // sourceSpan stays null only for a null entity or an empty changeText.
                text = if (backEntity.sourceSpan == null) {
                    backEntity.defaultSource
                }else {
                    backEntity.sourceSpan
                }

                invalidate()
            }
        }
    }


    private var getter: PlayerStateGetter? = null

    internal var asideText: String? = null

    private fun drawAsideText(canvas: Canvas) {
        val asideText = this.asideText
        // A null or empty aside text draws nothing.
        if (asideText == null) return
        if (asideText.isNotEmpty()) {
            paint.textAlign = Paint.Align.CENTER
            // The baseline is paddingTop + textSize. The shared paint's alignment is set back to
            // LEFT so the TextView's own drawing is unaffected.
            canvas.drawText(asideText, (measuredWidth / 2).toFloat(), (paddingTop + textSize), paint)
            paint.textAlign = Paint.Align.LEFT
        }
    }

    internal fun getAsideText(entity: SubtitlesEntity?):String? {
        if(entity == null) return null
        // Top-positioned entries never show aside text.
        return if (entity.direction != "top") {
            entity.asideText
        }else {
            null
        }
    }

    internal fun newSpan(entity: SubtitlesEntity?): SourceBackEntity {
        val sourceBackEntity = SourceBackEntity()
        LogUtil.d("content_check", "clear")
        if(entity == null) return sourceBackEntity
        val content = entity.content
        val direction = if (entity.direction == "top") {
            Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }else {
            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        }
        // Posted because this is called on the manager's executor thread.
        post {
            if (gravity != direction) {
                gravity = direction
            }
        }
        val color = entity.fontColor
        val changeText = entity.changeText
        if (changeText.isEmpty()){
            sourceBackEntity.defaultSource = content
            return sourceBackEntity
        }
        val spannable = SpannableStringBuilder()
        sourceBackEntity.sourceSpan = spannable
        spannable.append(content)
        // Only the first occurrence is styled. For example, with content "Hello world" and
        // changeText "world", start is 6 and end is 11. That range gets the sizeScale size and the
        // fontColor color.
        val start = content.indexOf(changeText)
        // If changeText is not found, the span holds the unstyled content, and it is still used as
        // the text.
        if (start < 0) return sourceBackEntity.apply { defaultSource = content }
        val end = start + changeText.length
        val relativeSizeSpan = RelativeSizeSpan(entity.sizeScale)
        spannable.setSpan(relativeSizeSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val colorSpan = ForegroundColorSpan(Color.parseColor(color))
        spannable.setSpan(colorSpan,start,end,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return sourceBackEntity
    }

    override fun onDraw(canvas: Canvas) {
        //绘制副标题
        drawAsideText(canvas)
        super.onDraw(canvas)
    }

    fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        subtitlesManager.pause()
    }

    fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Three codes resume the loop and three pause it. Any other code is ignored.
        when(eventCode) {
            -99018, -99014, -99006 -> subtitlesManager.resume()
            -99016, -99007, -99005 -> subtitlesManager.pause()
        }
    }
    fun release(){
        LogUtil.d(TAG_SUBTITLES,"release subtitles view")
        asideText = ""
        text = ""
        subtitlesManager.release()
        invalidate()
    }

    /**
     * The getter must be stored before parsing starts, because the loop reads positions through
     * it.
     */
    fun setSrtPath(filePath:String,getter: PlayerStateGetter) {
        this.getter = getter
        LogUtil.d(TAG_SUBTITLES,"set file path:$filePath")
        subtitlesManager.parserSrtFile(filePath)
    }

    fun setStyle(styleSetter:StyleSetter) {
        setTextColor(styleSetter.textColor)
        // Size is in pixels here, while the constructor uses 20sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, styleSetter.textSize)
        setPadding(styleSetter.leftPadding,styleSetter.topPadding,
            styleSetter.rightPadding, styleSetter.bottomPadding)
    }

    /**
     * All fields default to zero, so unset fields give a transparent color, zero size and no
     * padding.
     */
    class StyleSetter {
        var textColor:Int=0
        var textSize:Float = 0F
        var leftPadding = 0
        var topPadding = 0
        var rightPadding = 0
        var bottomPadding = 0
    }

}
