/*
 * Tracks whether any headset is connected and the music stream volume, exposes both as LiveData,
 * and warns once when the volume is raised too high during playback. Headset state is kept per
 * source in a SparseBooleanArray, seeded at construction, then updated by broadcasts and a
 * Bluetooth profile proxy that HeadsetStateLiveData registers only while observed.
 * MusicVolumeLiveData likewise registers a volume receiver while active and passes each value
 * through updateVolume, which decides on the warning. The warning appears as a system overlay
 * removed after three seconds or, without overlay permission, as a long Toast built from the same
 * lazily created layout.
 */
package com.belrafen.xmoviehall.player

import android.Manifest
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.SparseBooleanArray
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.belrafen.base.player.assist.SinglePlayerLibrary
import com.belrafen.xmoviehall.utils.getDp
import com.belrafen.xmoviehall.utils.setSimpleBackground
import com.belrafen.xmoviehall.view.TranslateTextView

/**
 * 耳机连接状态与音乐音量的数据源
 * @param context
 */
class AudioInfoRepository(private val context: Context) {

    /**
     * Both system services are required; construction throws a RuntimeException if either is
     * unavailable.
     */
    private val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
        ?: throw RuntimeException("can't find audio manager")
    private val bluetoothManager = ContextCompat.getSystemService(context, BluetoothManager::class.java)
        ?: throw RuntimeException("can't find bluetooth manager")

