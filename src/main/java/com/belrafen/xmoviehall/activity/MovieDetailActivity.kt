/*
 * Movie detail screen. initView reads the movie id and view source extras, sets up a grid list,
 * the player and subtitle handling, and starts playback. getServerData then loads the movie.
 * fetchMovieDetail loads the whole movie when given null, and one season's episodes when given a
 * season id. A season result is merged into the stored entity and handed to the one waiting
 * callback. A player event listener keeps the list and the player's episode selection in step with
 * the playing source. The lifecycle methods pass pause, resume and destroy on to MovieDetailPlay
 * and save a play record on pause.
 */
package com.belrafen.xmoviehall.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrafen.base.player.assist.SinglePlayerEventListenerLibrary
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.vm.MovieDetailVM
import com.belrafen.xmoviehall.adapter.detail.MovieDetailAdapter
import com.belrafen.xmoviehall.adapter.detail.MulItemType
import com.belrafen.xmoviehall.database.manager.PlayRecordInfoManager
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.entity.MovieDetailSeriesInfoEntity
import com.belrafen.xmoviehall.entity.MovieSeasonInfoListEntity
import com.belrafen.xmoviehall.entity.SimilarVideo
import com.belrafen.xmoviehall.entity.SubTitleControlEntity
import com.belrafen.xmoviehall.entity.SubTitleUrl
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.player.MovieDetailProvider
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.getScreenWidth
import com.belrafen.xmoviehall.utils.onSafeClick
import com.belrafen.xmoviehall.utils.ext.getsViewModel
import com.belrafen.xmoviehall.utils.ext.simpleDivideWithMargin
import com.belrafen.xmoviehall.utils.manager.SubTitleManager
import com.belrafen.xmoviehall.view.MovieDetailEmptyView
import com.belrafen.xmoviehall.view.decoration.MovieDetailDecoration
import com.belrafen.xmoviehall.view.examine.MovieDetailPlay
import com.belrafen.xmoviehall.view.sticky.StickyItemDecoration
import retrofit2.Call
import retrofit2.Response

/**
 * 影片详情页：extras "flag_movie_id"、"flag_view_source"
 * 上方播放器（MovieDetailPlay），下方影片信息、季/集、类似影视（MovieDetailAdapter）
 */
class MovieDetailActivity : BaseActivity(), MovieDetailAdapter.MovieDetailEvent, MovieDetailAdapter.MovieViewModel {

    /**
     * Both ids fall back to "" when the extra is missing.
     */
    private var movieId = ""
    private var viewSource = ""

    /** 影片详情 */
    private var movieDetailEntity: MovieDetailEntity? = null

    private lateinit var movieDetailPlay: MovieDetailPlay
    private lateinit var recyclerView: RecyclerView
    private lateinit var ivThumb: ImageView
    private lateinit var emptyView: MovieDetailEmptyView
    private lateinit var viewModel: MovieDetailVM
    /**
     * The adapter is created on first use; the span lookup and the decorations all use this one
     * instance.
     */
    private val adapter by lazy { MovieDetailAdapter(this) }

    /** 等待季数据的回调 */
    private var onSeasonLoadFinish: MovieDetailAdapter.MovieDetailEvent.OnSeasonLoadFinish? = null

    // 跳转新页面时暂停过
    private var goPauseTag = false

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_movie_detail

