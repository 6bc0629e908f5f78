package cn.belrafen.cinema.view.video_control.preview.listener

import com.belrafen.xmoviehall.player.view.BelrafenPreviewVideoSeekView

/**
 * 预览栏变化监听接口
 */
interface BelrafenPreviewSeekViewChangeListener {

    /**
     * 拖拉小圆球后手指抬起
     * @param mSeekView PreviewVideoSeekView实例
     */
    fun onTouchEnd( mSeekView: BelrafenPreviewVideoSeekView)

    /**
     * 拖拉小圆球后手指抬起（该方法获取当前seekview是否来自用户触发的，用来处理复杂UI交互）
     * @param mSeekView PreviewVideoSeekView实例
     * @param isClickProgress 来自用户触发的标志位
     */
    fun onTouchEndFormUser( mSeekView: BelrafenPreviewVideoSeekView, isClickProgress: Boolean)

    /**
     * 拖拉中...
     * @param mSeekView PreviewVideoSeekView实例
     * @param currProgress  当前进度
     * @param formUser  true=用户触摸产生、false=程序触摸产生
     */
    fun onTouchMove(mSeekView: BelrafenPreviewVideoSeekView, currProgress: Int, formUser: Boolean)

    /**
     * 拖拉小圆球前手指按下
     * @param mSeekView PreviewVideoSeekView实例
     */
    fun onTouchStart(mSeekView: BelrafenPreviewVideoSeekView?)

    /**
     * 拖拉小圆球前手指按下（用于日志）
     * @param mSeekView PreviewVideoSeekView实例
     */
    fun onTouchStartForLog(mSeekView: BelrafenPreviewVideoSeekView?)
}
