/*
 * Wraps an AliListPlayer from the Aliyun player SDK behind the BaseInternalPlayer interface and
 * turns SDK callbacks into numbered player and error events through submitPlayerEvent and
 * submitErrorEvent. setDataSource must run before playback: it accepts only a ListDataSource,
 * re-registers every listener, loads all url/id pairs, moves to the current id and calls prepare
 * with auto-play off. Control calls such as start, pause and stop always record a desired state in
 * mTargetState. Once preparation finishes, the prepared listener first applies any pending start
 * seek and then replays that desired state. Report-event maps are turned into JSON on a thread
 * pool and passed back to the main thread through mHandler.
 */
package com.belrafen.base.player.player

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.aliyun.player.AliListPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.google.gson.Gson
import com.belrafen.base.player.config.AppContextAttach
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.log.PLog
import java.util.concurrent.Executors

/**
 * 阿里播放器
 */
class AliYunListPlayer : BaseInternalPlayer() {
    private val TAG = AliYunListPlayer::class.java.simpleName
    private val TAG_INFO = "AliYun_info"
    private var mAliPlayer: AliListPlayer? = null
    /*因播放器设置的状态(防止在异步的时候状态不即时)
     * 状态码: -2 已释放, -1 错误, 0 空闲, 1 已初始化, 2 已准备, 3 播放中, 4 暂停, 5 停止, 6 完成 */
    private var mTargetState = 0
    /**
     * Pending start position passed to seekTo by onPrepared, which then clears it to 0. A value of
     * 0 means no start seek is pending.
     */
    private var startSeekPos = 0
    /**
     * Runs the Gson serialization of report events away from the callback thread. destroy shuts it
     * down, and after that the report listener drops events.
     */
    private val executor = Executors.newFixedThreadPool(5)
    /**
     * Wall-clock millis when the current buffering began. It is 0 when no buffering is in
     * progress, so an onLoadingEnd with no matching begin reports a start of 0.
     */
    private var bufferStartTime: Long = 0L
    /**
     * Runs on the main looper. It receives the JSON string built on the executor (message what
     * 199, obj the string) and submits it as event -99054, so report events reach consumers on the
     * main thread. Returning true marks the message as handled.
     */
    val mHandler = Handler(Looper.getMainLooper()) { msg ->
        val s = msg.obj as String
        val bundle = BundlePool.obtain()
        bundle.putString("string_data", s)
        submitPlayerEvent(-99054, bundle)
        true
    }


    /**
     * Every direct SDK call in this class is guarded by this null check. After destroy mAliPlayer
     * is null, and these calls become no-ops.
     */
    private fun available(): Boolean {
        return mAliPlayer != null
    }

    /**
     * Shared failure path for control calls. It prints the trace and resets, which puts the status
     * back to 0 and the target back to 0.
     */
    private fun handleException(e: Exception?) {
        if (e != null) {
            e.printStackTrace()
        }
        reset()
    }

    /**
     * Detaches all ten SDK callbacks so that a player being reused or released stops feeding
     * events into this wrapper. setDataSource registers them again afterwards.
     */
    private fun resetListener() {
        if (!available()) {
            return
        }
        mAliPlayer!!.setOnPreparedListener(null)
        mAliPlayer!!.setOnVideoSizeChangedListener(null)
        mAliPlayer!!.setOnCompletionListener(null)
        mAliPlayer!!.setOnErrorListener(null)
        mAliPlayer!!.setOnInfoListener(null)
        mAliPlayer!!.setOnSeekCompleteListener(null)
        mAliPlayer!!.setOnRenderingStartListener(null)
        mAliPlayer!!.setOnLoadingStatusListener(null)
        mAliPlayer!!.setOnSnapShotListener(null)
        mAliPlayer!!.setOnReportEventListener(null)
    }

    /**
     * Handed to the ListDataSource in setDataSource. When the data source invokes it, the cached
     * position drops to 0 and stays there until the next CurrentPosition info or seekTo.
     */
    private val changePositionListener = {
        setMCurrentPosition(0)
    }

    /**
     * Position known to the wrapper, fed by CurrentPosition info callbacks and by seekTo.
     * getCurrentPosition returns it truncated to Int in every state.
     */
    private var mCurrentPosition: Long = 0
    private fun setMCurrentPosition(value: Long) {
        this.mCurrentPosition = value
    }

