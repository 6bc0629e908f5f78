/*
 * Holds the season list and the playing season and episode positions in a ViewModel that getHelper
 * scopes to the activity, so callers in that activity share one instance. The season index is a
 * plain field, while the episode index is a LiveData that starts at 0. Views observe the LiveData
 * and read the season field, so writers set the season before the episode. The stepping functions
 * move across season boundaries and can either commit the move or only report the target ids.
 */
package cn.belrafen.player.ui.view.pop_view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 选集分集数据集中管理
 * */
class EpisodeDataHelper : ViewModel() {

    private var seasonList: List<AbsSeasonItem>? = null

    /** 播放列表中当前选择的分集标识 */
    var currentPlaySeasonIndex = 0

    /** 播放列表中当前选择的剧集标识 */
    var currentPlayEpisodeIndex = MutableLiveData(0)

    /** 是否能获取下一集 */
    fun hasNextEpisode(): Boolean {
        val currentSeasonList = seasonList ?: return false
        // Any later season means a next episode exists. In the last season the episode must not be
        // the last one. Example: with 3 episodes, index 2 gives false.
        if (currentPlaySeasonIndex < currentSeasonList.size - 1) {
            return true
        }

        val currentSeason = currentSeasonList[ currentPlaySeasonIndex]
        val currentEpisodeIndex = currentPlayEpisodeIndex.value ?: return false
        return currentEpisodeIndex < currentSeason.getCurrentEpisodeList().size - 1
    }

    /** 是否可以获取上一集 */
    fun hasPreEpisode(): Boolean {

        seasonList ?: return false

        // Any earlier season means a previous episode exists; in season 0 the episode index must
        // be above 0.
        if (currentPlaySeasonIndex > 0) {
            return true
        }

        val currentEpisodeIndex = currentPlayEpisodeIndex.value ?: return false
        return currentEpisodeIndex > 0
    }

    /** 获取上一集 */
    fun getPreEpisode(updateLiveData: Boolean = true): Pair<String, String>? {
        if (!hasPreEpisode()) {
            return null
        }

        val currentSeasonList = seasonList ?: return null
        var preSeasonIndex = currentPlaySeasonIndex
        var preEpisodeIndex = currentPlayEpisodeIndex.value ?: return null

        if (preEpisodeIndex > 0) {
            preEpisodeIndex--
        } else {
            // At a season's first episode, this steps to the last episode of the previous season.
            // Example: season 1 episode 0 becomes season 0 episode size-1.
            preSeasonIndex--
            preEpisodeIndex = currentSeasonList[preSeasonIndex].getCurrentEpisodeList().size - 1
        }

        // Passing false only reports the target ids and leaves the playing position unchanged.
        if (updateLiveData) {
            currentPlaySeasonIndex = preSeasonIndex
            currentPlayEpisodeIndex.value = preEpisodeIndex
        }

        return Pair(currentSeasonList[preSeasonIndex].getSeasonId(),currentSeasonList[preSeasonIndex].getCurrentEpisodeList()[preEpisodeIndex].getEpisodeId())
    }

    /** 获取下一集 */
    fun getNextEpisode(updateLiveData: Boolean = true): Pair<String, String>? {
        if (!hasNextEpisode()) {
            return null
        }

        val currentSeasonList = seasonList ?: return null
        var nextSeasonIndex = currentPlaySeasonIndex
        var nextEpisodeIndex = currentPlayEpisodeIndex.value ?: return null

        if (nextEpisodeIndex < currentSeasonList[nextSeasonIndex].getCurrentEpisodeList().size - 1) {
            nextEpisodeIndex++
        } else {
            // At a season's last episode, this wraps to episode 0 of the next season.
            nextEpisodeIndex = 0
            nextSeasonIndex++
        }

        if (updateLiveData) {
            currentPlaySeasonIndex = nextSeasonIndex
            currentPlayEpisodeIndex.value = nextEpisodeIndex
        }

        return Pair(currentSeasonList[nextSeasonIndex].getSeasonId(),currentSeasonList[nextSeasonIndex].getCurrentEpisodeList()[nextEpisodeIndex].getEpisodeId())
    }

    /** 是否为剧集 */
    fun isPlayEpisode() : Boolean {
        return seasonList != null
    }

    /** 是否有多分集 */
    fun hasMoreSeason() : Boolean {
        val currentSeasonList = seasonList ?: return false
        return currentSeasonList.size > 1
    }

    fun setData(seasonList: List<AbsSeasonItem>,currentPlaySeasonId : String,currentPlayEpisodeId: String) {
        this.seasonList = seasonList

        // An unknown season id leaves the season index unchanged, and episodes are then looked up
        // in season 0. An unknown episode id leaves the episode index unchanged.
        val seasonIndex = seasonList.indexOfFirst { it.getSeasonId() == currentPlaySeasonId }
        if (seasonIndex >= 0) {
            currentPlaySeasonIndex = seasonIndex
        }

        // 未找到对应分集时读取第一个分集的剧集列表
        val episodeList = seasonList[if (seasonIndex >= 0) seasonIndex else 0].getCurrentEpisodeList()
        val episodeIndex = episodeList.indexOfFirst { it.getEpisodeId() == currentPlayEpisodeId }
        if (episodeIndex >= 0) {
            currentPlayEpisodeIndex.value = episodeIndex
        }
    }

    fun getSeasonList() : List<AbsSeasonItem>? {
        return this.seasonList
    }

    /**
     * Replaces the list without touching either index.
     */
    fun setSeasonList(seasonList: List<AbsSeasonItem>?) {
        this.seasonList = seasonList
    }

    companion object {
        fun getHelper(activity: AppCompatActivity): EpisodeDataHelper {
            return ViewModelProvider(activity).get(EpisodeDataHelper::class.java)
        }
    }
}
