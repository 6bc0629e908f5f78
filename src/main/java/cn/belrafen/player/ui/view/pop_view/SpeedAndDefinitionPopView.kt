/*
 * Builds a frame that shows a fixed-width RecyclerView at the right edge and a transparent mask
 * over the left half of the screen that hides the view when tapped. Callers must call setData
 * first, since it provides the adapter that setDefaultValue and show depend on. A tap handled by
 * onClick reports the tapped view's tag to itemClickListener.
 */
package cn.belrafen.player.ui.view.pop_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.player.ui.adapter.AbsPlayRightPopAdapter
import com.belrafen.basic.view.screen.ScreenUtilsLibrary
import com.belrafen.basic.view.screen.getDp

//右侧弹出的选择列表，左半屏为点击关闭的遮罩
class SpeedAndDefinitionPopView<T> : AbsPlayerRightPopView , View.OnClickListener{

    private lateinit var adapter: AbsPlayRightPopAdapter<T>
    constructor(context: Context) : this(context,null)

    private lateinit var recyclerView: RecyclerView

    var itemClickListener : ((T) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initBackground(context,attrs)
    }

    private fun initBackground(context: Context, attrs: AttributeSet?) {
        this.recyclerView = RecyclerView(context)
        // The list is 200dp wide, centered vertically on the right, and inset 45dp from the edge.
        recyclerView.layoutParams = FrameLayout.LayoutParams(200.getDp(), FrameLayout.LayoutParams.WRAP_CONTENT).also {
            it.rightMargin = 45.getDp()
            it.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        }

        recyclerView.layoutManager = LinearLayoutManager(context)

        addView(recyclerView)

        val maskView = View(context)
        // The mask is half the screen width and full height. It is added after the list, so it
        // draws above it where they overlap.
        maskView.layoutParams = FrameLayout.LayoutParams(ScreenUtilsLibrary.getScreenWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT)
        maskView.setOnClickListener {
            hide()
        }
        addView(maskView)
    }

    /**
     * The view's tag is cast to T without a check. If no listener is set, nothing happens.
     */
    override fun onClick(v: View) {
        val item = v.tag
        itemClickListener?.invoke(item as T)
    }

    /**
     * Stores the adapter for later setDefaultValue calls and returns this so calls can be chained.
     */
    fun setData(entityArray: List<T>, adapter: AbsPlayRightPopAdapter<T>):SpeedAndDefinitionPopView<T>{
        this.adapter = adapter
        recyclerView.adapter = adapter
        adapter.setData(entityArray)
        return this
    }

    /**
     * The adapter is lateinit, so calling this before setData throws.
     */
    fun setDefaultValue(defaultValue: T){
        adapter.setDefaultValue(defaultValue)
    }

    /**
     * Throws IllegalAccessException until setData has given the list an adapter.
     */
    override fun show(viewGroup: ViewGroup) {
        if (recyclerView.adapter == null){
            throw IllegalAccessException("should first set data. then,show")
        }
        super.show(viewGroup)
    }

}
