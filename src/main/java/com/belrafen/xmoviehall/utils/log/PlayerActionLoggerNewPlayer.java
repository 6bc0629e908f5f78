/*
 * Turns player callbacks into play-log records: each handler updates this singleton's positions,
 * buffer timestamps and lastAction, starts or stops the shared PlayTotalTimeUtils timer, then
 * calls createLog, which reads the accumulated play time and hands it with the action code to
 * PlayerLogHelper. A session begins in onFirstStart, which resets the timer, builds a reference id
 * and calls setActionLog to log the movie entity and a start or error record on a new thread.
 * onBack and onComplete save progress through PlayRecordManagerNewPlayer, log, then reset both the
 * timer and these fields. lastAction gates later callbacks: after a return, seek start, buffer end
 * and start events are ignored.
 */
package com.belrafen.xmoviehall.utils.log;

import android.os.SystemClock;
import android.text.TextUtils;

import com.belrafen.base.player.assist.SinglePlayerLibrary;
import com.belrafen.base.player.entity.DataSource;
import com.belrafen.pumpkin_log.PlayerLogHelper;
import com.belrafen.xmoviehall.application.PumpkinApplication;
import com.belrafen.xmoviehall.utils.DeviceUtils;
import com.belrafen.xmoviehall.utils.NetworkUtil;
import com.belrafen.xmoviehall.utils.PkLog;

import java.net.InetAddress;
import java.net.URL;

/**
 * 播放日志收集相关
 */

public class PlayerActionLoggerNewPlayer implements PlayerActionNewPlayer {
    private static final String TAG = "PlayerActionLoggerNewPlayer_tag";
    private static final String TAG_DEBUG = "PlayerActionLoggerNewPlayer_debug";
    /**
     * Created by getInstance and set to null by release, so the next getInstance builds a fresh
     * object with lastAction 0, log_type "1" and an empty viewSource.
     */
    private static PlayerActionLoggerNewPlayer instance;

    //播放开始的位置
    private long startPosition = 0;
    // * 播放结束的位置
    private long endPosition = 0;

    //开始seek位置,
    private long startSeekPosition = 0;
    /**
     * Set by onSeekEnd, clamped to at least 0; both seek positions go out with every createLog
     * record until reset clears them.
     */
    private long endSeekPosition = 0;

    /**
     * Wall-clock milliseconds set by onBufferStart; onBufferEnd compares it with buffer_end_time
     * to decide whether a buffer record is logged, then zeroes both.
     */
    private long buffer_start_time;
    private long buffer_end_time;

    /**
     * Last play total computed by createLog after the 2000 ms floor; handlers that log before
     * calling createLog print the previous value.
     */
    private long playTotalTime = 0;

    private long tmpTotal;

    private String viewSource = "";
    private String categoryId = "";

    public static boolean isInBackGround;
    /**
     * Defaults to "1" and changes only through a non-null setLog_type; it is the first field of
     * the movie entity and appears in createLog's debug line.
     */
    private String   log_type = "1";
    /**
     * LogState code of the most recent event that set it; onStart, onSeekStart and onBufferEnd
     * return early on PLAY_RETURN_STATE, onFirstStart on PLAY_CHANGE_RATE.
     */
    private int lastAction;
    /**
     * Countdown time captured at each onPause, only logged here.
     */
    private long pauseFrontTime = 0;
    /**
     * Filled lazily by onBufferEnd and used only for its state check.
     */
    private SinglePlayerLibrary singlePlayer;

    private PlayerActionLoggerNewPlayer() {
    }

