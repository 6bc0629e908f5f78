/*
 * Abstract base for playback engines. It stores the engine's state code and buffer percentage, and
 * passes engine events and errors to at most one listener of each kind, set through the two
 * setters. Subclasses report through submitPlayerEvent, submitErrorEvent, submitBufferingUpdate
 * and updateStatus, and implement the abstract playback controls. canPause and rightState read the
 * stored state, so a subclass can check it before it acts on the engine.
 */
package com.belrafen.base.player.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belrafen.base.player.entity.DataSource;
import com.belrafen.base.player.event.OnErrorEventListener;
import com.belrafen.base.player.event.OnPlayerEventListener;

/**
 * 播放引擎的基类：保存状态（-2 已释放，-1 错误，0 空闲，1 已初始化，2 已准备，3 播放中，4 暂停，5 停止，6 完成），
 * 把引擎的事件交给播放器辅助类
 */
public abstract class BaseInternalPlayer {

    /**
     * The state starts at 0 (idle) and changes only through updateStatus, so every state change
     * comes from a subclass.
     */
    private int mCurrentState = 0;
    private int mBufferPercentage;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnErrorEventListener mOnErrorEventListener;

    public final void setOnPlayerEventListener(OnPlayerEventListener listener) {
        mOnPlayerEventListener = listener;
    }

    public final void setOnErrorEventListener(OnErrorEventListener listener) {
        mOnErrorEventListener = listener;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (mOnPlayerEventListener != null) mOnPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }

    protected final void submitErrorEvent(int eventCode, Bundle bundle) {
        if (mOnErrorEventListener != null) mOnErrorEventListener.onErrorEvent(eventCode, bundle);
    }

    /**
     * This method only stores the percentage, which getBufferPercentage reads back later. It calls
     * no listener.
     */
    protected final void submitBufferingUpdate(int bufferPercentage, Bundle bundle) {
        mBufferPercentage = bufferPercentage;
    }

    protected final void updateStatus(int status) {
        mCurrentState = status;
    }

    public final int getState() {
        return mCurrentState;
    }

    public final int getBufferPercentage() {
        return mBufferPercentage;
    }

    /** 已准备、播放中时可以暂停 */
    protected final boolean canPause() {
        return mCurrentState == 2 || mCurrentState == 3;
    }

    /** 引擎已就绪（未出错、未释放、已设置数据源） */
    protected final boolean rightState() {
        // Any positive state passes this check, so initialized, prepared, playing, paused, stopped
        // and completed all count. Idle (0), error (-1) and released (-2) do not.
        return mCurrentState > 0;
    }

    public abstract void setDataSource(DataSource dataSource);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    public abstract void setSurface(Surface surface);

    public abstract void start();

    public abstract void start(int msc);

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(int msc);

    public abstract void stop();

    public abstract void stop(boolean addLog);

    public abstract void reset();

    public abstract void destroy();

    public abstract boolean setSpeed(float speed);

    public abstract void setVolume(float left, float right);

    public abstract void setLooping(boolean looping);

    public abstract void setStartPosition(int msc);

    /**
     * The default does nothing, so callers can send option codes to any engine, and an engine that
     * does not override this ignores them.
     */
    public void option(int code, Bundle bundle) {
    }

    public abstract boolean snapShot();

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract int getAudioSessionId();
}
