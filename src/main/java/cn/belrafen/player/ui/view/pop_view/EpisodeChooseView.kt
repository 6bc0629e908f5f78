/*
 * Right-side panel for picking a season and an episode. It inflates a horizontal season row and a
 * five-column episode grid, whose adapters report item clicks to onClick with the item position as
 * the view tag. After setData binds an EpisodeDataHelper, every change of its current-episode
 * LiveData redraws both lists. An episode click writes the choice into the helper, which drives
 * that redraw, and then calls episodeItemClickListener.
 */
package cn.belrafen.player.ui.view.pop_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.player.ui.R
import cn.belrafen.player.ui.adapter.EpisodeChooseAdapter
import cn.belrafen.player.ui.adapter.SeasonChooseAdapter

/**
 * 播放器选集弹窗
 * */
class EpisodeChooseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AbsPlayerRightPopView(context, attrs),
    View.OnClickListener {

    private lateinit var seasonListView: RecyclerView
    private lateinit var episodeListView: RecyclerView

    private lateinit var seasonAdapter: SeasonChooseAdapter
    private lateinit var episodeAdapter: EpisodeChooseAdapter

    /** 数据源帮助类 */
    private var dataHelper: EpisodeDataHelper? = null

    /** 选择分集监听
     * 参数1：分集回调,参数：seasonId
     * 参数2：剧集回调,参数：episodeId
     * */
    var episodeItemClickListener: ((String, String) -> Unit)? = null

    /** RecyclerView条目点击监听 */
    var seasonItemClickListener: ((index: Int, seasonId: String) -> Unit)? = null

    init {
        initBackground(context, attrs)
    }

    /**
     * Separate from the parent's private function of the same name; it runs after the parent's
     * init has set the background.
     */
    private fun initBackground(context: Context, attrs: AttributeSet?) {

        LayoutInflater.from(context).inflate(R.layout.view_definition_choose, this)

        seasonListView = findViewById(R.id.view_definition_season_list)
        episodeListView = findViewById(R.id.view_definition_episode_list)
        findViewById<View>(R.id.view_definition_dismiss_view).setOnClickListener(::onDismissClick)


        seasonAdapter = SeasonChooseAdapter(this)
        seasonListView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        seasonListView.adapter = seasonAdapter

        episodeAdapter = EpisodeChooseAdapter(this)
        episodeListView.layoutManager = GridLayoutManager(context, 5)
        episodeListView.adapter = episodeAdapter
    }

    private fun onDismissClick(view: View) {
        hide()
    }

    /**
     * 监听到选择的剧集发送变化时
     * @param episodeIndex : 选择的剧集标识
     * */
    private fun onEpisodeIndexChanged(dataHelper: EpisodeDataHelper, episodeIndex: Int) {
        val seasonIndex = dataHelper.currentPlaySeasonIndex
        updateChooseData(dataHelper, seasonIndex, episodeIndex)
    }

    /**
     * 根据数据 刷新列表
     * */
    private fun updateChooseData(dataHelper: EpisodeDataHelper, seasonIndex: Int, episodeIndex: Int) {

        // Nothing is drawn until the helper holds a season list.
        val seasonList = dataHelper.getSeasonList() ?: return

        // With a single season the season row is left unfilled.
        if (seasonList.size > 1) {
            seasonAdapter.setData(seasonList, seasonIndex)
        }

        episodeAdapter.setData(seasonList[seasonIndex].getCurrentEpisodeList(), episodeIndex)
    }

    /**
     * Closing discards browsing: both adapters go back to the season and episode that are actually
     * playing, so a season that was viewed but not chosen is not kept.
     */
    override fun hide() {
        super.hide()
        val data = dataHelper ?: return
        seasonAdapter.updateSelectedIndex(data.currentPlaySeasonIndex)
        episodeAdapter.updateSelectedIndex(data.currentPlayEpisodeIndex.value!!)
    }

    override fun onClick(v: View) {
        val position = v.getTag() as Int
        val dataHelper = dataHelper ?: return
        val seasonList = dataHelper.getSeasonList() ?: return
        when (v.getId()) {
            R.id.season_text_item -> {
                seasonAdapter.updateSelectedIndex(position)
                //当前选择分集发生变化，确定和播放的分集变化
                val defaultEpisodeIndex = if (position == dataHelper.currentPlaySeasonIndex) {
                    dataHelper.currentPlayEpisodeIndex.value!!
                } else 0
                episodeAdapter.setData(seasonList[position].getCurrentEpisodeList(), defaultEpisodeIndex)
                seasonItemClickListener?.invoke(position, seasonList[position].getSeasonId())
            }
            R.id.episode_text_item -> {
                // A negative selectedIndex means no season was chosen in the row, so season 0 is
                // used.
                if (seasonAdapter.selectedIndex < 0){
                    dataHelper.currentPlaySeasonIndex = 0
                }else {
                    dataHelper.currentPlaySeasonIndex = seasonAdapter.selectedIndex
                }
                // The season index is written first because the LiveData observer, through
                // onEpisodeIndexChanged, reads currentPlaySeasonIndex when it redraws.
                dataHelper.currentPlayEpisodeIndex.value = position
                episodeItemClickListener?.invoke(
                    seasonList[dataHelper.currentPlaySeasonIndex].getSeasonId(),
                    seasonList[dataHelper.currentPlaySeasonIndex].getCurrentEpisodeList()[dataHelper.currentPlayEpisodeIndex.value!!].getEpisodeId())
            }
        }
    }

    fun setData(dataHelper: EpisodeDataHelper) {
        this.dataHelper = dataHelper
        // The context must be an AppCompatActivity. It is the lifecycle owner, so updates arrive
        // only while it is active and stop when it is destroyed.
        val activity = context as AppCompatActivity
        dataHelper.currentPlayEpisodeIndex.observe(activity, Observer<Int> {
            onEpisodeIndexChanged(dataHelper, it)
        })
    }
}