    /*准备成功的监听*/
    private val mPrepareListener: IPlayer.OnPreparedListener = object : IPlayer.OnPreparedListener {
        // Marks status 2 (prepared) and reports the video size as -99018 before handling any start
        // seek, so consumers learn the dimensions first.
        override fun onPrepared() {
            PLog.d(TAG, "onPrepared..." + mAliPlayer!!.duration)
            updateStatus(2)
            val ap = mAliPlayer ?: return

            val w = ap.videoWidth
            val h = ap.videoHeight
            val bundle = BundlePool.obtain()
            bundle.putInt("int_arg1", w)
            bundle.putInt("int_arg2", h)
            submitPlayerEvent(-99018, bundle)
            // The start seek is clamped to 1000 before the duration. For example, startSeekPos
            // 90000 with a duration of 60000 seeks to 59000, while 20000 seeks unchanged.
            if (startSeekPos != 0) {
                var pos = startSeekPos
                if (pos > duration - 1000) {
                    pos = duration - 1000
                }
                seekTo(pos)
                startSeekPos = 0
            }
            PLog.d(TAG, "mTargetState = $mTargetState")
            // With auto-play off, a start() issued while preparing only sets the target to 3, and
            // this branch is what actually starts playback. Target 4 pauses, target 5 resets, and
            // any other target leaves the player prepared.
            when (mTargetState) {
                3 -> {
                    start()
                }
                4 -> {
                    pause()
                }
                5 -> {
                    reset()
                }
            }
        }
    }

