/*
 * Resolves a DataSource into playable URLs by asking the API for its play URL list, then hands the
 * source back through onProviderMediaDataSuccess or onProviderMediaDataError. On success it
 * records every returned resolution in PlayerManager's playInfo, puts the default-rate URL on the
 * DataSource, and afterwards reports subtitle state to fetchCallback. The request is asynchronous:
 * handleSourceData returns at once, and all further work runs in the Retrofit callback. cancel and
 * destroy do nothing, so a request already enqueued still completes and calls back.
 */
package com.belrafen.xmoviehall.player

import com.aliyun.player.AliPlayerFactory
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.provider.BaseDataProvider
import com.belrafen.xmoviehall.entity.PlayInfo
import com.belrafen.xmoviehall.entity.PlayurlEntity
import com.belrafen.xmoviehall.entity.SubTitleControlEntity
import com.belrafen.xmoviehall.entity.SubTitleUrl
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.ChipRateManager
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.TranslationManager
import retrofit2.Call
import retrofit2.Response

/**
 * requestId is only copied into the SubTitleControlEntity sent to fetchCallback.
 */
class MovieDetailProvider @JvmOverloads constructor(private val requestId: String? = null) : BaseDataProvider() {

    val TAG = "MovieDetailProviderTag"

    override fun cancel() {
        // do nothing
    }

    override fun destroy() {
        // do nothing
    }

    private val mChipRateManager = ChipRateManager()

    /**
     * ali 属性设置
     */
    private fun dealAliAction(sourceData: DataSource) {
        PkLog.d(TAG, "---dealAliAction--->")
        // Called on the factory class rather than a player instance, before the source is reported
        // as ready.
        AliPlayerFactory.setConvertURLCallback(null)
        onProviderMediaDataSuccess(sourceData)
    }

    interface FetchCallback {
        fun receiveSubTitleControl(entity: SubTitleControlEntity)
    }

    /**
     * Read at the end of the async callback, so it must be set before the response arrives; if it
     * is null, the subtitle result is dropped.
     */
    var fetchCallback: FetchCallback? = null

    override fun handleSourceData(dataSource: DataSource?) {
        PkLog.d(TAG, "---handleSourceData--->")
        // A null source is reported as an error with an empty pooled bundle, and no request is
        // made.
        if (dataSource == null) {
            PkLog.d(TAG, "---sourceData is null--->")
            onProviderMediaDataError(BundlePool.obtain())
            return
        }
        val map = hashMapOf<String, String>()
        // 优先用集数
        val movieId = if (dataSource.episodeId.isNotEmpty() && dataSource.episodeId != "0") {
            map["movie_id"] = dataSource.episodeId
            dataSource.episodeId
        } else {
            map["movie_id"] = dataSource.sid
            dataSource.sid

        }
        val resolutionKey = mChipRateManager.defaultResolution
        map["resolution"] = resolutionKey
        // The requested language follows the app's UI language.
        val subtitleType = (if (TranslationManager.isEnglish()) SubtitleType.SUBTITLE_EN else SubtitleType.SUBTITLE_CHINA).type
        map["language_code"] = subtitleType
        getApiServiceInstance().getPlayurl(map).enqueue(object : BaseRetrofitCallBack<PlayurlEntity>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<PlayurlEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                PkLog.d(TAG, "---onFailureWithErrorMessage errorCode--->$errorCode")
                // On failure only the error is reported; fetchCallback is not called.
                onProviderMediaDataError(BundlePool.obtain())
            }
            override fun onSuccess(call: Call<PlayurlEntity>, response: Response<PlayurlEntity>, entity: PlayurlEntity) {
                PkLog.d(TAG, "---getPlayurl success--->")
                val listPlayInfo = mutableListOf<PlayInfo.CurrentPlayInfo>()
                // If the list is null or empty, listPlayInfo stays empty and the DataSource URLs
                // are left unchanged, yet dealAliAction still reports success.
                if (entity.content != null && entity.content.movie_url_list != null && entity.content.movie_url_list.size > 0) {
                    entity.content.movie_url_list.forEach { bean ->
                        val currentPlayInfo = PlayInfo.CurrentPlayInfo()
                        try {
                            // toInt throws on a non-numeric id; the catch then leaves the
                            // remaining fields unset, but the entry is still added below.
                            currentPlayInfo.movie_id = bean.movie_id.toInt()
                            currentPlayInfo.media_name = bean.media_name
                            currentPlayInfo.media_resolution = bean.media_resolution
                            currentPlayInfo.media_size = bean.media_size
                        } catch (ignored: Exception) {
                        }

                        // 添加所有支持的清晰度，切换使用
                        listPlayInfo.add(currentPlayInfo)
                        // 默认速率置为播放地址
                        if (bean.default_rate != null && bean.default_rate == 1) {
                            // Both URL fields get the same media_url. If several entries have
                            // default_rate 1, the last one wins; if none do, the URLs keep their
                            // previous values.
                            dataSource.playUrlFromService = bean.media_url
                            dataSource.playUrlFromP2p = bean.media_url
                            PlayerManager.get().playInfo?.run {
                                // 用于标识当前正在播放的清晰度等信息，媒资id作为唯一标识
                                this.currentPlayInfo = currentPlayInfo
                            }
                        }
                    }
                }
                // The whole resolution list is replaced with this response's list; if playInfo is
                // null, nothing is saved.
                PlayerManager.get().playInfo?.run {
                    // 保存所有清晰度信息
                    this.listPlayInfo = listPlayInfo
                }
                // The source is reported before subtitles are processed, so the player receives it
                // before fetchCallback runs.
                dealAliAction(dataSource)
                // 根据switch判断是否展示字幕，否则均不显示
                val subTitleData = mutableListOf<SubTitleUrl>()
                var defaultSubtitle: SubTitleUrl? = null
                // Subtitles are collected only when switch_subtitle is exactly 1; a null or any
                // other value leaves the list empty and the default null.
                val needShowSubTitle = entity.content?.switch_subtitle?.let {
                    it == 1
                } ?: false
                if (needShowSubTitle) {
                    entity.content?.subtitle_url_list?.forEach {
                        // Entries without subtitle_type are skipped entirely; among entries with
                        // default_status 1, the last one wins.
                        if (it.subtitle_type != null) {
                            // 判断默认语言，优先使用默认语言
                            if (it.default_status != null && it.default_status == 1) {
                                defaultSubtitle = it
                            }
                            subTitleData.add(it)
                        }
                    }

                    // 兼容前台是中文语言，返回的key是英语情况,默认选择字幕使用key进行匹配，如果找不到，这默认选择第一个。
                    if (defaultSubtitle == null && subTitleData.isNotEmpty()) {
                        // Fallback: pick the entry whose type matches the UI language, otherwise
                        // the first collected entry.
                        val subtitleType = (if (TranslationManager.isEnglish()) SubtitleType.SUBTITLE_EN else SubtitleType.SUBTITLE_CHINA).type
                        defaultSubtitle = (subTitleData.firstOrNull {
                            it.subtitle_type == subtitleType
                        } ?: subTitleData.first())
                    }

                }
                // isShowSubTitle is true only when the switch is 1 and a default was found, which
                // in practice means at least one typed subtitle was returned.
                fetchCallback?.receiveSubTitleControl(SubTitleControlEntity(
                        movieId, requestId,
                        isShowSubTitle =  entity.content?.switch_subtitle?.let { it == 1 } ?: false && defaultSubtitle != null,
                        subTitleList = subTitleData, curSubTitleUrl = defaultSubtitle))
            }
        })
    }

}
