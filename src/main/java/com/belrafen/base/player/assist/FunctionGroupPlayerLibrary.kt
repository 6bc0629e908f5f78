/*
 * Adds container, playback, subtitle and reset operations on top of the inherited mRelationAssist.
 * The single-source play, and the list play, announce START_PLAY, remember their source, pass the
 * provider and source to the assist and then start it. replayDataSource reuses only the remembered
 * single source. Boolean player options go out as pooled bundles under the key "bool_data".
 * releasePointer clears the remembered sources and resets subtitles, clear-frame and speed before
 * stopping.
 */
package com.belrafen.base.player.assist

import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import com.aliyun.player.AliPlayerFactory
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.provider.IDataProvider
import com.belrafen.base.player.subtitles.SubtitlesSignView

/**
 *  播放器的功能集合体，这里可以对外实现播放器支持的功能
 */
open class FunctionGroupPlayerLibrary : UsualPlayerLibrary() {

    /** 当前数据离逻辑使用，缓存获取方式 单个数据传递 */
    var mDataSource: DataSource? = null

    /** 当前数据离逻辑使用，缓存获取方式 列表数据传递 */
    var mListDataSource: ListDataSource? = null

    /**---------  容器的操作事件操作方法 --------------**/

    /**
     * 将播放器容器添加进相关容器中
     * @param userContainer 用户的容器对象
     * @param updateRender 是否需要进行重新渲染
     * @param renderContainerLayoutParams 视频渲染布局容器
     */
    @JvmOverloads
    fun attachContainer(
            userContainer: ViewGroup?,
            updateRender: Boolean = true,
            renderContainerLayoutParams: FrameLayout.LayoutParams? = null) {
        // Skips everything, including the event, when no re-render is asked and the player already
        // sits in this container. For example, calling attachContainer(v, false) twice makes the
        // second call a no-op.
        if (!updateRender && userContainer != null && mRelationAssist.superContainer.parent != null && mRelationAssist.superContainer.parent == userContainer) {
            return
        }
        // The event is sent before the receiver group is set and the container is moved, so
        // listeners hear it before the move.
        sendEvent(ATTACH_CONTAINER)
        mRelationAssist.setReceiverGroup(mReceiverGroup)
        mRelationAssist.attachContainer(userContainer, updateRender, renderContainerLayoutParams)
    }

    fun detachContainer(userContainer: ViewGroup) {
        // Only detaches from the container the player is currently in. Passing any other
        // container, or calling this while unattached, does nothing.
        val parent = mRelationAssist.superContainer.parent ?: return
        if (parent != userContainer) {
            return
        }
        mRelationAssist.attachContainer(null, true, null)
    }

    /**
     * 播放单个视频
     * @param dataSource 需要播放的视频数据源
     * @param clearFrame 是否需要展示最后一帧 为 true 不展示最后一帧
     * @param updateRender 是否需要进行重复渲染
     */
    @JvmOverloads
    fun play(
            dataSource: DataSource?,
            dataProvider: IDataProvider?,
            clearFrame: Boolean = true,
            updateRender: Boolean = false
    ) {
        /** 没有数据提供者时清除地址转换回调 */
        if (dataProvider == null) {
            AliPlayerFactory.setConvertURLCallback(null)
        }
        // Listeners are attached even for a null source. In that case no START_PLAY is sent and
        // mDataSource keeps its old value.
        attachListener()
        if (dataSource == null) return
        sendEvent(START_PLAY)
        this.mDataSource = dataSource

        // The clear-frame flag is set before the source and the play call, so it applies to this
        // playback.
        setAliClearFrameConfig(clearFrame)

        mRelationAssist.setDataProvider(dataProvider)
        mRelationAssist.setDataSource(dataSource)

        mRelationAssist.play(updateRender)
    }

    /** 阿里云播放器 清屏动作 */
    protected fun setAliClearFrameConfig(clear: Boolean) {
        val bundle = BundlePool.obtain()
        bundle.putBoolean("bool_data", clear)
        mRelationAssist.option(87777, bundle)
    }

    /**
     * 播放多个视频进行快速切换不同的视频地址操作
     *
     * @param listDataSource 封装数据操作类
     */
    fun play(listDataSource: ListDataSource) {
        // Unlike single play, this always drops the URL callback and the provider, and starts
        // without a re-render.
        sendEvent(START_PLAY)
        mListDataSource = listDataSource
        // Clearing the single source makes a later replayDataSource return without doing anything.
        mDataSource = null
        AliPlayerFactory.setConvertURLCallback(null)
        attachListener()
        mRelationAssist.setDataProvider(null)
        mRelationAssist.setDataSource(listDataSource)
        mRelationAssist.play(false)
    }

    /**
     * 设置是否为每日一影的数据播放
     * @param isDaily 是否为 每日一影的数据播放
     */
    fun playDailyMovie(isDaily : Boolean) {
        // Posted to the handler, so the option is applied after this call returns and after
        // messages already queued.
        this.handler.post {
            val playDailyMovie = BundlePool.obtain()
            playDailyMovie.putBoolean("bool_data", isDaily)
            mRelationAssist.option(87776, playDailyMovie)
        }
    }

    /** 置空相关的内容 */
    fun releasePointer() {
        // Dropping both sources means replayDataSource does nothing until the next single play.
        mDataSource = null
        mListDataSource = null

        /** 进行相关参数的重置功能 */
        setSubtitlesOpenStatus(false)
        setAliClearFrameConfig(true)
        setSpeed(1.0f)

        mRelationAssist.stop()
        clearReceivers()
        clearListener()
    }

    /**
     * 重播播放器中的数据源
     */
    fun replayDataSource() {
        // Re-plays with a re-render but without setting a provider again, since the URL callback
        // is dropped first.
        val dataSource = mDataSource ?: return
        AliPlayerFactory.setConvertURLCallback(null)
        mRelationAssist.setDataSource(dataSource)
        mRelationAssist.play(true)
    }

    /**
     * 获取当前播放器的焦点
     *
     * @return true 请求焦点成功 false 请求焦点失败
     */
    fun requestFocus(): Boolean {
        return mRelationAssist.requestFocus()
    }

    /**
     * 设置字幕文件的加载路径
     * @param filePath 字幕文件的位置
     */
    fun setSrtFilePath(filePath: String) {
        mRelationAssist.setSrtFilePath(filePath)
    }

    /**
     * 设置当前字幕显示的状态，为 false 表示关闭
     * @param closeState 是否需要关闭字幕状态
     */
    fun setSubtitlesOpenStatus(closeState: Boolean) {
        // Only false has an effect, and it stops subtitles. Passing true leaves them as they are.
        if (!closeState) {
            mRelationAssist.stopSubtitles()
        }
    }

    /**
     * 对字幕的样式进行更改
     */
    fun setSubtitlesStyle(setter : SubtitlesSignView.StyleSetter?) {
        mRelationAssist.setSubtitlesStyle(setter)
    }

    fun setSrtFilePath(filePath: String, setter: SubtitlesSignView.StyleSetter?) {
        // Sets the subtitle path and its style in one call. A null setter is passed through
        // unchanged.
        mRelationAssist.setSrtFilePath(filePath, setter)
    }

    /** 直接对播放器布局容器进行移除操作 */
    fun detachContainer() {
        // Detaches from whatever container holds the player, with no parent check, unlike the
        // overload that takes a container.
        mRelationAssist.attachContainer(null, true, null)
    }

    override val eventTag: String
        get() = "FunctionGroupPlayerLibrary"
}
