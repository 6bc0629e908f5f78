package cn.belrafen.cinema.view.video_control.preview.listener

import com.belrafen.xmoviehall.player.view.BelrafenPreviewVideoSeekView

/**
 * 预览栏变化监听接口
 * 1、预览栏显示/隐藏状态发生变化
 */
interface BelrafenPreviewLayoutListener {

    /**
     * 预览栏显示/隐藏状态发生变化
     * @param seekView      PreviewVideoSeekView实例
     * @param isShowPreview 预览栏显示状态
     */
    fun onVisibilityChanged(seekView: BelrafenPreviewVideoSeekView, isShowPreview: Boolean)
}