    /**
     * A start code starts the timer first, which does nothing if it is already counting;
     * getPlayTotalTime then folds any running span and moves the timer mark to now, so each record
     * carries the cumulative total since the last timer reset.
     */
    private void createLog(String action, int extra, long position, long duration) {
        if(action.equals(String.valueOf(LogState.PLAY_START_STATE))){
            PlayTotalTimeUtils.getInstance().startTimer();
        }

        playTotalTime = PlayTotalTimeUtils.getInstance().getPlayTotalTime();

        // A return record is dropped when the total is 0, for example when the timer was never
        // started since its last reset.
        if(action.equals(String.valueOf(LogState.PLAY_RETURN_STATE)) && playTotalTime == 0){
            return;
        }
        PkLog.d(TAG,"---createLog--->" + playTotalTime);
        // Totals under 2000 ms are sent as 0 (1500 becomes 0, 2500 stays 2500); only this field
        // changes, the timer keeps its own total.
        if(playTotalTime < 2000){
            playTotalTime = 0;
        }
        PkLog.d("zmq_log_debug","createLog：  " + action + "     log_type    :    " + log_type + "     ---playTotalTime--->"+playTotalTime);
       PkLog.d(TAG,"---playTotalTime--->"+playTotalTime);

       // Position and duration are not forwarded; extra is sent as a decimal string with the
       // buffer times and seek positions as they currently stand.
       PlayerLogHelper.INSTANCE.createPlayerLog(action, playTotalTime,buffer_start_time, buffer_end_time,startSeekPosition,endSeekPosition,  extra + "");

    }

    public static PlayerActionLoggerNewPlayer getInstance() {
        if (instance == null) {
            instance = new PlayerActionLoggerNewPlayer();
        }
        return instance;
    }

    /**
     * Whole seconds as integer division: now 100000 ms, alert start 40000, background 10000 gives
     * (100000 − 40000 − 10000) / 1000 = 50; position and duration come from
     * SinglePlayerLibrary.get().
     */
    public void addMqttUpload(){

        long totalAlert = (System.currentTimeMillis() - PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() -
                PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime()) / 1000;
        PkLog.i(TAG,"PlayRecord onBack current：" + SystemClock.currentThreadTimeMillis() +
                " startTs:" + PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() +
                "  totalAlert:" + totalAlert + " backGroundTotalTime:" + PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime());
        PlayRecordManagerNewPlayer.getInstance().saveProgress(SinglePlayerLibrary.get().getCurrentPosition(),
                SinglePlayerLibrary.get().getDuration(), totalAlert);
    }

    /**
     * A null argument keeps the previous value; the stored value is sent as the view source in
     * setActionLog's entity.
     */
    public void bindViewSource(String viewSource){
        PkLog.d(TAG,"bindViewSource " + viewSource);
        if (viewSource!=null){
            this.viewSource = viewSource;
        }
    }

    /**
     * 上传日志的view_resource_id
     * @param isFromSplash 是否从开机动画跳转过来
     * @param isFromHotSearch 是否从热词搜索跳转过来
     * @return
     */
    public String createViewSources(boolean isFromSplash, boolean isFromHotSearch, boolean isFromCountryAllSearch, String categoryId, boolean isInitSearch, boolean isFromOtherAppJump) {
        PkLog.d(TAG,"categoryId = " + categoryId);
        // A non-null categoryId is stored before any flag is checked, so a later call with all
        // flags false returns it; null keeps the previously stored one.
        if (categoryId != null) {
            this.categoryId = categoryId;
        }
        // Flags are checked in order and the first true one decides, so isFromSplash wins over
        // every later flag.
        if (isFromSplash){
            return "-21";
        }else if (isFromHotSearch){
            return "-2";
        }else if (isFromCountryAllSearch){
            return "0";
        }else if (isInitSearch){
            return "-64";
        }else if (isFromOtherAppJump){
            // From another app, "-121", "-118" and "-120" pass through unchanged, e.g. "-120"
            // returns "-120", while "5" returns "-108".
            if ("-121".equals(categoryId)
                    || "-118".equals(categoryId)
                    || "-120".equals(categoryId)
                    ){
                return categoryId;
            }else {
                return "-108";
            }
        }
        return this.categoryId;
    }

    @Override
    public void countDownMqttStart(long position, long duration) {

    }

