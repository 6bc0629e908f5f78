/*
 * Base for a titled horizontal list row on the home screen. Construction inflates a shared layout,
 * takes the adapter from the subclass's initAdapter, and sets up a horizontal LinearLayoutManager,
 * a height from getListHeight, and an optional item decoration and shared view pool. setData
 * stores the category entity, shows its name as the title, and either feeds its list to the
 * adapter or clears the adapter and asks HomeFragmentModel to load the list. Clicks on the more
 * button and on adapter items meet in onClick, which reports them to actionListener tagged with
 * getMeType.
 */
package com.belrafen.xmoviehall.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.view.home.view.HomeHorizontalItemDecoration
import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.AbsHomeHorizontalListAdapter
import com.belrafen.xmoviehall.adapter.HomeNewAdapter
import com.belrafen.xmoviehall.entity.HomeCategoryEntity
import com.belrafen.xmoviehall.request.HomeFragmentModel
import com.belrafen.xmoviehall.utils.RecyclerViewPoolManager
import com.belrafen.xmoviehall.view.TranslateTextView

@Suppress("UNCHECKED_CAST")
abstract class AbsHomeListView<T : AbsHomeHorizontalListAdapter<*>> : ConstraintLayout, View.OnClickListener {

    lateinit var recyclerView: RecyclerView

    /**
     * 标题
     */
    private lateinit var titleTv: TranslateTextView

    /**
     * 更多按钮
     */
    protected lateinit var moreBtn: View

    /**
     * 适配器
     */
    private lateinit var adapter: T

    /**
     * 事件监听接口
     */
    var actionListener: HomeNewAdapter.OnListActionListener? = null

    /**
     * Only setData assigns this; onClick ignores every click while it is still null.
     */
    var dataEntity: HomeCategoryEntity? = null
        private set

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Runs from the base constructor, so subclass overrides of initAdapter, useDecoration,
        // getListHeight and useRecyclerPool are called before the subclass's own properties are
        // initialised and must not rely on them.
        init(context)
    }

    /**
     * 初始化设置
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_abs_list_view, this)
        recyclerView = findViewById(R.id.view_home_list_view)
        titleTv = findViewById(R.id.view_home_list_title)
        moreBtn = findViewById(R.id.view_home_list_more)
        moreBtn.setOnClickListener(this)
        adapter = initAdapter()
        adapter.onClickListener = (this)
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isFocusable = false
        recyclerView.adapter = adapter
        if (useDecoration()) {
            recyclerView.addItemDecoration(HomeHorizontalItemDecoration())
        }
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Edits the params from the inflated layout and assigns them back so the new height is
        // applied; the default is 160 passed through getDp, while WRAP_CONTENT lets the items
        // decide.
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = getListHeight()
        recyclerView.layoutParams = layoutParams
        if (useRecyclerPool()) {
            recyclerView.setRecycledViewPool(RecyclerViewPoolManager.getHomeDefaultItemPool())
        }
    }

    /**
     * 初始化适配器
     */
    abstract fun initAdapter(): T

    /**
     * 获取视图的高度，默认160dp
     */
    open fun getListHeight(): Int = 160.getDp()

    /**
     * 是否需要使用divider
     */
    open fun useDecoration(): Boolean = true

    /**
     * 是否使用RecyclerPool
     */
    open fun useRecyclerPool(): Boolean = false


    override fun onClick(v: View) {
        val dataEntity = dataEntity ?: return
        when (v.id) {
            R.id.view_home_list_more -> {
                actionListener?.onMoreClick(getMeType())
            }
            R.id.view_home_default_image, R.id.view_home_top_item_tag_view -> {
                val data = dataEntity.dataList ?: return
                // Relies on the clicked view's tag holding an Int index into dataList; a tag of
                // another type throws ClassCastException.
                val position = v.tag as Int
                actionListener?.onItemClick(position, data[position], getMeType(), dataEntity)
            }
        }
    }

    open fun setData(entity: HomeCategoryEntity) {
        titleTv.setTextContent(entity.assembly_name)
        dataEntity = entity
        // Only null triggers a load, and an empty list is shown as is. The adapter is cleared
        // first so the row does not keep showing the previous entity's items.
        if (entity.dataList == null) {
            adapter.setDataList(null)
            HomeFragmentModel.getHomeHorizontalListData(entity, entity.adapterPosition)
        } else {
            adapter.setDataList(entity.dataList)
        }
    }


    /**
     * 获取当前页面类型
     */
    abstract fun getMeType(): Int

}
