/*
 * Row showing play history records read through PlayRecordInfoManager. It builds the same shared
 * layout as the other home rows but owns its adapter and title text, and it keeps the record list
 * in a companion field shared by every instance. setData reloads that list, passes it to the
 * adapter and collapses the row to zero height when there are no records. Item clicks then index
 * into the same list to open a detail screen, while the more button opens the history list screen.
 */
package com.belrafen.xmoviehall.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.view.home.view.HomeHorizontalItemDecoration
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HomeHistoryHorizontalListAdapter
import com.belrafen.xmoviehall.database.manager.PlayRecordInfoManager
import com.belrafen.xmoviehall.entity.PlayRecordEntity
import com.belrafen.xmoviehall.utils.Config
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

/**
 * 历史播放记录
 */
class HomeHistoryHorizontalListView : ConstraintLayout, View.OnClickListener {

    lateinit var recyclerView: RecyclerView

    /**
     * 标题
     */
    private lateinit var titleTv: TextView

    /**
     * 更多按钮
     */
    protected lateinit var moreBtn: View

    /**
     * 适配器
     */
    private lateinit var adapter: HomeHistoryHorizontalListAdapter

    companion object {
        /**
         * Loaded once when the companion is first used, then replaced only by refreshHistory;
         * isHasHistory reads this cached list without reloading.
         */
        private var moviePlayRecordList: List<PlayRecordEntity> = PlayRecordInfoManager.getPlayRecordAllData()

        fun isHasHistory(): Boolean {
            return !(moviePlayRecordList == null || moviePlayRecordList.isEmpty())
        }

        fun refreshHistory(): List<PlayRecordEntity> {
            moviePlayRecordList = PlayRecordInfoManager.getPlayRecordAllData()
            return moviePlayRecordList
        }

    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Height applied by setData when records exist; setItemHeight must be called before setData
     * for a new value to take effect.
     */
    private var curHeight = ViewGroup.LayoutParams.WRAP_CONTENT//当前的高度

    /**
     * 初始化设置
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_abs_list_view, this)
        recyclerView = findViewById(R.id.view_home_list_view)
        titleTv = findViewById(R.id.view_home_list_title)
        moreBtn = findViewById(R.id.view_home_list_more)
        moreBtn.visibility = View.VISIBLE
        moreBtn.setOnClickListener(this)
        adapter = HomeHistoryHorizontalListAdapter()
        adapter.onClickListener = (this)
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isFocusable = false
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(HomeHorizontalItemDecoration())
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = getListHeight()
        recyclerView.layoutParams = layoutParams
        titleTv.setText(R.string.continue_to_play)
    }

    open fun getListHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT


    override fun onClick(v: View) {
        // Reads the shared list that setData last handed to the adapter, so a tag position refers
        // to the same record; the size check drops positions beyond its end.
        val data = moviePlayRecordList ?: return
        when (v.id) {
            R.id.view_home_list_more -> IntentUtil.jumpHistoryListActivity(context)
            R.id.home_history_horizontal_item_layout, R.id.home_horizontal_history_layout, R.id.view_home_default_image, R.id.view_home_top_item_tag_view -> {
                val position = v.tag as Int
                if (position < data.size) {
                    val playRecordEntity = data[position]
                    VCLogGlobal.getInstance().setActionLog("ZR7|" + playRecordEntity.movieId)
                    IntentUtil.jumpDetailActivity(context,
                            playRecordEntity.movieId.toString(),
                            Config.INSTANCE.HOME_HISTORY_PLAY)
                }
            }
        }
    }

    fun setData() {
        val playRecordList = refreshHistory()
        adapter.setData(playRecordList)
        // Uses this view's own params, so it must already have them, for example after being added
        // to a parent. With 0 records the height becomes 0; otherwise it is curHeight, which is
        // WRAP_CONTENT by default.
        val layoutParams = layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = if (playRecordList.isNullOrEmpty()) 0 else curHeight
        this.layoutParams = layoutParams
    }

    fun setItemHeight(itemHeight: Int) {
        this.curHeight = itemHeight
    }
}
