/*
 * Declares the callbacks through which a player reports playback events for logging. A first-start
 * call carries the movie, resource, host and resource-type identifiers. Event calls then report
 * start, back, buffering, seeking, pause, errors, info, completion, quality switches and window
 * changes. The interface ends with reset and release, which take no arguments. It holds no state,
 * so any call order is left to implementations.
 */
package com.belrafen.xmoviehall.utils.log;

/**
 * Most event methods end with playType, pictureType, startTime and eventTime. The two
 * quality-switch methods take a type in place of playType, and the two countdown methods take only
 * the two times. setActionLog instead takes a string value, a component id, an index and an action
 * time.
 */
public interface PlayerActionNewPlayer {

    /**
     * 用于收集新的播放日志的方法
     */
    void onFirstStart(long startTime, long eventTime, String movies_id, String movie_resource_id, String host, String videoResourceType);

    /**
     * 同步下
     */
    void countDownMqttStart(long startTime, long eventTime);

    /**
     * 同步上
     */
    void countDownMqttEnd(long startTime, long eventTime);


    /**
     * 开始播放
     */
    void onStart(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 返回键
     */
    void onBack(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 退出标记
     */
    void release();

    /**
     * 切换小窗
     */
    void onSmallWindowChangeNormal(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 动画角标播放提示消失：5；普通模式不显示；
     */
    void onCartonTip(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 开始缓冲
     */
    void onBufferStart(int playType,int pictureType,long startTime,long eventTime );

    /**
     * 缓冲完毕
     */
    void onBufferEnd(int playType,int pictureType,long startTime,long eventTime );

    /**
     * 开始拖动
     */
    void onSeekStart(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 拖动完毕
     */
    void onSeekEnd(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 暂停
     * @param manual true 手动  false 自动
     */
    void onPause(boolean manual,int playType,int pictureType,long startTime,long eventTime );

    /**
     * 播放错误
     */
    void onError(int errorCode,int playType,int pictureType,long startTime,long eventTime);

    /**
     * 播放信息
     */
    void onInfo(int info,int playType,int pictureType,long startTime,long eventTime);

    /**
     * 播放完毕
     */
    void onComplete(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 切换清晰度日志
     */
    void onChangeChipRate(int type,int pictureType,long startTime,long eventTime);

    /**
     * 切换清晰度提示
     */
    void onChangeChipRateTip(int type,int pictureType,long startTime,long eventTime);

    /**
     * 记录播放行为
     */
    void setActionLog(String value, String user_component_id, int index, long action_time);

    /**
     * 小视频滚动返回
     */
    void onSmallVideoScrollClose(int playType,int pictureType,long startTime,long eventTime);

    /**
     * 重置
     */
    void reset();
}
