/*
 * Formats home-page log events as '|'-separated strings and passes each to
 * VCLogGlobal.setActionLog. Each string starts with a page code from LogPageCode. Banner events
 * then add an action from LogAction, and the rest follow with tab type and ids. A null id becomes
 * an empty field, so the field count stays fixed.
 */
package com.belrafen.xmoviehall.log.report

import com.belrafen.xmoviehall.log.data.LogAction
import com.belrafen.xmoviehall.log.data.LogPageCode
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

/**
 * 首页 日志
 */
object HomeReport {

    fun backAssemblyPage(){
        // Logs the move from the assembly page to home as "B|A".
        VCLogGlobal.getInstance().setActionLog(
                String.format("%s|%s", LogPageCode.CODE_ASSEMBLY_PAGE, LogPageCode.CODE_HOME_PAGE))
    }

    /**
     * 点击banner
     */
    fun clickBanner(tabId : String,  movieId : String?){
        // clickBanner("ALL", "88") logs "A|CLICK|ALL|88"; a null movie id gives "A|CLICK|ALL|".
        VCLogGlobal.getInstance().setActionLog(
                String.format("%s|%s|%s|%s", LogPageCode.CODE_HOME_PAGE, LogAction.ACTION_CLICK,tabId, movieId?:""))
    }

    /**
     * 展示banner
     */
    fun showBannerItem(tabId:String,movieId: String?){
        // Same layout as clickBanner with SHOW, e.g. "A|SHOW|ALL|88".
        VCLogGlobal.getInstance().setActionLog(
                String.format("%s|%s|%s|%s", LogPageCode.CODE_HOME_PAGE, LogAction.ACTION_SHOW,tabId, movieId?:""))
    }

    /**
     * 点击tab
     * @param tabId : 点击了哪个tab
     */
    fun clickTab(tabId: String){
        VCLogGlobal.getInstance().setActionLog(
                String.format("%s|%s", LogPageCode.CODE_HOME_PAGE, tabId))
    }


    /**
     * 点击组件
     * @param tabId : 点击了哪个tab
     * @param assemblyId  组件id
     */
    fun enterAssemblyDetail(tabId: String, assemblyId: String?){
        // No action field here: tab ALL and assembly 7 give "A|ALL|7".
        VCLogGlobal.getInstance().setActionLog(
                String.format("%s|%s|%s", LogPageCode.CODE_HOME_PAGE, tabId, assemblyId?:""))
    }

    /**
     * 组件项点击  assemblyId 点那个电影所在那个组件的 组件Id
     * @param assemblyId 组件id
     * @param tabId 点击了哪个tab
     * @param movieId 点击了哪部影片
     */
    fun enterAssemblyMovie(tabId: String, assemblyId: String? , movieId: String? ){
        // Tab ALL, assembly 7 and movie 88 give "A|ALL|7|88".
        VCLogGlobal.getInstance().setActionLog(
                String.format("%s|%s|%s|%s", LogPageCode.CODE_HOME_PAGE, tabId, assemblyId?:"", movieId?:""))
    }


    /**
     * 组件项跳转到电影详情中
     */
    fun enterAssemblyMovieDetail(movieId:String?){
        VCLogGlobal.getInstance().setActionLog(
                String.format("%s|%s", LogPageCode.CODE_ASSEMBLY_PAGE, movieId?:""))
    }

    /*+++++++++++++++++++++++++++++++++++++++++++++++++搜索页面Action+++++++++++++++++++++++++++++++++++++++++++++++++++*/

    //+进入搜索页面(没有子Action)
    fun enterSearchPage() {
        // Logs "A|S".
        VCLogGlobal.getInstance().setActionLog(String.format("%s|%s", LogPageCode.CODE_HOME_PAGE, LogPageCode.CODE_SEARCH_PAGE))
    }

    /*+++++++++++++++++++++++++++++++++++++++++++++++++历史页面Action+++++++++++++++++++++++++++++++++++++++++++++++++++*/
    //+进入历史页面(没有子Action)
    fun enterHistory() {
        // Logs "A|H".
        VCLogGlobal.getInstance().setActionLog(String.format("%s|%s", LogPageCode.CODE_HOME_PAGE, LogPageCode.CODE_HISTORY_PAGE))
    }

}
