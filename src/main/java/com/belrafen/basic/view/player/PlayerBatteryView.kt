/*
 * Shows the battery as a percent label followed by a small icon, kept current by a broadcast
 * receiver that exists only while the view is attached to a window. Battery broadcasts become a
 * whole-number percent, and powerState picks the charging icon or a level icon. powerState starts
 * unknown and is settled once from the status of the first battery broadcast. After that, only
 * plug events or onConnectPowerState change it.
 */
package com.belrafen.basic.view.player

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.belrafen.base.util_lib.LogUtil

import com.belrafen.basic.view.R
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.util.getColor

/**
 * 电池状态控件
 */
class PlayerBatteryView : LinearLayout {

    val TAG = "PlayerBatteryView"

    /**
     * 0,初始化的未知情况
     * 1,连接电源
     * 2,断开电源
     */
    private var powerState = 0

    private lateinit var batteryTextView: TextView
    private lateinit var batteryImageView: ImageView


    /**
     * Both constructors end in initView, so the two lateinit children exist before any broadcast
     * or public call uses them.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    // 电量百分比
    private var batteryLevel = 0

    private fun initView(context: Context,attrs: AttributeSet?) {

        // The children sit in a vertically centered row: the percent text first, then the 20dp by
        // 9dp icon 2dp to its right.
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // 添加文字
        batteryTextView = TextView(context).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setTextColor(getColor(R.color.color_white))
            includeFontPadding = false
            textSize = 9f
        }
        addView(batteryTextView)

        batteryImageView = ImageView(context).apply {
            layoutParams = LayoutParams(20.dp,9.dp).apply {
                leftMargin = 2.dp
            }
        }

        addView(batteryImageView)


    }



    // 注册广播接收者，监听电池电量，充电状态
    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    private fun registerBatteryReceiver() {
        // One filter covers level updates and plug events; because battery-changed is sticky,
        // Android delivers the current state right after registration.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        context.registerReceiver(batteryReceiver, filter)
    }

    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null)
                return

            // intent.getAction()的实际类型为字符串，所以可以在when中直接判断值
            when (intent.action) {

                Intent.ACTION_BATTERY_CHANGED -> {

                    // Missing extras fall back to level 0, scale 100 and status 100, and 100 is
                    // not the charging status, so a missing status counts as not charging.
                    val level = intent.getIntExtra("level", 0)
                    val scale = intent.getIntExtra("scale", 100)
                    val status = intent.getIntExtra("status", 100)
                    LogUtil.d(TAG, "ACTION_BATTERY_CHANGED:${level}" + "," + scale+","+status)

                    updatePowerPercent(level, scale)

                    // 充电状态未知时，根据广播中的电池状态确定
                    if (powerState == POWER_CONNECT_UN_KNOW) {
                        // The status extra decides charging only while the state is still unknown;
                        // once set, battery broadcasts keep it.
                        powerState = if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                            POWER_CONNECT_TRUE
                        } else {
                            POWER_CONNECT_FALSE
                        }
                    }

                    // 根据充电状态显示充电图标或电量图标
                    if (powerState == POWER_CONNECT_TRUE) {
                        onConnectPowerState()
                    } else {
                        setBatteryPercentState()
                    }

                }

                // onConnectPowerState also stores POWER_CONNECT_TRUE, so later battery broadcasts
                // keep the charging icon until a disconnect.
                Intent.ACTION_POWER_CONNECTED -> {
                    onConnectPowerState()
                    LogUtil.d(TAG, "ACTION_POWER_CONNECTED")
                }


                Intent.ACTION_POWER_DISCONNECTED -> {
                    // The level icon uses the last percent computed from a battery broadcast, not
                    // a fresh reading.
                    powerState = POWER_CONNECT_FALSE
                    setBatteryPercentState()
                    LogUtil.d(TAG, "ACTION_POWER_DISCONNECTED")
                }
            }
        }
    }

    /*
    销毁广播
     */
    private fun unregisterBatteryReceiver() {
        context?.unregisterReceiver(batteryReceiver)
    }



    /**
     * Register on attach and unregister on detach, so the receiver, which refers to this view, is
     * active only while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerBatteryReceiver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterBatteryReceiver()
    }

    /**
     * 刷新充电百分比
     */
    fun updatePowerPercent(level:Int,scale:Int){
        // Level 45 and scale 50 give 45 * 100 / 50 = 90 with integer division; a negative level or
        // a non-positive scale keeps the previous percent, 0 at first, though the text is still
        // rewritten.
        if (level >= 0 && scale > 0){
            batteryLevel = level * 100 / scale
        }
        batteryTextView.text = "$batteryLevel%"

    }

    fun onConnectPowerState(){
        powerState = POWER_CONNECT_TRUE
        batteryImageView.setImageResource(R.drawable.battery_charging)
    }

    fun setBatteryPercentState(){
        // Below 10 shows battery_10, 10 to 19 shows battery_20, 20 to 49 shows battery_50 (45
        // lands here), 50 to 79 shows battery_80, and 80 and above, including over 100, shows
        // battery_100.
        batteryImageView.setImageResource(
            when (batteryLevel) {
                in 0 until 10 -> {
                    R.drawable.battery_10
                }
                in 10 until 20 -> {
                    R.drawable.battery_20
                }
                in 20 until 50 -> {
                    R.drawable.battery_50
                }
                in 50 until 80 -> {
                    R.drawable.battery_80
                }
                in 80 until 101 -> {
                    R.drawable.battery_100
                }
                else -> {
                    R.drawable.battery_100
                }
            }
        )
    }

}
