/*
 * Wraps a single-source AliPlayer behind BaseInternalPlayer. It loads either a VidAuth source or a
 * plain URL and turns SDK callbacks into numbered player and error events. The top-level constants
 * are the option codes that option() handles for track selection, scale mode and clear-frame
 * behaviour. setDataSource registers the listeners, sets status 1 and calls prepare with auto-play
 * off. start, pause and stop record mTargetState, which the prepared listener replays after any
 * pending start seek. The start seek is reported under a different event code than caller seeks,
 * and buffered-position info feeds submitBufferingUpdate.
 */
package com.belrafen.base.player.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import cn.belrafen.base.util_lib.LogUtil
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.AliPlayerGlobalSettings
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.google.gson.Gson
import com.belrafen.base.player.config.AppContextAttach
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.log.PLog
import java.util.concurrent.Executors

/**
 * Option codes for option(). Its when branches test the same literal values rather than these
 * names, so a change to one value must be made in both places.
 */
const val OPEN_AUTO_TRACK = 87775
const val CHANGE_SCALE_TYPE = 87776
const val CLEAR_FRAME = 87777
//日志的 LOG
const val AD_LOG = "AD_PLAYER_LOG"

/**
 * State codes passed to updateStatus and stored in mTargetState follow the same scheme as the list
 * player: -2 released, -1 error, 0 idle, 1 initialized, 2 prepared, 3 playing, 4 paused, 5
 * stopped, 6 completed.
 */
internal class AliYunPlayer : BaseInternalPlayer() {
    private val TAG = "AliYunPlayer"
    private val TAG_INFO = "AliYun_info"
    private var mAliPlayer: AliPlayer? = null
    /**
     * Fed by CurrentPosition info and by seekTo. getCurrentPosition exposes it only while the
     * state is 2 to 4.
     */
    private var mCurrentPosition: Long = 0L
    /**
     * Latest BufferedPosition info value. It is zeroed on every seek and reset.
     */
    private var mBufferPosition: Long = 0L
    private var mTargetState = 0

    /**
     * 开始缓冲的时间
     */
    private var bufferStartTime: Long = 0
    /**
     * Pending seek applied once by onPrepared. Each load overwrites it from dataSource.startPos.
     */
    private var startSeekPos: Int = 0

    /**
     * Declared var so that setDataSource can replace a pool that destroy shut down.
     */
    private var executor = Executors.newFixedThreadPool(5)
    /**
     * Receives the JSON built on the executor (what 199) on the main looper and submits it as
     * -99054.
     */
    val mHandler = Handler(Looper.getMainLooper()) {
        val info = it.obj as String
        val bundle = BundlePool.obtain()
        bundle.putString("string_data", info)
        submitPlayerEvent(-99054, bundle)
        true
    }


    /**
     * Besides hardware decoding and clear-frame-on-stop, sets the network retry count to 0 and
     * turns HTTP/2 off through AliPlayerGlobalSettings, a global setting rather than one tied to
     * this instance.
     */
    init {
        mAliPlayer = AliPlayerFactory.createAliPlayer(AppContextAttach.getApplicationContext())
        mAliPlayer?.enableHardwareDecoder(true)
        val config = mAliPlayer!!.config
        config.mClearFrameWhenStop = true
        config.mNetworkRetryCount = 0
        mAliPlayer!!.config = config
        AliPlayerGlobalSettings.setUseHttp2(false)

    }

    private fun available(): Boolean {
        return mAliPlayer != null
    }

    /**
     * Prints the trace and resets, which returns the status and the target to 0.
     */
    private fun handleException(e: Exception?) {
        e?.printStackTrace()
        reset()
    }

    /**
     * Shuts the executor down only when a player existed. setDataSource creates a new pool when it
     * recreates the player.
     */
    override fun destroy() {
        if (available()) {
            updateStatus(-2)
            resetListener()
            mAliPlayer!!.release()
            mAliPlayer = null
            executor.shutdown()
            submitPlayerEvent(-99009, null)
        }
    }

