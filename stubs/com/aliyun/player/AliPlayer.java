// Stand-in for the Aliyun player SDK: there is no decoder here. The player keeps its state and data source
// and fires the registered listeners in a player's order on the main looper: prepared (after the size),
// rendering start on the first start, the current position every TICK_MS while it plays (moving on at the
// set speed), seek complete, and completion at DURATION_MS; a missing source gives an error on prepare.
package com.aliyun.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {
    /** Every source plays for this fixed length, in ms. */
    public static final long DURATION_MS = 60_000L;
    public static final long TICK_MS = 500L;
    /**
     * Every prepared source reports 1280 by 720 here, whereas the Aliyun SDK reports the stream's
     * own size.
     */
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected String source;
    private PlayerConfig config = new PlayerConfig();
    private boolean prepared, playing, rendered, autoPlay, fastStart, loop;
    private long position;
    private float speed = 1f, volume = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;

    private OnPreparedListener onPrepared;
    private OnVideoSizeChangedListener onSizeChanged;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnSeekCompleteListener onSeekComplete;
    private OnRenderingStartListener onRenderingStart;
    private OnLoadingStatusListener onLoadingStatus;
    private OnSnapShotListener onSnapShot;
    private OnReportEventListener onReportEvent;

    private final Runnable prepareAction = () -> {
        if (source == null || source.isEmpty()) {
            if (onError != null) {
                onError.onError(new ErrorInfo(ErrorCode.ERROR_LOADING_NO_SOURCE, "no source", ""));
            }
            return;
        }
        prepared = true;
        if (onSizeChanged != null) onSizeChanged.onVideoSizeChanged(VIDEO_WIDTH, VIDEO_HEIGHT);
        if (onPrepared != null) onPrepared.onPrepared();
        if (autoPlay) start();
    };

    private final Runnable tick = () -> {
        position = Math.min(DURATION_MS, position + (long) (TICK_MS * speed));
        info(InfoCode.CurrentPosition, position);
        if (position < DURATION_MS) {
            scheduleTick();
        } else if (loop) {
            position = 0;
            info(InfoCode.LoopingStart, 0);
            scheduleTick();
        } else {
            playing = false;
            if (onCompletion != null) onCompletion.onCompletion();
        }
    };

    AliPlayer(Context context) {
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
    }

    private void info(InfoCode code, long value) {
        if (onInfo == null) return;
        InfoBean bean = new InfoBean();
        bean.setCode(code);
        bean.setExtraValue(value);
        onInfo.onInfo(bean);
    }

    public void setDataSource(UrlSource urlSource) {
        source = urlSource.getUri();
    }

    public void setDataSource(VidAuth vidAuth) {
        source = vidAuth.getVid();
    }

    public void prepare() {
        prepared = false;
        playing = false;
        rendered = false;
        position = 0;
        handler.removeCallbacks(tick);
        handler.removeCallbacks(prepareAction);
        handler.post(prepareAction);
    }

    public void start() {
        if (!prepared || playing) return;
        playing = true;
        if (!rendered) {
            rendered = true;
            handler.post(() -> {
                if (onRenderingStart != null) onRenderingStart.onRenderingStart();
            });
        }
        scheduleTick();
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        prepared = false;
        handler.removeCallbacks(prepareAction);
    }

    public void reset() {
        stop();
        source = null;
        position = 0;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
    }

    public void reload() {
        if (prepared) prepare();
    }

    public void seekTo(long msc, SeekMode mode) {
        if (!prepared) return;
        position = Math.max(0, Math.min(DURATION_MS, msc));
        handler.post(() -> {
            info(InfoCode.CurrentPosition, position);
            if (onSeekComplete != null) onSeekComplete.onSeekComplete();
        });
    }

    public void snapshot() {
        if (!prepared) return;
        handler.post(() -> {
            if (onSnapShot != null) {
                // This hands over a blank bitmap, whereas the SDK captures the frame on screen.
                onSnapShot.onSnapShot(Bitmap.createBitmap(VIDEO_WIDTH, VIDEO_HEIGHT, Bitmap.Config.ARGB_8888),
                        VIDEO_WIDTH, VIDEO_HEIGHT);
            }
        });
    }

    /**
     * This is a fixed 60000 ms for every source, whereas the SDK reports the media's own duration.
     */
    public long getDuration() { return prepared ? DURATION_MS : 0; }

    public int getVideoWidth() { return prepared ? VIDEO_WIDTH : 0; }

    public int getVideoHeight() { return prepared ? VIDEO_HEIGHT : 0; }

    public void enableHardwareDecoder(boolean enable) {
    }

    public PlayerConfig getConfig() { return config; }

    public void setConfig(PlayerConfig config) { this.config = config; }

    public boolean isAutoPlay() { return autoPlay; }

    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }

    public boolean isFastStart() { return fastStart; }

    public void setFastStart(boolean fastStart) { this.fastStart = fastStart; }

    public boolean isLoop() { return loop; }

    public void setLoop(boolean loop) { this.loop = loop; }

    public float getSpeed() { return speed; }

    public void setSpeed(float speed) { this.speed = speed; }

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = volume; }

    public ScaleMode getScaleMode() { return scaleMode; }

    public void setScaleMode(ScaleMode scaleMode) { this.scaleMode = scaleMode; }

    /**
     * The holder is ignored here, whereas the SDK draws its frames onto it. setSurface below is
     * ignored in the same way.
     */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void selectTrack(int index) {
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onSizeChanged = l; }

    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }

    public void setOnErrorListener(OnErrorListener l) { onError = l; }

    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }

    public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }

    /**
     * This listener is stored but never called here, whereas the SDK calls it while it buffers.
     */
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { onLoadingStatus = l; }

    public void setOnSnapShotListener(OnSnapShotListener l) { onSnapShot = l; }

    public void setOnReportEventListener(OnReportEventListener l) { onReportEvent = l; }
}