    /**
     * Saves progress with the seconds derived as in addMqttUpload, then clears the countdown so a
     * later onPause reads 0 as pauseFrontTime.
     */
    @Override
    public void countDownMqttEnd(long position, long duration) {
        PkLog.d(TAG_DEBUG,"countDownMqttEnd");
        PkLog.d(TAG, "countDownMqttEnd......position = " + position);
        long totalAlert = (System.currentTimeMillis() - PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() -
                PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime()) / 1000;
        PkLog.i(TAG,"PlayRecord  current：" + SystemClock.currentThreadTimeMillis() +
                " startTs:" + PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() +
                "  totalAlert:" + totalAlert + " backGroundTotalTime:" + PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime());
        PlayRecordManagerNewPlayer.getInstance().saveProgress(position, duration, totalAlert);
        PlayRecordManagerNewPlayer.getInstance().setCountDownTime(0);
    }

    /**
     * 返回时
     * @param position
     * @param duration
     */
    @Override
    public synchronized void onBack(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onBack");
        // Set before taking the class lock so the handlers that check lastAction ignore events
        // from this point on.
        lastAction = LogState.PLAY_RETURN_STATE;
        PkLog.d(TAG, "onBack......position = " + position);
        synchronized (PlayerActionLoggerNewPlayer.class) {
            endPosition = position;

            // Stopping first leaves the timer paused, so createLog's read adds no further time and
            // the total is frozen at this moment.
            PlayTotalTimeUtils.getInstance().stopTimer();


            long totalAlert = (System.currentTimeMillis() - PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() -
                    PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime()) / 1000;
            PkLog.i(TAG,"PlayRecord onBack current：" + SystemClock.currentThreadTimeMillis() +
                    " startTs:" + PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() +
                    "  totalAlert:" + totalAlert + " backGroundTotalTime:" + PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime());
            // Progress is saved only for errorTag 0, while the return record is logged either way.
            if (errorTag == 0){
                PlayRecordManagerNewPlayer.getInstance().saveProgress(position, duration,totalAlert);
            }

            // Must run before both resets: resetting first would leave the timer total at 0 and
            // createLog would drop the return record.
            createLog(LogState.PLAY_RETURN_STATE + "", extra, position, duration);
            PlayTotalTimeUtils.getInstance().reset("onBack");
            reset();
        }
    }

    /**
     * The timer is not stopped here, so if it is counting, createLog's read folds the time up to
     * the error and the timer keeps running.
     */
    @Override
    public void onError(int errorTag, int what, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onError");
        createLog(LogState.PLAY_ERROR_STATE + "", extra, position, duration);
    }

    @Override
    public void onBufferEnd(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onBufferEnd");

        // Events arriving after a return are ignored so they cannot restart the timer for a
        // finished session.
        if(lastAction == LogState.PLAY_RETURN_STATE){
            PkLog.d(TAG_DEBUG,"onBufferEnd  return");
            return;
        }

        if (singlePlayer == null ){
            singlePlayer = SinglePlayerLibrary.INSTANCE;
        }

        // When the player reports state 4, nothing is logged, the timer stays stopped and the
        // buffer start time is kept.
        if (singlePlayer.getState() == 4){
            PkLog.d("zmq_log_debug","buffer结束 返回");
            return;
        }

        PkLog.d("zmq_log_debug","buffer结束上传");

        // Restarts the timer stopped by onBufferStart; it does nothing if the timer is already
        // counting.
        PlayTotalTimeUtils.getInstance().startTimer();
        lastAction = LogState.PLAY_BUFFER_STATE;
        buffer_end_time = System.currentTimeMillis();
        // Only stalls longer than one second are logged: start 10000 and end 11500 gives 1500 >
        // 1000 and is logged, end 10800 is not; a missing start (0) is never logged.
        if (buffer_start_time > 0 && buffer_end_time > 0 && ((buffer_end_time - buffer_start_time) > 1000)) {
            createLog(LogState.PLAY_BUFFER_STATE + "", extra, position, duration);
        }

        PkLog.d(TAG, "onBufferEnd......buffer_end_time = " + buffer_end_time);
        // Zeroed after the check so the next stall measures from a fresh onBufferStart.
        buffer_start_time = 0;
        buffer_end_time = 0;

    }