    /**
     * The until range covers 2, 3 and 4 only. A player in state 3 at 45000 returns 45000, while
     * stopped (5), completed (6), idle or error states return 0.
     */
    override fun getCurrentPosition(): Int {
        val state = getState()
        return if (state in 2 until 5) {
            mCurrentPosition.toInt()
        } else 0
    }

    override fun getDuration(): Int {
        val duration = mAliPlayer?.duration ?: 0L
        return duration.toInt()
    }

    override fun getVideoHeight(): Int {
        return if (available()) {
            mAliPlayer!!.videoHeight
        } else 0
    }

    override fun getVideoWidth(): Int {
        return if (available()) {
            mAliPlayer!!.videoWidth
        } else 0
    }

    override fun isPlaying(): Boolean {
        return getState() == 3
    }

    /**
     * Queries the SDK factory and does not depend on whether this instance has a player.
     */
    fun isSupportDolbyAudio(): Boolean{
        return AliPlayerFactory.isFeatureSupport(AliPlayerFactory.SupportFeatureType.FeatureDolbyAudio)
    }

    /**
     * 87776 picks aspect fill when bool_data is true and aspect fit otherwise. 87777 copies
     * bool_data into mClearFrameWhenStop. 87775 calls selectTrack(-1). A missing player, a null
     * bundle for the first two codes, or any other code does nothing.
     */
    override fun option(code: Int, bundle: Bundle?) {
        when (code) {
            87776 -> {
                val player = mAliPlayer ?: return
                if (bundle == null) return
                val cut = bundle.getBoolean("bool_data")
                if (cut) {
                    player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
                } else {
                    player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
                }

            }
            87777 -> {
                val player = mAliPlayer ?: return
                if (bundle == null) return
                val mClose = bundle.getBoolean("bool_data")
                // The config object is read, changed and then assigned back through the config
                // setter.
                val config = player.config
                config.mClearFrameWhenStop = mClose
                player.config = config
            }
            87775 -> {

                val player = mAliPlayer ?: return
                player.selectTrack(-1)

            }
            else -> {
            }
        }
    }

    /**
     * Always records target 4, so a pause requested during preparation is applied by onPrepared.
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
     * Clears the buffering start, buffered position and current position before the SDK reset. The
     * target returns to 0 even without a player.
     */
    override fun reset() {
        if (available()) {
            bufferStartTime = 0
            mBufferPosition = 0
            mCurrentPosition = 0
            mAliPlayer!!.reset()
            updateStatus(0)
            submitPlayerEvent(-99008, null)
        }
        mTargetState = 0
    }

