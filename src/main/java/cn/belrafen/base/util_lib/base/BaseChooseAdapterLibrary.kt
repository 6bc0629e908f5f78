package cn.belrafen.base.util_lib.base

import androidx.recyclerview.widget.RecyclerView

/**
 * 可选数据的Adapter
 *
 * 数据选择其中一个
 * 选择的索引会因为列表的不断拖动而变化
 * 并且可以在外面修改，并执行界面刷新
 */
abstract class BaseChooseAdapterLibrary<T : RecyclerView.ViewHolder?, Entity> : BaseAdapterLibrary<T, Entity>() {

    /**
     * 选择的索引
     */
    var selectedIndex = -1
        private set

    /**
     * 新的数据set进来代替列表
     *
     * 一般可以指定那一项执行高亮
     *
     * @param dataList      一个List的数据
     * @param selectedIndex 需要选定的数据索引
     */
    fun setData(dataList: List<Entity>?, selectedIndex: Int) {
        // The index is stored before super.setData so that the refresh it triggers binds rows with
        // the new selection.
        this.selectedIndex = selectedIndex
        super.setData(dataList)
    }

    /**
     * 提供更新索引值的方法
     *
     * 方便接口被调用
     *
     * @param selectedIndex 选择的索引
     */
    fun updateSelectedIndex(selectedIndex: Int) {
        // Any value is accepted without a range check. The full refresh redraws every row.
        this.selectedIndex = selectedIndex
        notifyDataSetChanged()
    }

}
