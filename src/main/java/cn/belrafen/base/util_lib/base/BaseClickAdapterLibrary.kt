/*
 * Gives every item view one shared click listener and stamps it with its position, so subclasses
 * only create and fill holders. onCreateViewHolder attaches the listener once to each new holder,
 * and onBindViewHolder refreshes the tag on every bind before calling onBindViewHolderImpl.
 */
package cn.belrafen.base.util_lib.base

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 这里的写法使用了接口实现的注入
 *
 * 本类无法实例化
 *
 * 实现其两个Abstract方法即可
 *
 */
abstract class BaseClickAdapterLibrary<T : RecyclerView.ViewHolder,Entity>(val onClickListener: View.OnClickListener) : BaseChooseAdapterLibrary<T, Entity>() {

    /**
     * 填充数据
     *
     * 在父类base中填充，实现类子类onBindViewHolderImpl就可以
     *
     * @param holder   ViewHolder
     * @param position 索引
     */
    final override fun onBindViewHolder(holder: T, position: Int) {
        // This is reset on every bind because recycled views move to new positions, so the shared
        // listener can read view.tag as the item's current index.
        holder.itemView.tag = position
        onBindViewHolderImpl(holder,position)
    }

    /**
     * createHolder底层写法
     *
     * 二次封装
     * 添加了onClickListener
     *
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): T {
        val itemHolder = onCreateViewHolderImpl(parent, viewType)
        itemHolder.itemView.setOnClickListener(onClickListener)
        return itemHolder
    }

    abstract fun onCreateViewHolderImpl(parent: ViewGroup, viewType: Int): T
    abstract fun onBindViewHolderImpl(holder: T, position: Int)
}
