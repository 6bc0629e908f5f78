package cn.belrafen.base.util_lib.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * RecycleView的adapter底层
 *
 * 传入泛型
 * 实现相应的接口，例如RecycleView的adapter
 * 就需要传入对应泛型，并且实现三个abstract
 */
abstract class BaseAdapterLibrary<T : RecyclerView.ViewHolder?, Entity> : RecyclerView.Adapter<T>() {

    /**
     * 真实数据的集合
     */
    private var dataList: List<Entity>? = null

    /**
     * 加载更多使用该方法
     */
    fun addData(dataList: List<Entity>?) {
        if (dataList == null) {
            return
        }
        // Appends into the same list object passed to setData when it is an ArrayList, so the
        // caller's list grows too. Any other list, which may be read-only or fixed-size, is copied
        // first. If no list has been set yet, the new items are dropped.
        val localDataList = this.dataList?.let { it as? ArrayList<Entity> ?: ArrayList(it).also { copy -> this.dataList = copy } }
        if (localDataList != null) {
            localDataList.addAll(dataList)
            notifyDataSetChanged()
        }
    }

    /**
     * 返回指定索引的数据
     *
     * @param position item的索引
     * @return 指定索引的数据
     */
    fun getDataListItem(position: Int): Entity? {
        return if (dataList != null) {
            // Returns null only when no list is set. Otherwise position must be in 0 until size,
            // or indexing throws.
            dataList!![position]
        } else null
    }

    /**
     * 获得item的总数
     * @return 列表总条数
     */
    override fun getItemCount(): Int {
        return if (dataList != null) {
            // No list set counts as an empty adapter.
            dataList!!.size
        } else 0
    }

    /**
     * 新的数据set进来代替列表
     *
     * 最一般用法
     *
     * @param dataList 一个List的数据
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(dataList: List<Entity>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }
}
