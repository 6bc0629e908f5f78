/*
 * Keeps one running total of play time in milliseconds across start and stop calls, with status 0
 * after reset, START (1) while counting and PAUSE (2) after stopping; startTime is the wall-clock
 * mark the next fold measures from, and 0 means nothing has started since reset.
 */
package com.belrafen.xmoviehall.utils.log;

import com.belrafen.xmoviehall.utils.PkLog;

public class PlayTotalTimeUtils {
    private int status = 0;
    private static String TAG = "PlayTotalTimeUtils";
    private static PlayTotalTimeUtils mInstance;
    /**开始计时*/
    private int START = 1;
    /**暂停计时*/
    private int PAUSE = 2;

    private long playTotalTime = 0;
    private long startTime = 0;

    public static PlayTotalTimeUtils getInstance(){
        if (mInstance == null){
            mInstance = new PlayTotalTimeUtils();
        }
        return mInstance;
    }

    public void startTimer(){
        PkLog.d(TAG,"startTimer  status:" + status);
        if (status == START){
            PkLog.d(TAG,"startTimer return");
            return;
        }
        status = START;
        startTime = System.currentTimeMillis();

    }

    /**
     * Returns without folding when startTime is 0 (never started since reset) or when already
     * paused, so repeated stops add nothing.
     */
    public void stopTimer(){
        PkLog.d(TAG,"stopTimer  status:" + status);

        if (startTime == 0){
            PkLog.d(TAG,"stopTimer return");
            return;
        }

        if (status == PAUSE){
            return;
        }
        status = PAUSE;
        playTotalTime = playTotalTime + (System.currentTimeMillis() - startTime);
    }

    /**
     * While counting, folds the time since startTime into the total and moves the mark to now, so
     * two reads do not count the same span twice: started at 1000, a read at 4000 gives 3000 and a
     * read at 5000 gives 4000.
     */
    public long getPlayTotalTime(){
        PkLog.d(TAG,"getPlayTotalTime  status:" + status);

        if (startTime == 0){
            PkLog.d(TAG,"getPlayTotalTime  return:");
            return 0;
        }

        if (status != PAUSE &&  status == START ){
            playTotalTime = playTotalTime + (System.currentTimeMillis() - startTime);
        }

        startTime = System.currentTimeMillis();
        return playTotalTime;
    }

    public void reset(String tag){
        PkLog.d(TAG,"reset    tag  :  " + tag);
        playTotalTime = 0;
        startTime = 0;
        status = 0;
    }

}
