/*
 * Shows the movies of one home-page group as a three-column grid. initView reads a
 * HomeItemParcelData and a view-source string from the launching intent. It asks HomeItemViewModel
 * for page 1 of that group and hands each observed list to HomeItemAdapter. Item clicks open the
 * detail page with the movie id and the view source, and both item clicks and back presses are
 * reported through HomeReport. The AdvertiseView above the list can be hidden by its delete
 * listener, but every onResume shows it again.
 */
package com.belrafen.xmoviehall.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.vm.HomeItemViewModel
import com.belrafen.xmoviehall.adapter.HomeItemAdapter
import com.belrafen.xmoviehall.adapter.protocal.ClickSimpleItemListener
import com.belrafen.xmoviehall.adapter.protocal.ISimpleElement
import com.belrafen.xmoviehall.entity.req.HomeItemParcelData
import com.belrafen.xmoviehall.log.report.HomeReport
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.getScreenWidth
import com.belrafen.xmoviehall.utils.onSafeClick
import com.belrafen.xmoviehall.utils.ext.getsViewModel
import com.belrafen.xmoviehall.utils.ext.simpleDivideWithMargin
import com.belrafen.xmoviehall.view.TranslateTextView
import com.belrafen.xmoviehall.view.decoration.MovieDetailDecoration
import com.belrafen.xmoviehall.view.home.AdvertiseView

class HomeItemActivity : BaseActivity() {

    companion object {
        /**
         * Intent extra keys that callers use to pass the group's parcel data and the view-source
         * string.
         */
        const val KEY_BUNDLE_HOME_ITEM = "key_bundle_home_item"
        const val KEY_BUNDLE_VIEW_SOURCE = "key_view_source"
    }

    private val adapter = HomeItemAdapter()
    private lateinit var viewModel: HomeItemViewModel
    private lateinit var adView: AdvertiseView
    private var curParcelData: HomeItemParcelData? = null
    private var viewSource: String = ""

    override fun getServerData() {}
    override fun getIsDisableStatusBar(): Boolean = false
    override fun getLayoutId(): Int = R.layout.activity_item_home


    override fun initView(savedInstanceState: Bundle?) {
        val parcelData = intent.getParcelableExtra<HomeItemParcelData>(KEY_BUNDLE_HOME_ITEM)
        val viewSourceTemp =  intent.getStringExtra(KEY_BUNDLE_VIEW_SOURCE)
        // A missing extra becomes an empty string, so jumpDetailActivity never receives a null
        // source.
        viewSource = (viewSourceTemp ?: "")
        curParcelData = parcelData
        viewModel = getsViewModel(HomeItemViewModel::class.java)
        // Must run before onResume, because initListener is where the lateinit adView is assigned.
        initListener()
        initToolbar(parcelData?.title)
        // Without parcel data, no fetch is made and the grid stays empty, and the toolbar title
        // falls back to "unknown".
        parcelData?.apply {
            viewModel.fetchItemData(this, 1)
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rvList)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        //不允许下拉和上拉操作
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(false)

        // Example: with 15 dp margins on both sides, the width passed on is the screen width minus
        // 30 dp. simpleDivideWithMargin turns this into a column width for 3 columns with 7 dp
        // gaps.
        val baseMargin = 15.getDp()
        val baseDivide = 7.getDp()
        val baseTop = 14.getDp()
        adapter.simpleMovieItemWidth = simpleDivideWithMargin(getScreenWidth().minus(baseMargin.times(2)),
            3, baseDivide)


        // Posted so that the decoration is built after layout, when recyclerView.width holds the
        // measured width rather than 0.
        recyclerView.post {
            recyclerView.addItemDecoration(MovieDetailDecoration(recyclerView.width, baseMargin, baseDivide, baseTop, adapter.simpleMovieItemWidth, adapter)) //先设定好间距
        }
        adapter.bindToRecyclerView(recyclerView)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reported after super.onBackPressed. The toolbar back button also calls this method, so
        // both ways out log the same event.
        HomeReport.backAssemblyPage()
    }

    override fun onResume() {
        super.onResume()
        // Reverses the delete listener each time the screen resumes, so a closed ad appears again
        // after returning from another screen.
        adView.visibility = View.VISIBLE
    }

    private fun initListener() {
        //监听小组件的数据
        viewModel.observeViewState(this) {
            // Each new view state replaces the whole adapter list with it.list; loading more is
            // disabled, so there is no appending.
            adapter.setNewData(it.list)
        }
        //关闭广告逻辑
        adView = findViewById(R.id.viewAd)
        adView.deleteListener = (object : AdvertiseView.OnDeleteListener {
            override fun onDelete(view: AdvertiseView) {
                adView.visibility = View.GONE
            }
        })
        adapter.clickEnterListener = (object : ClickSimpleItemListener {
            override fun click(item: ISimpleElement) {
                // A null movie id is passed on as an empty string, while the report receives the
                // raw value, null included.
                IntentUtil.jumpDetailActivity(this@HomeItemActivity, item.getMovieId() ?: "", viewSource)
                HomeReport.enterAssemblyMovieDetail(item.getMovieId())
            }
        })
    }

    private fun initToolbar(title: String?) {
        findViewById<TranslateTextView>(R.id.tvBarTitle).setTextContentByCache(title ?: "unknown")
        val ivBarBack = findViewById<View>(R.id.ivBarBack)
        ivBarBack.onSafeClick {
            onBackPressed()
        }
    }


}
