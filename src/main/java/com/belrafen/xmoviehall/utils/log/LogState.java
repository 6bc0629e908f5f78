/*
 * Integer codes for player log events; PlayerActionLoggerNewPlayer turns each into a string and
 * passes it to createLog as the action, which starts the play timer on 0 and drops a return record
 * (4) when no play time has accrued.
 */
package com.belrafen.xmoviehall.utils.log;

public class LogState {
    public static final int PLAY_SEEK_STATE = 1;

    public static final int PLAY_PAUSE_STATE = 2;
    /**播放暂停开始播放时  日志上传类型*/
    public static final int PLAY_PAUSE_START_STATE = 3;

    /** 异常退出 和返回键退出 */
    public static final int PLAY_RETURN_STATE = 4;

    public static final int PLAY_BUFFER_STATE = 5;

    public static final int PLAY_ERROR_STATE = 6;

    public static final int PLAY_OTHER_STATE = 7;

    /** 播放结束进入详情则日志状态为8 */
    public static final int PLAY_COMPLETE_STATE = 8;
    /** 短视频情况关闭*/
    public static final int PLAY_SHORT_MOVIE_CLOSE_STATE = 9;

    /**
     * Code 0 is also the value lastAction holds in a newly created logger.
     */
    public static final int PLAY_START_STATE = 0;

    public static final int PLAY_JUMP_RENEW = 10;//断点续播时直接seek

    public static final int PLAY_CHANGE_RATE = 11;//切换码率
    public static final int PLAY_CHANGE_RATE_TIP = 13;//切换码率提示

    public static final int PLAY_CHANGE_CDN_TIP = 14;//CDN切换提示

    /** 播放器大窗口变为小窗口 */
    public static final int PLAY_SMALL_WINDOW_CHANGE_NORMAL = 15;
}