    /**
     * Restarts after a pause or completion and reports -99006. The target becomes 3 in every case.
     */
    override fun resume() {
        try {
            if (available() && getState() == 4 || getState() == 6) {
                mAliPlayer!!.start()
                updateStatus(3)
                submitPlayerEvent(-99006, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
        mTargetState = 3
    }

    override fun seekTo(msc: Int) {
        seekTo(msc, true)
    }

    /**
     * Ignored outside states 2, 3, 4 and 6. notifyOutside true (the public seekTo) reports -99013,
     * and false (the start seek in onPrepared) reports -98001. Both bundles carry the new position
     * and the previous cached one: seeking from 12000 to 30000 sends int_data 30000 and int_arg1
     * 12000.
     */
    private fun seekTo(msc: Int, notifyOutside: Boolean = true) {
        if (available() && ((getState() == 2)
                    || (getState() == 3)
                    || (getState() == 4)
                    || (getState() == 6))
        ) {
            PLog.d(TAG, "seek position = $msc")
            val lastPosition = mCurrentPosition
            mBufferPosition = 0
            mCurrentPosition = msc.toLong()
            mAliPlayer!!.seekTo(msc.toLong(), IPlayer.SeekMode.Accurate)
            val bundle = BundlePool.obtain()
            bundle.putInt("int_data", msc)
            bundle.putInt("int_arg1", lastPosition.toInt())
            if (notifyOutside) {
                submitPlayerEvent(-99013, bundle)
            } else {
                submitPlayerEvent(-98001, bundle)
            }
        }
    }

    /**
     * Accepts any DataSource. For a null source it returns after an existing player was stopped
     * and reset, leaving status 0 and no listeners. An exception anywhere ends in the catch with
     * status -1 and error -88000.
     */
    override fun setDataSource(dataSource: DataSource?) {
        try {
            if (null != mAliPlayer) {
                stop()
                reset()
                resetListener()
            } else {
                mAliPlayer = AliPlayerFactory.createAliPlayer(AppContextAttach.getApplicationContext())
                // A player created here after destroy also needs a live pool for report events.
                if (executor.isShutdown) executor = Executors.newFixedThreadPool(5)
            }
            if (null == dataSource) return
            mAliPlayer?.apply {
                setOnPreparedListener(mPrepareListener)
                setOnVideoSizeChangedListener(mSizeChangedListener)
                setOnCompletionListener(mCompletionListener)
                setOnErrorListener(mErrorListener)
                setOnInfoListener(mInfoListener)
                setOnSeekCompleteListener(mOnSeekCompleteListener)
                setOnRenderingStartListener(mRenderingStartListener)
                setOnLoadingStatusListener(mLoadingStatusListener)
                setOnSnapShotListener(mSnapShotListener)
                setOnReportEventListener(mOnReportEventListener)

                updateStatus(1)
                // The data source's start position replaces any value set earlier through
                // setStartPosition.
                startSeekPos = dataSource.startPos
                val url = dataSource.playUrlFromP2p
                val authPlayData = dataSource.authPlayData
                // authPlayData takes precedence over playUrlFromP2p. With neither present, the
                // thrown IllegalStateException is caught below and reported as -88000.
                authPlayData?.let {
                    val player = VidAuth().apply {
                        setVid(it.vid)
                        setPlayAuth(it.auth)
                        setRegion(it.region)
                    }
                    PLog.d(TAG, "set data ${it.vid}")
                    setDataSource(player)
                } ?: let {
                    if (url != null) {
                        val player = UrlSource()
                        player.setUri(url)
                        PLog.d(TAG, "set data $url")
                        setDataSource(player)
                    } else {
                        throw IllegalStateException("data is null")
                    }
                }
                // Auto-play and fast start are both off, so playback waits for start() or the
                // replay in onPrepared.
                isAutoPlay = false
                isFastStart = false
                this.prepare()
                val bundle = BundlePool.obtain()
                bundle.putSerializable("serializable_data", dataSource)
                submitPlayerEvent(-99001, bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            updateStatus(-1)
            mTargetState = -1
            submitErrorEvent(-88000, null)
        }
    }

    /**
     * Detaches all ten callbacks before the player is reused or released.
     */
    private fun resetListener() {
        if (null == mAliPlayer) return
        mAliPlayer!!.apply {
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

    override fun setLooping(looping: Boolean) {
        if (available()) {
            mAliPlayer!!.isLoop = looping
        }
    }

    /**
     * Returns false when rightState() rejects the call, or when the SDK throws, which also resets.
     * On success it reports -99056 with the speed.
     */
    override fun setSpeed(speed: Float): Boolean {
        if (!rightState()) return false
        return try {
            mAliPlayer!!.speed = speed
            val bundle = BundlePool.obtain()
            bundle.putFloat("float_data", speed)
            submitPlayerEvent(-99056, bundle)
            true
        } catch (e: Exception) {
            handleException(e)
            false
        }
    }

    /**
     * Only stored. setDataSource overwrites it from the data source, so it matters only between a
     * load and its onPrepared.
     */
    override fun setStartPosition(msc: Int) {
        startSeekPos = msc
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
     * Only the left value reaches the SDK volume.
     */
    override fun setVolume(left: Float, right: Float) {
        if (!rightState()) return
        if (available()) {
            mAliPlayer!!.volume = left
        }
    }

    override fun snapShot(): Boolean {
        if (available()) {
            mAliPlayer!!.snapshot()
            return true
        }
        return false
    }

    /**
     * Plays only from state 2 or 4, but always sets target 3 so that onPrepared starts a player
     * that is still preparing.
     */
    override fun start() {
        try {
            if (available() && (getState() == 2
                        || getState() == 4
                        )
            ) {
                mAliPlayer!!.start()
                updateStatus(3)
                submitPlayerEvent(-99004, null)
            }
        } catch (e: Exception) {
            handleException(e)
        }
        mTargetState = 3
    }

    /**
     * A positive msc replaces the pending start seek. The seek itself still waits for onPrepared.
     */
    override fun start(msc: Int) {
        if (available()) {
            if (msc > 0) {
                startSeekPos = msc
            }
            start()
        }
    }

    override fun stop() {
        stop(true)
    }

    /**
     * Resets instead when there is no player or the state is not 2, 3, 4 or 6. addLog false
     * suppresses only the -99007 event. Exceptions are just printed, and the target ends at 5 in
     * every case.
     */
    override fun stop(addLog: Boolean) {
        try {
            if (!available()
                || !(getState() == 2
                        || getState() == 3
                        || getState() == 4
                        || getState() == 6)
            ) {
                reset()
            } else {
                mAliPlayer!!.stop()
                updateStatus(5)
                if (addLog) {
                    submitPlayerEvent(-99007, null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mTargetState = 5
    }

    override fun getAudioSessionId(): Int {
        return 0
    }

    /**
     * Marks status 2 and reports the size as -99018 before any seek. The start seek goes through
     * seekTo(…, false), so it is reported as -98001 rather than -99013. With startSeekPos 90000
     * and a duration of 60000, it seeks to 59000.
     */
    private val mPrepareListener = IPlayer.OnPreparedListener {
        PLog.d(TAG, "onPrepared..." + mAliPlayer!!.duration)
        updateStatus(2)
        val player = mAliPlayer ?: return@OnPreparedListener
        val width = player.videoWidth
        val height = player.videoHeight
        val bundle = BundlePool.obtain()
        bundle.putInt("int_arg1", width)
        bundle.putInt("int_arg2", height)
        LogUtil.d("AD_PLAYER_LOG", "a li yun player prepare")
        submitPlayerEvent(-99018, bundle)
        if (startSeekPos != 0) {
            // keep the start position at least one second before the end
            val seekPos = if (startSeekPos > getDuration() - 1000) getDuration() - 1000 else startSeekPos
            seekTo(seekPos, false)
            startSeekPos = 0
        }
        PLog.d(TAG, "mTargetState = $mTargetState")
        // Replays the desired state: 3 starts, 4 pauses, 5 resets, and any other target leaves the
        // player prepared.
        when (mTargetState) {
            3 -> start()
            4 -> pause()
            5 -> reset()
        }
    }
    private val mSizeChangedListener =
        IPlayer.OnVideoSizeChangedListener { width, height ->
            val bundle = BundlePool.obtain()
            bundle.putInt("int_arg1", width)
            bundle.putInt("int_arg2", height)
            submitPlayerEvent(-99017, bundle)
        }
    /**
     * Sets both the status and the target to 6, which resume and seekTo still accept.
     */
    private val mCompletionListener = IPlayer.OnCompletionListener {
        updateStatus(6)
        mTargetState = 6
        submitPlayerEvent(-99016, null)
    }
    /**
     * A null ErrorInfo is ignored. Otherwise both states become -1, and the code value and message
     * go out as -88011.
     */
    private val mErrorListener =
        IPlayer.OnErrorListener { errorInfo ->
            if (null == errorInfo) return@OnErrorListener
            PLog.d(
                TAG,
                "Error: " + errorInfo.code + "," + errorInfo.msg + "," + errorInfo.extra
            )
            updateStatus(-1)
            mTargetState = -1
            val bundle = BundlePool.obtain()
            bundle.putInt("int_arg1", errorInfo.code.value)
            bundle.putString("string_data", errorInfo.msg)
            submitErrorEvent(-88011, bundle)
        }
    /**
     * CurrentPosition updates the cache. BufferedPosition updates mBufferPosition and goes to
     * submitBufferingUpdate as an Int. NetworkRetry reloads the player. Every info, including
     * these, is also forwarded as -99055.
     */
    private val mInfoListener = IPlayer.OnInfoListener { infoBean ->
        if (null == infoBean) return@OnInfoListener
        when (infoBean.code) {
            InfoCode.CurrentPosition -> {
                mCurrentPosition =
                    infoBean.extraValue
            }
            InfoCode.BufferedPosition -> {
                mBufferPosition = infoBean.extraValue
                val bufferedProgress = mBufferPosition.toInt()
                submitBufferingUpdate(bufferedProgress, null)
            }
            InfoCode.NetworkRetry -> {
                mAliPlayer?.reload()

            }
            else -> {
            }
        }

        val bundle = BundlePool.obtain()
        bundle.putInt("int_data", infoBean.code.value)
        bundle.putLong("long_data", infoBean.extraValue)
        bundle.putString("string_data", infoBean.extraMsg)
        submitPlayerEvent(-99055, bundle)
    }
    private val mRenderingStartListener = IPlayer.OnRenderingStartListener {
        PLog.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START")
        submitPlayerEvent(-99015, null)
    }
    private val mOnSeekCompleteListener = IPlayer.OnSeekCompleteListener {
        PLog.d(TAG, "EVENT_CODE_SEEK_COMPLETE")
        submitPlayerEvent(-99014, null)
    }
    /**
     * Buffering begin stores the wall-clock start. End reports the start and end millis as -99011
     * and then clears the start to 0.
     */
    private val mLoadingStatusListener = object : IPlayer.OnLoadingStatusListener {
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

        override fun onLoadingEnd() {
            PLog.d(TAG, "MEDIA_INFO_BUFFERING_END")
            val startTime = bufferStartTime
            val now = System.currentTimeMillis()
            val bundle = BundlePool.obtain()
            bundle.putLong("long_data", startTime)
            bundle.putLong("long_arg1", now)
            submitPlayerEvent(-99011, bundle)
            bufferStartTime = 0
        }
    }
    /**
     * Null bitmaps are dropped. Otherwise the bitmap and its size go out as -99053.
     */
    private val mSnapShotListener = IPlayer.OnSnapShotListener { bitmap, width, height ->
        if (null == bitmap) return@OnSnapShotListener
        val bundle = BundlePool.obtain()
        bundle.putParcelable("bitmap", bitmap)
        bundle.putInt("int_arg1", width)
        bundle.putInt("int_arg2", height)
        submitPlayerEvent(-99053, bundle)
    }

    /**
     * Null maps are skipped. Others are serialized on the pool and posted to mHandler as what 199,
     * which submits them on the main thread.
     */
    private val mOnReportEventListener = object : IPlayer.OnReportEventListener {
        override fun onEventParam(p0: MutableMap<String, String>?) {
            if (p0 == null) return
            executor.submit {
                val jsonParams = mGson.toJson(p0)
                mHandler.obtainMessage(199, jsonParams)
                    .sendToTarget()
            }
        }
    }

    companion object {
        /**
         * Shared by every instance to serialize report-event maps into JSON.
         */
        val mGson: Gson = Gson()
    }

}