    /**
     * 音乐音量的上下限
     */
    private val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    /**
     * Below API 28 there is no getStreamMinVolume, so 0 is the lower bound used when clamping in
     * changeMusicVolume.
     */
    private val minVolume = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC) else 0

    val musicMaxLevel : Int get() = maxVolume

    /**
     * Only plug states 0 and 1 and the connected or disconnected Bluetooth states change anything;
     * the -1 default and intermediate states such as connecting are ignored.
     */
    private val headsetChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_HEADSET_PLUG) {
                when (intent.getIntExtra("state", -1)) {
                    0 -> updateHeadsetState(WIRED_SOURCE, false)
                    1 -> updateHeadsetState(WIRED_SOURCE, true)
                }
            } else if (intent.action == BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) {
                // 蓝牙变更
                when (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                    BluetoothProfile.STATE_CONNECTED -> updateHeadsetState(BLUETOOTH_SOURCE, true)
                    BluetoothProfile.STATE_DISCONNECTED -> updateHeadsetState(BLUETOOTH_SOURCE, false)
                }
            }
        }
    }

    /**
     * Keyed by WIRED_SOURCE and BLUETOOTH_SOURCE; the combined headset state is true when any
     * stored value is true.
     */
    private val headsetStates = SparseBooleanArray()

    /**
     * Must stay above headsetState, because initializers and init blocks run in declaration order
     * and the initial LiveData value is computed from the wired entry seeded here.
     */
    init {
        initHeadsetState()
    }

    private val headsetState = HeadsetStateLiveData(headsetStates.indexOfValue(true) >= 0)
    val headsetIsOn: LiveData<Boolean> = headsetState


    private val volumeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only changes to the music stream are forwarded; a broadcast without a value extra
            // reaches updateVolume as -1.
            if (intent.action == ACTION_VOLUME_CHANGED) {
                if (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == AudioManager.STREAM_MUSIC) {
                    val newVolume = intent.getIntExtra(EXTRA_VOLUME_STREAM_VALUE, -1)
                    intent.getIntExtra(EXTRA_PREV_VOLUME_STREAM_VALUE, -1)

                    musicVolumeLiveData.updateVolume(newVolume)
                }
            }
        }
    }
    private val musicVolumeLiveData = MusicVolumeLiveData(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
    val musicVolume: LiveData<Int> = musicVolumeLiveData


    /**
     * Bound to the main looper so the delayed overlay removal runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 标题textview
     */
    private val titleView by lazy {
        TranslateTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            textSize = 12f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(0xFF1C1C1C.toInt())
        }
    }

    /**
     * 内容显示的textview
     */
    private val contentView by lazy {
        TranslateTextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            textSize = 12f
            setTextColor(0xFF1C1C1C.toInt())
        }
    }

    /**
     * 显示设置声音过大时的弹出框
     */
    private val toast by lazy {
        // The toast and the overlay share toastLayout, so the title and content set in
        // showVolumeWarning apply to whichever one is shown.
        Toast(context).apply {
            view = toastLayout
            duration = Toast.LENGTH_LONG
            setGravity(Gravity.TOP, 0, 20.getDp())
        }
    }

    private val toastLayout by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(12.getDp(), 8.getDp(), 12.getDp(), 8.getDp())
            setSimpleBackground(0xE6FFFFFF.toInt(), 20f.getDp())

            addView(titleView)
            addView(contentView)
        }
    }

    private val windowManager by lazy {
        ContextCompat.getSystemService(context, WindowManager::class.java)
            ?: throw RuntimeException("can't find window manager")
    }

    /**
     * Built eagerly; FLAG_NOT_FOCUSABLE keeps the overlay from taking key input, and y places it
     * 20dp below the top, matching the toast's gravity offset.
     */
    private val layoutParams = WindowManager.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, overlayWindowType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT).apply {
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        y = 20.getDp()
        windowAnimations = android.R.style.Animation_Toast
    }




    // ================================ private =====================================






    private fun updateHeadsetState(source: Int, isOn: Boolean) {
        // hasUpdate is false only when this source already holds the same value. Example:
        // Bluetooth turning false while wired is true stores the change, but the aggregate stays
        // true, so no new value is posted.
        val hasUpdate = !(headsetStates.indexOfKey(source) >= 0 && headsetStates[source] == isOn)

        headsetStates.put(source, isOn)

        if (hasUpdate) {
            val headsetIsOn = headsetStates.indexOfValue(true) >= 0
            // Posting only when the aggregate really changes keeps observers from receiving
            // repeated identical values.
            if (headsetIsOn != this.headsetIsOn.value) {
                headsetState.value = headsetIsOn
            }
        }
    }

    private fun overlayWindowType() : Int {
        // TYPE_APPLICATION_OVERLAY is the overlay type from API 26; earlier versions use
        // TYPE_PHONE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
    }

    /**
     * 耳机的内部变量类
     * 可以设置他
     */
    private inner class HeadsetStateLiveData(initState: Boolean) : LiveData<Boolean>(initState) {

        /**
         * Holds the headset profile proxy so onInactive can close it; null before the service
         * connects or after onServiceDisconnected.
         */
        private var profile: BluetoothProfile? = null

        private val bluetoothProfileListener = object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profileType: Int, proxy: BluetoothProfile) {
                this@HeadsetStateLiveData.profile = proxy

                // An empty device list marks Bluetooth off explicitly; otherwise each device's
                // state is applied, so any connected device sets the Bluetooth entry to true.
                if (proxy.connectedDevices.isEmpty()) {
                    handleBluetoothState(BluetoothProfile.STATE_DISCONNECTED)
                }
                proxy.connectedDevices.forEach {
                    handleBluetoothState(proxy.getConnectionState(it))
                }
            }

            override fun onServiceDisconnected(profileType: Int) {
                this@HeadsetStateLiveData.profile = null
            }
        }

        /**
         * 对外公开 setValue
         */
        public override fun setValue(value: Boolean?) {
            super.setValue(value)
        }


        // 1.监听有线耳机
        // 2.监听蓝牙耳机
        override fun onActive() {
            // On API 31 and above the proxy is requested only when BLUETOOTH_CONNECT is granted;
            // below that it is requested whenever an adapter exists. The receiver is registered in
            // either case.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                bluetoothManager.adapter?.getProfileProxy(context, bluetoothProfileListener, BluetoothProfile.HEADSET)
            }

            context.registerReceiver(headsetChangeReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG).apply {
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            })
        }

        override fun onInactive() {
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)) {
                // Uses the same permission check as onActive, so the proxy is closed only when it
                // could have been requested.
                bluetoothManager.adapter?.closeProfileProxy(BluetoothProfile.HEADSET, profile)
            }

            context.unregisterReceiver(headsetChangeReceiver)
        }
    }




    /**
     * Maps profile connection states onto the Bluetooth entry; any state other than connected or
     * disconnected is ignored.
     */
    private fun handleBluetoothState(state: Int) {
        when (state) {
            BluetoothProfile.STATE_CONNECTED -> updateHeadsetState(BLUETOOTH_SOURCE, true)
            BluetoothProfile.STATE_DISCONNECTED -> updateHeadsetState(BLUETOOTH_SOURCE, false)
        }
    }



    /**
     * Seeds only the wired entry; the Bluetooth entry is filled once the profile proxy connects or
     * a broadcast arrives. On API 23 and above all audio devices are scanned for wired, USB (API
     * 26+) or BLE (API 31+) headset types.
     */
    private fun initHeadsetState() {
        headsetStates.put(WIRED_SOURCE, when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                var headset = false
                audioManager.getDevices(AudioManager.GET_DEVICES_ALL).forEach {
                    when (it.type) {
                        AudioDeviceInfo.TYPE_WIRED_HEADSET -> {
                            headset = true
                        }
                        else -> {
                            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && it.type == AudioDeviceInfo.TYPE_USB_HEADSET) ||
                                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && it.type == AudioDeviceInfo.TYPE_BLE_HEADSET)) {
                                headset = true
                            }
                        }
                    }
                }

                headset
            }
            else -> {
                @Suppress("DEPRECATION")
                audioManager.isWiredHeadsetOn
            }
        })
    }










    // ================================== Volume ========================================






    /**
     * 显示过大的音量警告
     */
    private fun showVolumeWarning() {
        //若是有线耳机或蓝牙耳机
        if (headsetIsOn.value == true || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On API 31 and above the hearing-protection wording is used regardless of headset
            // state, the same condition that selects the lower threshold in updateVolume.
            titleView.setTextContent("当前音量较大")
            contentView.setTextContent("为保护您的听力建议降低音量")
        } else {
            titleView.setTextContent("当前音量较大")
            contentView.setTextContent("为避免影响他人建议降低音量")
        }


        // With overlay permission on API 23 and above, the layout is added to the window manager
        // and removed after 3000 ms; otherwise the Toast shows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(context)) {
            windowManager.addView(toastLayout, layoutParams)

            handler.postDelayed({
                removeOverlay()
            }, 3000L)
        } else {
            toast.show()
        }
    }


    private fun removeOverlay() {
        windowManager.removeView(toastLayout)
    }




    /**
     * 动态改变音量大小
     */
    fun changeMusicVolume(baseVolume : Int , @FloatRange(from = 0.0, to = 1.0) percent : Float) : Float {
        // The percent of the maximum is added to baseVolume and clamped. Example: max 15, base 5,
        // percent 0.4 gives 5 + 6 = 11 and returns 11/15 ≈ 0.73; base 10 with percent 1 gives 25,
        // clamped to 15, returning 1.0.
        val volume = (baseVolume + (maxVolume * percent).toInt()).coerceIn(minVolume, maxVolume)
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        return volume / maxVolume.toFloat()
    }

    /**
     * Falls back to 0 when the LiveData holds no value.
     */
    fun currentMusicVolume() = musicVolumeLiveData.value ?: 0



    private inner class MusicVolumeLiveData(initVolume: Int) : LiveData<Int>(initVolume) {

        /**
         * Starts from the volume at construction, so the first broadcast can already count as an
         * increase.
         */
        private var lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        /**
         * With a maximum of 15, highVolumeThreshold is 12 and lowVolumeThreshold is 9.
         */
        private val highVolumeThreshold = (musicMaxLevel * 0.8f).toInt()
        private val lowVolumeThreshold = (musicMaxLevel * 0.6f).toInt()
        private var warningShown = false

        /**
         * Routes outside setValue calls through updateVolume so they pass the same warning check
         * as broadcasts.
         */
        public override fun setValue(value: Int) {
            updateVolume(value)
        }

        override fun onActive() {
            context.registerReceiver(volumeChangeReceiver, IntentFilter(ACTION_VOLUME_CHANGED))
        }

        override fun onInactive() {
            context.unregisterReceiver(volumeChangeReceiver)
        }

        /**
         * 进行音量的设置
         */
        fun updateVolume(value: Int) {
            // The value is published before the check, so observers see every change even when a
            // warning follows.
            super.setValue(value)

            val playState = SinglePlayerLibrary.getState()
            // A warning needs no earlier warning from this instance,
            // SinglePlayerLibrary.getState() returning 3 or 4, a rise over lastVolume, and a value
            // above the low threshold with a headset or on API 31+, else above the high one.
            // Example, max 15, no headset below API 31: 11 to 13 warns; 11 to 12 does not.
            val needWarning = !warningShown &&
                    (playState == 3 || playState == 4) &&
                    value > lastVolume &&
                    (if (headsetIsOn.value == true || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) value > lowVolumeThreshold else value > highVolumeThreshold)

            if (needWarning) {
                // Set before showing, so the warning appears at most once per instance; nothing in
                // this class clears it.
                warningShown = true
                showVolumeWarning()
            }

            // Updated on every call, including decreases, so the next rise is measured from the
            // latest value.
            lastVolume = value
        }
    }

    companion object {
        private const val EXTRA_PREV_VOLUME_STREAM_VALUE = "android.media.EXTRA_PREV_VOLUME_STREAM_VALUE"
        private const val EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE"
        private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"
        private const val ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION"

        /**
         * Keys into headsetStates; each source's connection state is stored separately and
         * combined in updateHeadsetState.
         */
        private const val WIRED_SOURCE = 0

        private const val BLUETOOTH_SOURCE = 1
    }
}
