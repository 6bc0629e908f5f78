/*
 * Lazily created singleton holding a countdown time and two alert timestamps in milliseconds; the
 * logger derives whole seconds as (now − alert start − background total) / 1000 and passes them
 * with position and duration to saveProgress.
 */
package com.belrafen.xmoviehall.utils.log;

public class PlayRecordManagerNewPlayer {
    public static final String TAG = "PlayRecordManagerNewPlayer";
    private static PlayRecordManagerNewPlayer instance ;
    public static PlayRecordManagerNewPlayer getInstance(){
        if(instance == null){
            instance = new PlayRecordManagerNewPlayer();
        }
        return instance;
    }

    /**
     * Read by the logger's onPause as pauseFrontTime and set to 0 by countDownMqttEnd.
     */
    private long countDownTime;
    private long mAlertStartTimeTS = 0;
    private long mBackgroundTotalTime = 0;

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public long getmAlertStartTimeTS() {
        return mAlertStartTimeTS;
    }

    public long getmBackgroundTotalTime() {
        return mBackgroundTotalTime;
    }

    private PlayRecordManagerNewPlayer(){

    }

    public synchronized void saveProgress(long position, long duration,long netRecordDuration){
    }


}
