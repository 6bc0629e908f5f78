/*
 * Shows the saved play records in a list and lets the user delete one entry or all of them. Each
 * onResume reloads every record from PlayRecordInfoManager into mDataList and puts a blank
 * PlayRecordEntity at index 0, so a count of one means no records remain. Each deletion changes
 * mDataList, tells the adapter which rows changed, and removes the record from storage. Once only
 * the blank entry is left, showEmptyLayout inflates the empty view and hides the clear button.
 */
package com.belrafen.xmoviehall.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.adapter.HistoryListAdapter
import com.belrafen.xmoviehall.database.manager.PlayRecordInfoManager
import com.belrafen.xmoviehall.entity.PlayRecordEntity
import com.belrafen.xmoviehall.utils.ext.getSafe
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

class HistoryListActivity : BaseActivity() , View.OnClickListener {

    override fun getIsDisableStatusBar(): Boolean {
        return false
    }

    // 空态的ViewStub
    private lateinit var emptyStub:ViewStub

    private lateinit var recyclerView:RecyclerView

    private lateinit var mTitleBarClearBtn:FrameLayout
    private lateinit var adapter:HistoryListAdapter


    /**
     * Null until the first onResume; after that, its first element is the blank entry added there.
     */
    private var mDataList:MutableList<PlayRecordEntity>?=null

    /**
     * Guards emptyStub.inflate, which a ViewStub allows only once, so later calls to
     * showEmptyLayout only hide the clear button.
     */
    private var isViewStubInflate = false

    override fun getServerData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_history_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        emptyStub = findViewById(R.id.activity_history_empty)

        mTitleBarClearBtn = findViewById(R.id.activity_history_list_delete)
        recyclerView= findViewById(R.id.activity_history_list_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = HistoryListAdapter(onCLickListener)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.activity_history_list_back).setOnClickListener(this)
        mTitleBarClearBtn.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.activity_history_list_back -> {
                if (!isFinishing){
                    finish()
                }
            }
            R.id.activity_history_list_delete -> {
                VCLogGlobal.getInstance().setActionLog("Y2")
                PlayRecordInfoManager.deleteAllData()
                // Storage is wiped first, then the in-memory list is cut back to the blank entry,
                // so the screen and storage agree.
                clearData()
                showEmptyLayout()

            }
        }
    }

    /**
     * 清除ui界面和缓存中的所有数据
     */
    private fun clearData(){
        mDataList?.run {
            val emptyEntity = this.getSafe(0)
            if (emptyEntity != null){
                this.clear()
                // Only an entry with an empty movieId, like the blank one from onResume, is put
                // back, so the list keeps its placeholder row.
                if(emptyEntity.movieId.isEmpty()){
                    this.add(emptyEntity)
                }

                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Created when the activity object is constructed, so it already exists when initView passes
     * it to the adapter.
     */
    private val onCLickListener = object : HistoryListAdapter.ClickListener{
        override fun onCloseAdClick(view: View, position: Int) {
            mDataList?.removeAt(position)
            adapter.notifyItemRemoved(position)
        }

        override fun onDeleteClick(view: View, entity: PlayRecordEntity, position: Int) {
            // The index comes from indexOf on mDataList, not from the given position; a null list
            // or a result of -1 skips the whole deletion, including the log.
            val indexInList = mDataList?.indexOf(entity)
            if (indexInList != null && indexInList >= 0){
                mDataList?.removeAt(indexInList)
                adapter.notifyItemRemoved(indexInList)
                PlayRecordInfoManager.deleteData(entity)
                // With the blank entry at index 0, a count of 1 or less means no real records
                // remain.
                if (adapter.itemCount <= 1){
                    showEmptyLayout()
                }
                // Y4 删除按钮点击
                VCLogGlobal.getInstance().setActionLog("Y4")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Y0 播放记录页面消失
        VCLogGlobal.getInstance().setActionLog("Y0")
    }

    private fun showEmptyLayout() {
        if (!isViewStubInflate) {
            emptyStub.inflate()
            isViewStubInflate = true
        }
        mTitleBarClearBtn.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        mDataList = PlayRecordInfoManager.getPlayRecordAllData()
        // This blank entry is the row that clearData keeps, and it is why the empty checks compare
        // against 1.
        mDataList?.add(0, PlayRecordEntity())
        adapter.setData(mDataList)
        if (adapter.itemCount <= 1){
            showEmptyLayout()
        }
    }
}
