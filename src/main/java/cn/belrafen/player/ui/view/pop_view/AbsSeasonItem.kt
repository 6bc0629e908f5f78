/*
 * Describes a season with a name, an id and its list of episodes, each episode having a name and
 * an id.
 */
package cn.belrafen.player.ui.view.pop_view

/**
 * 分集的数据结构抽象定义
 *
 * */
interface AbsSeasonItem {
    /** 分集名称 */
    fun getSeasonName(): String

    /** 当前分集下的剧集列表 */
    fun getCurrentEpisodeList(): MutableList<AbsEpisodeItem>

    fun getSeasonId(): String

    /**
     * 剧集的数据结构定义
     * */
    interface AbsEpisodeItem {
        /** 剧集名称 */
        fun getEpisodeName(): String

        fun getEpisodeId(): String
    }
}