    @Override
    public void onBufferStart(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onBufferStart");
        // Stopping the timer keeps buffering time out of the play total; a repeated call
        // overwrites the start time with the later one.
        PlayTotalTimeUtils.getInstance().stopTimer();
        buffer_start_time = System.currentTimeMillis();
        PkLog.d(TAG, "onBufferStart......buffer_start_time = " + buffer_start_time);
    }

    @Override
    public void onCartonTip(int errorTag, int extra, long position, long duration) {
        // Logs the CDN-switch tip code 14 with the timer stopped; onStart or onBufferEnd resumes
        // it.
        PlayTotalTimeUtils.getInstance().stopTimer();
        createLog(LogState.PLAY_CHANGE_CDN_TIP + "", extra, position, duration);
    }

    @Override
    public void onChangeChipRate(int errorTag, int extra, long position, long duration) {
        // Marking a rate change makes the next onFirstStart return early, so the restart after a
        // switch does not reset the timer or log a new start.
        lastAction = LogState.PLAY_CHANGE_RATE;
        PlayTotalTimeUtils.getInstance().stopTimer();
        createLog(LogState.PLAY_CHANGE_RATE + "", extra, position, duration);
    }

    @Override
    public void onChangeChipRateTip(int errorTag, int extra, long position, long duration) {
        PlayTotalTimeUtils.getInstance().stopTimer();
        createLog(LogState.PLAY_CHANGE_RATE_TIP + "", extra, position, duration);
    }

    @Override
    public void onComplete(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG,"播放完成  onComplete  :");
        PkLog.d(TAG_DEBUG,"onComplete");
        PlayTotalTimeUtils.getInstance().stopTimer();
        lastAction = LogState.PLAY_COMPLETE_STATE;

        long totalAlert = (System.currentTimeMillis() - PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() -
                PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime()) / 1000;

        PkLog.i(TAG,"PlayRecord  current：" + SystemClock.currentThreadTimeMillis() +
                " startTs:" + PlayRecordManagerNewPlayer.getInstance().getmAlertStartTimeTS() +
                "  totalAlert:" + totalAlert + " backGroundTotalTime:" + PlayRecordManagerNewPlayer.getInstance().getmBackgroundTotalTime());

        PlayRecordManagerNewPlayer.getInstance().saveProgress(position, duration,totalAlert);

