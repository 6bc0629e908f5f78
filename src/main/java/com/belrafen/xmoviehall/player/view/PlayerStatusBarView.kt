/*
 * A status strip for the player that shows a clock, a network label and a battery percentage with
 * a matching battery icon. Callers push every value in. setTimeClockUpdate formats the current
 * time, setNetworkStateUpdate maps a code string to a label, and setPowerInfo computes a
 * percentage, stores it in lastPowerPercent and picks an icon by range. Negative level or scale,
 * as sent by setPowerInfoDisconnected, makes it show the last stored percentage again. The getters
 * read back whatever text is currently displayed.
 */
package com.belrafen.xmoviehall.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.belrafen.xmoviehall.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 播放器状态栏 view
 */
class PlayerStatusBarView : RelativeLayout
{

    private var currentTimeText: TextView? = null//时间
    private var netStateText: TextView? = null //4G或者wifi
    private var batteryText: TextView? = null//电量text
    private var batteryLevelImage: ImageView? = null
    // Shown whenever negative readings arrive before any real one, and afterwards holds the last
    // percentage that was displayed.
    private var lastPowerPercent = 70

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
    {
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews()
    {
        val player_state = View.inflate(context, R.layout.ic_player_state, this)
        currentTimeText = player_state.findViewById(R.id.video_current_time)
        netStateText = player_state.findViewById(R.id.tv_net_state)
        batteryText = player_state.findViewById(R.id.battery_text)
        batteryLevelImage = player_state.findViewById(R.id.battery_level)
    }

    /**
     * 获取电量
     *
     * @return
     */
    fun getPowerPercentText(): String
    {
        // Returns the displayed text; "0%" comes back only when the battery text view was not
        // found.
        if (batteryText != null && batteryText?.text != null)
        {
            return batteryText?.text.toString()
        }
        return "0%"
    }

    /**
     * 获取时间
     *
     * @return
     */
    fun getSystemTimeText(): String
    {
        if (currentTimeText != null && currentTimeText?.text != null)
        {
            return currentTimeText?.text.toString()
        }
        // The fallback is returned only when the time view is missing.
        return "0:0"
    }

    /**
     * 网络状态对应的文字
     */
    fun networkStateUpdate(netState: String): String
    {
        // Any code other than "-1", "0" or "1" maps to an empty string, which clears the label.
        var newState = ""
        when (netState)
        {
            "-1" -> newState = "无网络"
            "0"  -> newState = "4G"
            "1"  -> newState = "WIFI"
        }
        return newState
    }

    /**
     * 获取电量百分比
     */
    fun powerPercent(level: Int, scale: Int): Int
    {
        // For example, level 45 and scale 60 give 4500 / 60 = 75.
        return if (level >= 0 && scale >= 0)
            level * 100 / scale
        else
            lastPowerPercent
    }

    /**
     * 设置网络状态
     * @param netState
     */
    fun setNetworkStateUpdate(netState: String)
    {
        netStateText?.text = networkStateUpdate(netState)
    }

    /**
     * 设置电量
     * @param level
     * @param scale
     */
    fun setPowerInfo(level: Int, scale: Int)
    {
        lastPowerPercent = powerPercent(level, scale)
        batteryText?.text = "${lastPowerPercent}%"
        setPowerInfoImg(powerLevel(lastPowerPercent))
    }

    /**
     * 设置电量
     * @param currPowerPercent
     */
    fun setPowerInfo(currPowerPercent: Int)
    {
        lastPowerPercent = currPowerPercent
        batteryText?.text = "${lastPowerPercent}%"
        setPowerInfoImg(powerLevel(lastPowerPercent))
    }

    /**
     * 设置充电中
     */
    fun setPowerInfoConnected()
    {
        // Only the icon changes; the percentage text keeps its last value.
        setPowerInfoImg(R.drawable.battery_charging)
    }

    /**
     * 没有充电
     */
    fun setPowerInfoDisconnected()
    {
        // -1, -1 makes powerPercent return lastPowerPercent, so the charging icon is replaced by
        // the icon for that level.
        setPowerInfo(-1, -1)
    }

    /**
     * 根据电量百分比对应的图片
     * @param percentage
     * @return
     */
    fun powerLevel(percentage: Int): Int
    {
        // Starts with the full icon, which remains for 80 and above and also for negative values;
        // for example, 35 selects battery_50 and 9 selects battery_10.
        var imageResId = R.drawable.battery_100
        if (percentage in 0..9)
        {
            imageResId = R.drawable.battery_10
        }
        else if (10 <= percentage && percentage < 20)
        {
            imageResId = R.drawable.battery_20
        }
        else if (20 <= percentage && percentage < 50)
        {
            imageResId = R.drawable.battery_50
        }
        else if (50 <= percentage && percentage < 80)
        {
            imageResId = R.drawable.battery_80
        }
        return imageResId
    }

    /**
     * 设置电池图片
     * @param imaDrawable
     */
    fun setPowerInfoImg(@DrawableRes imaDrawable: Int)
    {
        batteryLevelImage?.setImageDrawable(ContextCompat.getDrawable(context, imaDrawable))
    }


    /**
     * 设置时间
     */
    fun setTimeClockUpdate()
    {
        // HH gives a 24-hour clock, so 2:05 PM shows as 14:05.
        val format = SimpleDateFormat("HH:mm", Locale.CHINA)
        val date = Date()
        currentTimeText?.text = format.format(date)
    }
}
