/*
 * Singleton player tagged "SinglePlayerPlayerLibrary". It adds clearing of watched time and a
 * prepare call that repeats the single-source play step for step and then pauses. get() returns
 * the object typed as the base class, and @JvmStatic exposes it as a static method to Java
 * callers.
 */
package com.belrafen.base.player.assist

import com.aliyun.player.AliPlayerFactory
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.provider.IDataProvider

/**
 * 阿里点播播放器类，用来对外展示相关的播放器内容
 */
object SinglePlayerLibrary : FunctionGroupPlayerLibrary() {
    override val eventTag: String
        get() = "SinglePlayerPlayerLibrary"

    fun clearLookTime() {
        mRelationAssist.clearLookTime()
    }

    /**
     * 设置数据源并开始播放后立即暂停，等同于静默加载
     */
    @JvmOverloads
    fun prepare(
            dataSource: DataSource?,
            dataProvider: IDataProvider?,
            clearFrame: Boolean = true,
            updateRender: Boolean = false
    ) {
        /** 没有数据提供者时清除地址转换回调 */
        if (dataProvider == null) {
            AliPlayerFactory.setConvertURLCallback(null)
        }
        attachListener()
        if (dataSource == null) return
        sendEvent(START_PLAY)
        this.mDataSource = dataSource

        setAliClearFrameConfig(clearFrame)

        mRelationAssist.setDataProvider(dataProvider)
        mRelationAssist.setDataSource(dataSource)

        mRelationAssist.play(updateRender)
        // Pause follows play within the same call, so the source is set up but left paused. A null
        // dataSource returns early, before either call.
        mRelationAssist.pause()
    }

    @JvmStatic
    fun get(): FunctionGroupPlayerLibrary = this

}