        createLog(LogState.PLAY_COMPLETE_STATE + "", extra, position, duration);
        PlayTotalTimeUtils.getInstance().reset("onComplete");
        reset();

    }

    @Override
    public void onPause(boolean isBackground, int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onPause");
        PlayTotalTimeUtils.getInstance().stopTimer();
        lastAction = LogState.PLAY_PAUSE_STATE;
        endPosition = position;
        // Captures the countdown at pause time before the record is written.
        pauseFrontTime = PlayRecordManagerNewPlayer.getInstance().getCountDownTime();
        PkLog.d(TAG,"PlayRecord onPause pauseFrontTime = " + pauseFrontTime / 1000);

        // A background pause is logged as PLAY_OTHER_STATE (7), a normal one as PLAY_PAUSE_STATE
        // (2); the timer is stopped in both cases.
        if(isBackground){
            PkLog.d(TAG, "onPause Background......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
            createLog(LogState.PLAY_OTHER_STATE + "", extra, position, duration);
        }else{
            PkLog.d(TAG, "onPause Normal......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
            createLog(LogState.PLAY_PAUSE_STATE + "", extra, position, duration);
        }

    }

    @Override
    public void onSeekEnd(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG,"onSeekEnd position = " + position);
        PkLog.d(TAG_DEBUG,"onSeekEnd");
        lastAction = LogState.PLAY_SEEK_STATE;

        // Negative positions are clamped, so -300 is logged as 0; the record pairs it with
        // startSeekPosition from onSeekStart.
        if (position < 0) {
            position = 0;
        }
        endSeekPosition = position;
        PkLog.d(TAG, "onSeekEnd...listenPlayRecord...  ** start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
        createLog(LogState.PLAY_SEEK_STATE + "", extra, position, duration);
    }

    @Override
    public void onSeekStart(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onSeekStart");
        // After a return, the seek start is not recorded and the previous startSeekPosition stays.
        if(lastAction == LogState.PLAY_RETURN_STATE){
            PkLog.d(TAG_DEBUG,"onSeekStart   return");
            return;
        }
        startSeekPosition = position;
        PkLog.d(TAG, "onSeekStart...... startSeekPosition = " + startSeekPosition);
    }

    @Override
    public void onSmallVideoScrollClose(int errorTag, int extra, long position, long duration) {
        lastAction = LogState.PLAY_SHORT_MOVIE_CLOSE_STATE;
        endPosition = position;
        PkLog.d(TAG,"playTotalTime = " + playTotalTime +
                " && endPosition = " +endPosition + " && startPosition = " + startPosition);
        createLog(LogState.PLAY_SHORT_MOVIE_CLOSE_STATE + "", extra, position, duration);
        reset();
    }

    @Override
    public void onSmallWindowChangeNormal(int errorTag, int extra, long position, long duration) {
        createLog(LogState.PLAY_SMALL_WINDOW_CHANGE_NORMAL + "", extra, position, duration);
        PlayTotalTimeUtils.getInstance().reset("onSmallWindowChangeNormal");
    }

    @Override
    public void onStart(int errorTag, int extra, long position, long duration) {
        PkLog.d(TAG_DEBUG,"onStart");
        // Ignored after a return so that the finished session is not resumed.
        if(lastAction == LogState.PLAY_RETURN_STATE){
            PkLog.d(TAG_DEBUG,"onStart return");
            return;
        }

        // Resumes the timer after a pause, buffer or tip; it does nothing if the timer is already
        // counting.
        PlayTotalTimeUtils.getInstance().startTimer();

        PkLog.d(TAG,"onstart  lastAction:"  + lastAction);
        lastAction = LogState.PLAY_PAUSE_START_STATE;

        endPosition = position;
        PkLog.d(TAG, "onStart......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
        createLog(LogState.PLAY_PAUSE_START_STATE + "", extra, position, duration);
    }

    @Override
    public void onInfo(int errorTag, int what, int extra, long position, long duration) {

    }

    @Override
    public void release(){
        reset();
        PlayTotalTimeUtils.getInstance().reset("release");
        instance = null;
        PkLog.d(TAG,"release ... ");
    }

    @Override
    public void reset(){
        PkLog.d(TAG,"reset ... ");
        startPosition = 0;
        endPosition   = 0;
        startSeekPosition = 0;
        endSeekPosition = 0;
        buffer_start_time = 0;
        buffer_end_time = 0;
        playTotalTime = 0;
    }


    @Override
    public void onFirstStart(long position,long duration,String movieId,String trailerId,String liveId,String playUrl) {
        // Returning early leaves lastAction at PLAY_CHANGE_RATE, so every later onFirstStart also
        // returns until another handler sets lastAction.
        PkLog.d(TAG_DEBUG,"onFirstStart");
        if(lastAction == LogState.PLAY_CHANGE_RATE){
            PkLog.d(TAG_DEBUG,"onFirstStart  return");
            return;
        }
        lastAction = LogState.PLAY_START_STATE;

        startPosition = position;
        endPosition = position;

        //开始计时
        PlayTotalTimeUtils.getInstance().reset("onFirstStart");
        PlayTotalTimeUtils.getInstance().startTimer();

        String refid;
        // The reference id: movieId "-99" or "0" gives trailerId; another movieId gives
        // "trailerId|movieId" when a trailer exists (trailer "7", movie "55" gives "7|55"),
        // otherwise movieId; an empty movieId gives liveId, or trailerId followed by "|null".
        if (!TextUtils.isEmpty(movieId)) {
            if (movieId.equals("-99") || movieId.equals("0")) {
                refid = trailerId;
            } else {
                refid = !TextUtils.isEmpty(trailerId) ? (trailerId + "|" + movieId) : movieId;
            }
        } else {
            if (!TextUtils.isEmpty(liveId) ) {
                //直播
                refid = liveId;
            }else{
                //找不到相应的字段，进行兼容
                refid = trailerId + "|" + "null";
            }

        }
        // Goes through getInstance(), so after release the action log is written by a fresh
        // instance rather than this one.
        getInstance().setActionLog(playUrl, refid, 0, duration);
        PkLog.d(TAG, "onFirstStart......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
    }


    @Override
    public void setActionLog(String url, String movieId, int errorTag,long duration) {
        PkLog.d(TAG,"---上报日志movieId--->" + movieId+ "    url   :   " + url+"      log_type  :  "+log_type);
        // Nothing is logged for the "video_local_pro" url or for movieId "0".
        if (TextUtils.equals(url,"video_local_pro") || TextUtils.equals(movieId,"0"))
            return;
        // Runs on a new thread because InetAddress.getByName may do a DNS lookup, which Android
        // does not allow on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 2: 无网络, 1: 仅移动网络, 0: 其他
                int network = 2;
                if (NetworkUtil.isNetworkValidate(PumpkinApplication.getInstance())) {
                    network = NetworkUtil.isOnlyMobileType(PumpkinApplication.getInstance()) ? 1 : 0;
                }
                // The ip stays empty when the url is null or empty or when parsing or lookup
                // throws; file: urls give "localhost".
                String ip = "";
                if (url != null && !"".equals(url)) {
                    if (url.startsWith("file:")) {
                        ip = "localhost";
                    } else {
                        URL url1 = null;
                        try {
                            url1 = new URL(url);
                            ip = InetAddress.getByName(url1.getHost()).getHostAddress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A null movieId is only noticed after the lookup, and the thread ends without
                // logging anything.
                if (movieId == null) {

                    return;
                }

                PlayerLogHelper.INSTANCE.createMoviePlayerLoggerEntity(
                        log_type,
                        ip,
                        DeviceUtils.getOperatorName(PumpkinApplication.getInstance()),
                        NetworkUtil.getLocalIPV4Address(),
                        network + "",
                        "0",
                        viewSource,
                        movieId,
                        url,
                        "0");

                // A non-empty url with errorTag 0 logs a start record, which also starts the
                // timer; any other case logs an error record, always with position 0.
                if (url != null && !"".equals(url) && errorTag == 0) {
                    createLog(LogState.PLAY_START_STATE + "", 0, 0, duration);
                } else {
                   createLog(LogState.PLAY_ERROR_STATE + "", 0, 0, duration);
                }

            }
        }).start();

    }

    public void setLog_type(String type){
        PkLog.d(TAG,"---setLog_type--->" + type);
        // A null type keeps the current log_type.
        if (type!=null) {
            log_type = type;
        }
    }

    public void onFirstStart() {
        // No-argument variant: it neither checks nor updates lastAction or the positions, and it
        // resets and starts the timer before the null check, so the timer runs even when no data
        // source exists.
        PlayTotalTimeUtils.getInstance().reset("onFirstStart   1 ");
        PlayTotalTimeUtils.getInstance().startTimer();
        DataSource dataSource = SinglePlayerLibrary.get().getMDataSource();
        if (dataSource == null){
            return;
        }

        String playUrl = dataSource.getPlayUrlFromService();
        String refid = String.valueOf(dataSource.getSid());

        // An empty or "0" sid string falls back to dataSource.getSid() before the url, sid and
        // player duration are passed to setActionLog.
        refid = !refid.equals("") && !refid.equals("0") ?
                refid : dataSource.getSid();

        getInstance().setActionLog(playUrl, refid, 0,SinglePlayerLibrary.get().getDuration());
    }
}
