/*
 * Stores what the shared player is playing into play_record and reads it back to choose a resume
 * position. The detail-based insertRecord checks player state and position, then builds a record
 * from the movie details and from the episode whose id matches the current series id. It hands
 * that record to the entity overload, which caps the table at 30 rows. getPlayStartPosition reads
 * the same record later to decide where playback starts.
 */
package com.belrafen.xmoviehall.database.manager

import android.text.TextUtils
import android.util.Log
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.database.DbDatabase
import com.belrafen.xmoviehall.database.PlayRecordInfoDao
import com.belrafen.xmoviehall.entity.MovieDetailEntity
import com.belrafen.xmoviehall.entity.PlayRecordEntity
import com.belrafen.xmoviehall.utils.PkLog

object PlayRecordInfoManager {

    /**
     * This is resolved when the object is first used, so that first use also creates the database.
     */
    private val playRecordDao: PlayRecordInfoDao = DbDatabase.getInstance().playRecordDao()

    private val TAG = PlayRecordInfoManager::class.java.simpleName


    /**
     * 新增数据
     */
    fun insertRecord(movieDetailEntity: MovieDetailEntity?,
                     currPlaySeriesId: String? = SinglePlayerLibrary.mDataSource?.sid) {
        // The default series id is read from the player's current data source at call time, not
        // when the record is built.
        val playState = SinglePlayerLibrary.get().getState()
        //如果状态在 2以下，则不记录
        if (playState < 2) {
            return
        }
        //播放小于1s，并且不是播放完成状态，则不记录
        val playLength = SinglePlayerLibrary.getCurrentPosition()
        if (playLength < 1000 && playState != 6) {
            return
        }
        if (movieDetailEntity == null) {
            return
        }

        val playRecordEntity = PlayRecordEntity()
        playRecordEntity.movieId = movieDetailEntity.movie_id ?: ""
        playRecordEntity.movieName = movieDetailEntity.movie_name ?: ""
        // Durations come in seconds and are stored in milliseconds, so 5400 becomes 5,400,000.
        playRecordEntity.movieDuration = (movieDetailEntity.movie_duration ?: 0L) * 1000
        playRecordEntity.movieVerticalImage = movieDetailEntity.movie_image?.movie_vertical_image_url ?: ""
        playRecordEntity.movieHorizontalImage = movieDetailEntity.movie_image?.movie_horizontal_image_url ?: ""
        // A missing type falls back to "1", the value getPlayStartPosition handles as a
        // single-title movie.
        playRecordEntity.movieType = movieDetailEntity.movie_type ?: "1"
        playRecordEntity.movieSeasonIsShow = movieDetailEntity.movie_season_is_show ?: 0
        playRecordEntity.movieCountry = movieDetailEntity.movie_country ?: ""
        playRecordEntity.movieYear = movieDetailEntity.movie_year ?: ""

        playRecordEntity.playState = playState
        Log.i(TAG, "curId $currPlaySeriesId")
        if (movieDetailEntity.movie_season_info_list != null) {
            for (seasonInfo in movieDetailEntity.movie_season_info_list!!) {
                Log.i(TAG, "${seasonInfo.movie_season_now_number}")
                if (seasonInfo.movie_series_info_list != null) {
                    for (seriesInfo in seasonInfo.movie_series_info_list!!) {
                        Log.i(TAG, "${seriesInfo.movie_id}")
                        // A matching episode replaces the movie-level duration and sets the season
                        // and episode fields; if several episodes match, the last one scanned
                        // wins. With no match, the series fields keep the entity's defaults.
                        if (TextUtils.equals(seriesInfo.movie_id, currPlaySeriesId)) {
                            playRecordEntity.seasonId = seasonInfo.movie_id
                            playRecordEntity.seasonName = seasonInfo.movie_name ?: ""

                            playRecordEntity.seriesId = seriesInfo.movie_id
                            playRecordEntity.seriesName = seriesInfo.movie_number_str ?: ""
                            playRecordEntity.movieDuration = (seriesInfo.movie_duration ?: 0L) * 1000
                        }
                    }
                }
            }
        }
        //判断是否播放完成，
        // 如果播放完成，则定格在最后一针画面，
        // 否则播放到哪里就记录到哪里
        playRecordEntity.playLength = if (playState == 6) {
            // In state 6 the stored position equals the stored duration, which is the matched
            // episode's duration when there is one.
            playRecordEntity.movieDuration.toInt()
        } else {
            SinglePlayerLibrary.getCurrentPosition()
        }
        PkLog.d(TAG, "插入数据".plus(" - insertRecord：data:").plus(movieDetailEntity)
                .plus(" "))
        insertRecord(playRecordEntity)
    }

    /**
     * The count is read before every insert, even when the record replaces an existing row. At 30
     * or more rows, the oldest movieId is deleted first, so 30 rows become 29 (when one row goes)
     * and then 30 again.
     */
    fun insertRecord(playRecordEntity: PlayRecordEntity?) {
        if (playRecordEntity == null) {
            return
        }
        // 以上校验通过后，新增数据校验数据数量是否超过30条数据
        val dataCount = playRecordDao.getDataCount()
        PkLog.d(TAG, "播放记录多少条数据："+ dataCount)
        if (dataCount < 30) {
            playRecordDao.insert(playRecordEntity)
        } else {
            //删除成功删除第一条数据，并且插入现有数据
            playRecordDao.deleteFirstData()
            playRecordDao.insert(playRecordEntity)
        }
    }


    fun deleteData(playRecordEntity: PlayRecordEntity?) {
        if (playRecordEntity == null) {
            return
        }
        playRecordDao.delete(playRecordEntity)
    }

    /**
     * A null or empty id does nothing. Otherwise the stored row is fetched first and then deleted
     * as an entity.
     */
    fun deleteDataByMovieId(movieId: String?) {
        if (TextUtils.isEmpty(movieId)) {
            return
        }
        val playRecordEntity = getPlayRecordByMovieId(movieId)
        if (playRecordEntity == null) {
            return
        }
        deleteData(playRecordEntity)
    }


    fun deleteAllData() {
        playRecordDao.deleteAll()
    }


    /**
     * 获取全部播放记录数据
     */
    fun getPlayRecordAllData(): MutableList<PlayRecordEntity> {
        return playRecordDao.getAllPlayRecordList()
    }

    /**
     * A null id is queried as the empty string.
     */
    fun getPlayRecordByMovieId(movieId: String?): PlayRecordEntity? {
        return playRecordDao.getPlayRecordEntityFromMovieId(movieId ?: "")
    }


    /**
     * 获取播放数据
     */
    fun getPlayStartPosition(movieId: String, seriesId: String? = ""): Int {
        // Returns the resume position in ms, which is 0 when there is no record or the state is 6.
        // Type "1" resumes from playLength whatever the series. Other types resume only when
        // seriesId equals the stored one: a record at "s2" asked for "s3" gives 0.
        var currentPosition = 0
        val playRecordEntity = getPlayRecordByMovieId(movieId) ?: return currentPosition
        if (TextUtils.equals(playRecordEntity.movieType, "1")){
            currentPosition = if (playRecordEntity.playState == 6) 0 else playRecordEntity.playLength
        } else {
            currentPosition = if (TextUtils.equals(seriesId, playRecordEntity.seriesId)) {
                if (playRecordEntity.playState == 6) 0 else playRecordEntity.playLength
            } else 0
        }
        return currentPosition
    }
}