    /*视频尺寸变化监听*/
    private val mSizeChangedListener = object : IPlayer.OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(w: Int, h: Int) {
            val bundle = BundlePool.obtain()
            bundle.putInt("int_arg1", w)
            bundle.putInt("int_arg2", h)
            submitPlayerEvent(-99017, bundle)
        }
    }

    /*播放完成监听*/
    private val mCompletionListener: IPlayer.OnCompletionListener = object : IPlayer.OnCompletionListener {
        // Sets both the status and the target to 6. resume and seekTo accept state 6, so playback
        // can restart or seek after completion.
        override fun onCompletion() {
            updateStatus(6)
            mTargetState = 6
            submitPlayerEvent(-99016, null)
        }
    }
    /*播放错误监听 */
    private val mErrorListener: IPlayer.OnErrorListener = object : IPlayer.OnErrorListener {
        // A null ErrorInfo is ignored. Otherwise the status and the target both become -1, and the
        // SDK code value and message go out as error event -88011.
        override fun onError(errorInfo: ErrorInfo?) {
            if (errorInfo == null) {
                return
            }
            PLog.d(TAG, "Error: " + errorInfo.code + "," + errorInfo.msg + "," + errorInfo.extra)

            updateStatus(-1)
            mTargetState = -1
            val bundle = BundlePool.obtain()
            bundle.putInt("int_arg1", errorInfo.code.value)
            bundle.putString("string_data", errorInfo.msg)
            submitErrorEvent(-88011, bundle)
        }
    }
    /*视频信息监听 */
    private val mInfoListener: IPlayer.OnInfoListener = object : IPlayer.OnInfoListener {
        // CurrentPosition info also updates the cached position. Every info, including that one,
        // is forwarded as -99055 with its code value, extra value and extra message.
        override fun onInfo(infoBean: InfoBean?) {
            if (infoBean == null) {
                return
            }

            if (infoBean.code == InfoCode.CurrentPosition) {
                setMCurrentPosition(infoBean.extraValue)
            }
            val bundle = BundlePool.obtain()
            bundle.putInt("int_data", infoBean.code.value)
            bundle.putLong("long_data", infoBean.extraValue)
            bundle.putString("string_data", infoBean.extraMsg)
            submitPlayerEvent(-99055, bundle)
        }
    }

    /*首帧显示监听*/
    private val mRenderingStartListener: IPlayer.OnRenderingStartListener = object : IPlayer.OnRenderingStartListener {
        override fun onRenderingStart() {
            PLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START")
            submitPlayerEvent(-99015, null)
        }
    }

    /*拖动完用户停止动作 */
    private val mOnSeekCompleteListener: IPlayer.OnSeekCompleteListener = object : IPlayer.OnSeekCompleteListener {
        override fun onSeekComplete() {
            PLog.d(TAG, "EVENT_CODE_SEEK_COMPLETE")
            submitPlayerEvent(-99014, null)
        }
    }

    /*缓冲（状态/进度/结束）监听*/
    private val mLoadingStatusListener: IPlayer.OnLoadingStatusListener = object : IPlayer.OnLoadingStatusListener {
        // Records the start time so onLoadingEnd can report the whole buffering interval.
        override fun onLoadingBegin() {

            PLog.d(TAG, "MEDIA_INFO_BUFFERING_START")
            bufferStartTime = System.currentTimeMillis()
            submitPlayerEvent(-99010, null)
        }

        override fun onLoadingProgress(i: Int, v: Float) {
            val bundle = BundlePool.obtain()
            bundle.putInt("int_arg1", i)
            bundle.putFloat("float_data", v)
            submitPlayerEvent(-99901, bundle)
        }


        // Sends the start and end millis of the interval as -99011, then clears the start so the
        // next interval begins fresh.
        override fun onLoadingEnd() {
            PLog.d(TAG, "MEDIA_INFO_BUFFERING_END")

            PLog.d(TAG, "MEDIA_INFO_BUFFERING_END")
            val st = bufferStartTime
            val ed = System.currentTimeMillis()
            val bundle = BundlePool.obtain()
            bundle.putLong("long_data", st)
            bundle.putLong("long_arg1", ed)
            submitPlayerEvent(-99011, bundle)
            bufferStartTime = 0L

        }
    }

    //截图监听
    private val mSnapShotListener: IPlayer.OnSnapShotListener = object : IPlayer.OnSnapShotListener {
        // Null bitmaps are dropped. Otherwise the bitmap and its two int arguments are forwarded
        // as -99053.
        override fun onSnapShot(bitmap: Bitmap?, i: Int, i1: Int) {
            if (bitmap == null) {
                return
            }
            val bundle = BundlePool.obtain()
            bundle.putParcelable("bitmap", bitmap)
            bundle.putInt("int_arg1", i)
            bundle.putInt("int_arg2", i1)
            submitPlayerEvent(-99053, bundle)
        }
    }

    private val mOnReportEventListener: IPlayer.OnReportEventListener = object : IPlayer.OnReportEventListener {
        // Null maps are skipped. Maps arriving after destroy are also skipped, because submitting
        // to a shut-down executor throws RejectedExecutionException.
        override fun onEventParam(map: MutableMap<String, String>?) {
            if (map == null) {
                return
            }
            if (executor.isShutdown) {
                return
            }
            executor.submit {
                val json = mGson.toJson(map)
                mHandler.obtainMessage(199, json).sendToTarget()
            }
        }
    }


    /**
     * Plays only from prepared (2) or paused (4). From any other state nothing plays now, but
     * mTargetState still becomes 3, so a start during preparation is completed by onPrepared.
     */
    override fun start() {
        try {
            if (available() && (state == 2 ||
                            state == 4)) {
                mAliPlayer!!.start()
                updateStatus(3)
                submitPlayerEvent(-99004, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }

        //一旦调用开始播放，认为最终状态应该为播放
        mTargetState = 3
    }

    /**
     * Returns false when rightState() rejects the call, or when the SDK throws, which also resets
     * the player. On success it reports the new speed as -99056.
     */
    override fun setSpeed(speed: Float): Boolean {
        if (!rightState()) {
            return false
        }

        try {
            mAliPlayer!!.setSpeed(speed)
            val bundle = BundlePool.obtain()
            bundle.putFloat("float_data", speed)
            submitPlayerEvent(-99056, bundle)
            return true
        } catch (e: Exception) {
            handleException(e)
        }
        return false
    }

    /* audio session id */
    override fun getAudioSessionId(): Int {
        return 0
    }

    /**
     * Only stores the offset. It takes effect at the next onPrepared, not on a player that is
     * already prepared.
     */
    override fun setStartPosition(msc: Int) {
        //如果开始播放时间
        startSeekPos = msc
    }

    /**
     * A positive msc replaces the pending start seek, while zero or a negative value keeps
     * whatever setStartPosition stored. The seek itself still waits for onPrepared.
     */
    override fun start(msc: Int) {
        if (available()) {
            if (msc > 0) {
                startSeekPos = msc
            }
            start()
        }
    }

    /**
     * Pauses only when canPause() allows it, but always records target 4 so that a pause requested
     * during preparation is applied by onPrepared.
     */
    override fun pause() {
        try {
            if (available() && canPause()) {
                mAliPlayer!!.pause()
                updateStatus(4)
                submitPlayerEvent(-99005, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }

        mTargetState = 4
    }

    /**
     * Restarts the SDK player after a pause or completion, sets status 3 and reports -99006. The
     * target becomes 3 whether or not the call took effect.
     */
    override fun resume() {
        try {
            if (available() && state == 4 || state == 6) {
                mAliPlayer!!.start()
                updateStatus(3)
                submitPlayerEvent(-99006, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
        //一旦调用开始播放，认为最终状态应该为播放
        mTargetState = 3
    }

    override fun stop() {
        stop(true)
    }

    /**
     * Stops from prepared, playing, paused or completed. From any other state it resets instead.
     * addLog false suppresses only the -99007 event, not the status change. Exceptions are printed
     * here rather than passed to handleException, and the target ends at 5 in every case.
     */
    override fun stop(addLog: Boolean) {
        try {
            if (available() && (state == 2 ||
                            state == 3 ||
                            state == 4 ||
                            state == 6)) {
                mAliPlayer!!.stop()
                updateStatus(5)
                if (addLog)
                    submitPlayerEvent(-99007, null)
            } else {
                reset()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mTargetState = 5
    }

    /**
     * Clears the buffering and position bookkeeping before the SDK reset so stale values are not
     * read afterwards. The target returns to 0 even when no player exists.
     */
    override fun reset() {
        if (available()) {
            bufferStartTime = 0L
            setMCurrentPosition(0L)
            mAliPlayer!!.reset()
            updateStatus(0)
            submitPlayerEvent(-99008, null)
        }
        mTargetState = 0
    }

    override fun isPlaying(): Boolean {
        return state == 3
    }

    /**
     * Ignored unless the player is prepared, playing, paused or completed. The cached position is
     * set before the SDK seek, so getCurrentPosition returns the target position right away, ahead
     * of the next CurrentPosition info.
     */
    override fun seekTo(msc: Int) {
        if (available()) {
            if (state == 2
                    || state == 3
                    || state == 4
                    || state == 6) {

                PLog.d(TAG, "seek position = $msc")
                setMCurrentPosition(msc.toLong())
                mAliPlayer!!.seekTo(msc.toLong(), IPlayer.SeekMode.Accurate)

                val bundle = BundlePool.obtain()
                bundle.putInt("int_data", msc)
                submitPlayerEvent(-99013, bundle)
            }
        }
    }


    override fun getCurrentPosition(): Int {
        return mCurrentPosition.toInt()
    }

    /**
     * Returns 0 when no player exists. The SDK's Long duration is truncated by toInt.
     */
    override fun getDuration(): Int {
        return (mAliPlayer?.duration ?: 0L).toInt()
    }

    /**
     * Any source that is not a ListDataSource, including null, returns without touching the
     * player. A reused player is stopped, reset and stripped of its listeners before they are
     * registered again below.
     */
    override fun setDataSource(dataSource: DataSource?) {
        val dataSource = dataSource as? ListDataSource ?: return
        try {
            var player = mAliPlayer
            if (player == null) {
                // Recreates the player after destroy. If the factory returns null, the method
                // returns with no state change.
                player = AliPlayerFactory.createAliListPlayer(AppContextAttach.getApplicationContext()) ?: return
                mAliPlayer = player
            } else {
                stop()
                reset()
                resetListener()
            }

            dataSource.aliPlayer = player
            player.setOnPreparedListener(mPrepareListener)
            player.setOnVideoSizeChangedListener(mSizeChangedListener)
            player.setOnCompletionListener(mCompletionListener)
            player.setOnErrorListener(mErrorListener)
            player.setOnInfoListener(mInfoListener)
            player.setOnSeekCompleteListener(mOnSeekCompleteListener)
            player.setOnRenderingStartListener(mRenderingStartListener)
            player.setOnLoadingStatusListener(mLoadingStatusListener)
            player.setOnSnapShotListener(mSnapShotListener)
            player.setOnReportEventListener(mOnReportEventListener)
            // Status 1 (initialized) is set before the sources are loaded, so any failure below
            // moves it to -1 through the catch.
            updateStatus(1)

            val urlList = dataSource.urlList
            val idList = dataSource.idList
            // URLs and ids are paired by index, so idList must hold at least as many entries as
            // urlList. Otherwise idList[i] throws, and the catch reports -88000.
            for (i in 0 until urlList.size) {
                player.addUrl(urlList[i], idList[i])
            }
            player.setPreloadCount(dataSource.preloadCount)
            player.setMaxPreloadMemorySizeMB(dataSource.memorySizeMB)
            // Lets the data source zero the cached position itself, through
            // changePositionListener.
            dataSource.changePositionListener = changePositionListener
            // Selects the item to play by id before prepare. Auto-play stays off, so playback
            // waits for start() or the replay in onPrepared.
            player.moveTo(dataSource.getCurrentPlayId())
            player.isAutoPlay = false
            //快启动模式
            player.setFastStart(true)
            player.prepare()
            val bundle = BundlePool.obtain()
            bundle.putSerializable("serializable_data", dataSource)
            submitPlayerEvent(-99001, bundle)
        } catch (e: Exception) {
            // Any failure while loading leaves both the status and the target at -1 and reports
            // error -88000 with no bundle.
            e.printStackTrace()
            //设置内部状态
            updateStatus(-1)
            mTargetState = -1
            //提交错误状态
            submitErrorEvent(-88000, null)
        }
    }

    override fun setDisplay(surfaceHolder: SurfaceHolder?) {
        try {
            if (available()) {
                mAliPlayer!!.setDisplay(surfaceHolder)
                submitPlayerEvent(-99002, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
    }

    override fun setSurface(surface: Surface?) {
        try {
            if (available()) {
                mAliPlayer!!.setSurface(surface)
                submitPlayerEvent(-99003, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * Checks rightState() first. Only the left value is written to the SDK volume, and right is
     * unused.
     */
    override fun setVolume(left: Float, right: Float) {
        if (!rightState()) {
            return
        }

        if (available()) {
            mAliPlayer!!.volume = left
        }
    }

    override fun getVideoWidth(): Int {
        return if (available()) mAliPlayer!!.videoWidth else 0
    }

    override fun getVideoHeight(): Int {
        return if (available()) mAliPlayer!!.videoHeight else 0
    }

    override fun setLooping(looping: Boolean) {
        if (available()) {
            mAliPlayer!!.isLoop = looping
        }
    }

    /**
     * The status moves to -2 and the listeners are detached before release. The executor is shut
     * down even when the player was already gone, and nothing in this class creates a new one, so
     * report events are dropped from then on.
     */
    override fun destroy() {
        if (available()) {
            updateStatus(-2)
            resetListener()
            mAliPlayer!!.release()
            mAliPlayer = null
            submitPlayerEvent(-99009, null)
        }
        executor.shutdown()
    }

    /**
     * Returning true means only that the snapshot request was sent. The image arrives later
     * through the snapshot listener as -99053.
     */
    override fun snapShot(): Boolean {
        if (available()) {
            mAliPlayer!!.snapshot()
            return true
        }

        return false
    }

    companion object {
        /*用于把播放器上报的事件参数转成 json */
        val mGson = Gson()
    }

    /**
     * Creates the list player at construction, with hardware decoding and clear-frame-on-stop
     * enabled, so control calls have a player before the first setDataSource. The !! throws during
     * construction if the factory returned null.
     */
    init {
        //初始化播放器
        mAliPlayer = AliPlayerFactory.createAliListPlayer(AppContextAttach.getApplicationContext())
        mAliPlayer?.enableHardwareDecoder(true)
        val config = mAliPlayer!!.config
        config.mClearFrameWhenStop = true
        mAliPlayer!!.config = config
    }
}