    override fun initView(savedInstanceState: Bundle?) {
        movieId = intent.getStringExtra("flag_movie_id") ?: ""
        viewSource = intent.getStringExtra("flag_view_source") ?: ""
        viewModel = getsViewModel(MovieDetailVM::class.java)

        ivThumb = findViewById(R.id.activity_movie_detail_iv_thumb)
        findViewById<View>(R.id.ivBarBack).onSafeClick { onBackPressed() }
        // movieDetailPlay is assigned further down in initView; a click can only arrive after
        // initView has returned.
        findViewById<View>(R.id.activity_movie_detail_full_screen).onSafeClick { movieDetailPlay.onFullScreen() }
        emptyView = findViewById(R.id.viewEmpty)
        emptyView.setEmptyClickListener { finish() }

        // 三列：类似影视一格一个，其余占满一行
        recyclerView = findViewById(R.id.rvList)
        val layoutManager = GridLayoutManager(this, MovieDetailAdapter.MAX_SPAN_COUNT)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Items of DETAIL_ITEM_TYPE take one column, and every other row takes the full span.
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemViewType(position) == MovieDetailAdapter.DETAIL_ITEM_TYPE) 1 else MovieDetailAdapter.MAX_SPAN_COUNT
        }
        recyclerView.layoutManager = layoutManager
        val baseMargin = 15.getDp()
        val baseDivide = 7.getDp()
        // The width is the screen width minus the 15dp margin on each side, shared among three
        // items with 7dp gaps. It is set on the adapter before the adapter is attached.
        adapter.simpleMovieItemWidth = simpleDivideWithMargin(getScreenWidth().minus(baseMargin.times(2)), 3, baseDivide)
        // Posting waits for layout, because recyclerView.width is 0 until the view has been
        // measured.
        recyclerView.post {
            recyclerView.addItemDecoration(MovieDetailDecoration(recyclerView.width, baseMargin, baseDivide, 14.getDp(), adapter.simpleMovieItemWidth, adapter))
        }
        recyclerView.addItemDecoration(StickyItemDecoration(Color.WHITE, 15f))
        adapter.clickEventHandler = this
        adapter.movieViewModel = this
        recyclerView.adapter = adapter

        // playerListener is declared lower down, but class properties are set at construction,
        // before onCreate calls initView.
        movieDetailPlay = MovieDetailPlay(this, playerListener)
        movieDetailPlay.bindViewSource(viewSource)

        // 字幕：播放地址带回的字幕信息交给 SubTitleManager 取字幕文件，取到后给播放器
        val subTitleManager = SubTitleManager(lifecycle)
        subTitleManager.setFetchCallback(object : SubTitleManager.FetchCallback {
            override fun subTitleFileCallback(id: String, path: String, subTitleUrl: SubTitleUrl) {
                // 关闭字幕时 path 为空
                if (path.isEmpty()) SinglePlayerLibrary.setSubtitlesOpenStatus(false) else SinglePlayerLibrary.setSrtFilePath(path)
            }

            // A failed subtitle fetch leaves the player's subtitle state as it was.
            override fun subTitleFileError(id: String, subTitleUrl: SubTitleUrl) {
            }
        })
        movieDetailPlay.fetchCallback = object : MovieDetailProvider.FetchCallback {
            override fun receiveSubTitleControl(entity: SubTitleControlEntity) {
                // The latest subtitle settings are kept in the view model before the manager
                // fetches the file.
                viewModel.subTitleEntity = entity
                subTitleManager.subTitleChanged(entity)
            }
        }
        movieDetailPlay.startPlay(findViewById<FrameLayout>(R.id.activity_movie_detail_rl_play_container), movieId)
        // After startPlay: releasing the player for a new movie drops the listeners added before.
        SinglePlayerLibrary.addEventListener(playerEventListener)
    }

    override fun getServerData() {
        fetchMovieDetail(null)
    }

    /**
     * 拉取详情：seasonId 为空时是整部影片，否则是某一季的集数据
     */
    override fun fetchMovieDetail(seasonId: String?) {
        // A null season id is sent as "0", but the result is routed on null versus non-null. An
        // empty season id from a click therefore still counts as a season load.
        getApiServiceInstance().getMovieDetailInfo(movieId, seasonId ?: "0")
            .enqueue(object : BaseRetrofitCallBack<MovieDetailEntity>() {
                override fun onSuccess(call: Call<MovieDetailEntity>, response: Response<MovieDetailEntity>, entity: MovieDetailEntity) {
                    if (seasonId == null) onGetMovieDetail(entity) else onGetSeason(seasonId, entity)
                }

                override fun onFailureWithErrorMessage(errorCode: String, call: Call<MovieDetailEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // This error code leaves the page whether a whole-movie or a season request
                    // failed.
                    if (errorCode == "170101900008") {
                        //下架影片
                        IntentUtil.jumpToMovieOutActivity(this@MovieDetailActivity, "", movieId)
                        finish()
                    } else if (seasonId == null) {
                        emptyView.visibility = View.VISIBLE
                    }
                }
            })
    }

    private fun onGetMovieDetail(entity: MovieDetailEntity) {
        // Stored so that later season loads and player events can read and update it.
        movieDetailEntity = entity
        val dataList = mutableListOf<MulItemType>(entity)
        // 剧集：选中第一季第一集并播放
        val season = entity.firstSeasonData
        val series = entity.firstSeasonFirstSeriesData
        // Only a movie with a first season and a first episode adds the second, itemType 1, list
        // row and starts that episode. A movie without seasons shows only the detail row.
        if (season != null && series != null) {
            entity.currentSeasonMovieId = season.movie_id
            season.currentSeriesMovieId = series.movie_id
            dataList.add(entity.copy(itemType = 1))
            movieDetailPlay.startPlayWithSinglePlayer(movieId, season.movie_id ?: "", series.movie_id ?: "")
        }
        // Replaces the list; similar videos are appended once their own request returns.
        adapter.setDataList(dataList)

        getApiServiceInstance().getSimilarVideo(movieId).enqueue(object : BaseRetrofitCallBack<List<SimilarVideo>>() {
            override fun onSuccess(call: Call<List<SimilarVideo>>, response: Response<List<SimilarVideo>>, entity: List<SimilarVideo>) {
                // An empty result adds nothing, and a failed request is left to the base callback.
                if (entity.isEmpty()) return
                // 标题 + 影片
                adapter.addDataList(listOf(SimilarVideo(itemType = 3)) + entity)
            }
        })
    }

    private fun onGetSeason(seasonId: String, entity: MovieDetailEntity) {
        // If the whole movie has not loaded yet, the waiting callback is neither called nor
        // cleared.
        val seasonList = movieDetailEntity?.movie_season_info_list ?: return
        // Only the episode list of the matching season is copied into the stored entity. If no
        // season matches, the stored list goes to the callback unchanged.
        entity.movie_season_info_list?.find { it.movie_id == seasonId }?.let { loaded ->
            seasonList.find { it.movie_id == seasonId }?.movie_series_info_list = loaded.movie_series_info_list
        }
        // The callback runs once and is then cleared.
        onSeasonLoadFinish?.onSeasonLoadFinish(seasonList)
        onSeasonLoadFinish = null
    }

    override fun onItemSeasonClicked(
        pos: Int,
        seasonItem: MovieSeasonInfoListEntity,
        isReport: Boolean,
        onSeasonLoadFinish: MovieDetailAdapter.MovieDetailEvent.OnSeasonLoadFinish?
    ) {
        // Only one callback can wait. A second click before the first reply replaces it, and
        // whichever reply arrives first uses the stored callback.
        this.onSeasonLoadFinish = onSeasonLoadFinish
        fetchMovieDetail(seasonItem.movie_id ?: "")
    }

    override fun onItemSeriesClicked(
        isClickByUser: Boolean,
        pos: Int,
        seasonItem: MovieSeasonInfoListEntity?,
        seriesItem: MovieDetailSeriesInfoEntity?
    ) {
        // A null episode is ignored; a null season is sent as "".
        val series = seriesItem ?: return
        movieDetailPlay.startPlayWithSinglePlayer(movieId, seasonItem?.movie_id ?: "", series.movie_id ?: "")
    }

    override fun onItemSimilarVideoClicked(item: SimilarVideo) {
        // "-1" is passed as the view source of the new detail page.
        IntentUtil.jumpDetailActivity(this, item.movie_id ?: "", "-1")
    }

    /**
     * 全部剧集弹窗
     */
    override fun onSelectedSeries(
        dataList: List<MovieDetailSeriesInfoEntity>?,
        selectedListener: MovieDetailAdapter.MovieDetailEvent.OnSeriesSelectedFinished?
    ) {
        // A new dialog is built on each call. Choosing an episode closes the dialog before
        // reporting the index.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_select_series)
        val seriesView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
        seriesView.layoutManager = GridLayoutManager(this, 6)
        seriesView.adapter = SelectedSeriesAdapter(this, dataList) { index, _ ->
            dialog.dismiss()
            selectedListener?.onSeriesSelectedFinished(index)
        }
        dialog.show()
    }

    /**
     * 播放器回调的监听器
     */
    private val playerListener = object : MovieDetailPlay.OnPlayEventListener {
        override fun onStartPlay() {
            // The thumbnail covers the player area only while nothing is playing.
            ivThumb.visibility = View.GONE
        }

        override fun onStopPlay() {
            ivThumb.visibility = View.VISIBLE
        }
    }

    /**
     * 每次片源准备好（选集、下一集、自动下一集）时，同步列表与播放器上的选集
     */
    private val playerEventListener = object : SinglePlayerEventListenerLibrary() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            // Only event code -99018 is handled; every other event returns at once.
            if (eventCode != -99018) return
            // Needs both the loaded movie and a current data source; without either, nothing is
            // synced.
            val seasonList = movieDetailEntity?.movie_season_info_list ?: return
            val dataSource = SinglePlayerLibrary.mDataSource ?: return
            adapter.refreshSeasonSeries(dataSource.episodeId, dataSource.seasonId, recyclerView)
            movieDetailPlay.setSeasonAndEpisodeData(seasonList)
        }
    }

    override fun onBackPressed() {
        // In landscape, Back is handed to the player instead of closing the page.
        if (movieDetailPlay.isHorizontal) {
            movieDetailPlay.onBackClick()
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Marks the pause so that onResume resumes the player only after a real pause, not on
        // first start.
        goPauseTag = true
        // 保存播放记录（剧集记到当前集）
        val dataSource = SinglePlayerLibrary.mDataSource
        // The record uses the current episode id, or sid when the episode id is empty or missing.
        PlayRecordInfoManager.insertRecord(movieDetailEntity, dataSource?.episodeId?.ifEmpty { null } ?: dataSource?.sid)
        // isFinishing tells the player whether this pause is the activity closing.
        movieDetailPlay.onActivityPause(isFinishing)
    }

    override fun onResume() {
        super.onResume()
        if (goPauseTag) {
            goPauseTag = false
            movieDetailPlay.onActivityResume()
        }
    }

    override fun onDestroy() {
        // The listener was added to SinglePlayerLibrary in initView. Removing it before the player
        // is destroyed stops events from reaching this activity.
        SinglePlayerLibrary.removeEventListener(playerEventListener)
        movieDetailPlay.onDestroy()
        super.onDestroy()
    }
}
