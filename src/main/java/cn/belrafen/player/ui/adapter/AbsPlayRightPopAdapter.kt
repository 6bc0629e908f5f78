/*
 * Base for the player's right-side pop-up lists: every row comes from a subclass-supplied view,
 * sized full width by 45dp and wired to the shared click listener. It also holds one default value
 * that subclasses can compare against while binding, and changing that value redraws the whole
 * list.
 */
package cn.belrafen.player.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import com.belrafen.basic.view.screen.getDp

/**
 * 抽象的播放器右边的弹窗的adapter，初始化设置和 ViewHolder的创建通用
 *
 */
abstract class AbsPlayRightPopAdapter<Type>(
    val itemClickListener: View.OnClickListener
) : BaseAdapterLibrary<RecyclerView.ViewHolder, Type>() {

    /** 特定的默认选择 */
    private var defaultValue: Type? = null

    /**
     * Throws a NullPointerException if called before setDefaultValue has stored a value.
     */
    fun getDefaultValue():Type = defaultValue!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = getViewInstance(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, getDp(45))
        view.setOnClickListener(itemClickListener)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /** 获取真正的View实例 */
    abstract fun getViewInstance(context: Context):View

    fun setDefaultValue(defaultValue: Type){
        this.defaultValue = defaultValue
        notifyDataSetChanged()
    }

}
