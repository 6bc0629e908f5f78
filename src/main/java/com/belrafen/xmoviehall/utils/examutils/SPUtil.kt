/*
 * Wraps SharedInstance so callers read and write each app setting through a typed property or
 * function instead of raw keys. Each accessor names one SpConstants key, and where a getter and a
 * setter both use it, they share that key. Defaults are applied at read time: 0 for the API
 * environment, an empty string for several text values, false for policy consent and true for the
 * teenager launch tip.
 */
package com.belrafen.xmoviehall.utils.examutils

import cn.belrafen.base.util_lib.shared.SharedInstance

object SPUtil {

    private var deviceId: String? = null

    /**
     * 获取当前api环境参数
     */
    @JvmOverloads
    fun getApiEnvironment(defaultValue: Int = 0): Int =
        SharedInstance.getInt(SpConstants.API_CONTROL_ENVIRONMENT_SP, defaultValue)

    /**
     * Writes under the same key that getApiEnvironment reads, so its next call sees this value;
     * until something is written, that getter returns its defaultValue, which is 0 unless the
     * caller passes one.
     */
    fun setApiEnvironment(environment: Int) {
        SharedInstance.putInt(SpConstants.API_CONTROL_ENVIRONMENT_SP, environment)
    }

    /**
     * 页面跳转路径id
     */
    val comeFromPageId: String
        get() = SharedInstance.getString(SpConstants.COME_FROM_PAGE_ID)

    /**
     * Returns an empty string until setDeviceId has stored a value, so callers test for emptiness
     * rather than null.
     */
    val deviceIdFromSp: String
        get() = SharedInstance.getString(SpConstants.DEVICE_ID, "")

    fun setDeviceId(deviceId: String) {
        SharedInstance.putString(SpConstants.DEVICE_ID, deviceId)
    }
    /**
     * 页面跳转路径
     */
    val jumpWherePage: String
        get() = SharedInstance.getString(SpConstants.JUMP_WHERE_PAGE)

    /**
     * 未登录状态下青少年模式的密码
     */
    var teenagerModelPwd: String
        get() = SharedInstance.getString(SpConstants.NOT_LOGGED_IN_TEENAGER_MODE, "")
        set(pwd) {
            SharedInstance.putString(SpConstants.NOT_LOGGED_IN_TEENAGER_MODE, pwd)
        }

    /**
     * 设置获取纯净模式，测试用
     */
    var isPureMode: Boolean
        get() = false
        set(b) {
            // The getter returns false without reading storage, so the flag stored here is not
            // seen through isPureMode.
            SharedInstance.putBoolean(SpConstants.IS_PURE_MODE, b)
        }

    /**
     * web页面后台传过来的信息配置实体
     */
    var webConfigEntity: String
        get() = SharedInstance.getString(SpConstants.WEB_CONFIG_ENTITY,"")
        set(content) {
            SharedInstance.putString(SpConstants.WEB_CONFIG_ENTITY, content)
        }

    /**
     * 是否同意用户协议
     */
    var isAgreePolicy: Boolean
        get() = SharedInstance.getBoolean(SpConstants.IS_AGREE_POLICY, false)
        set(isAgree) {
            SharedInstance.putBoolean(SpConstants.IS_AGREE_POLICY, isAgree)
        }

    /**
     * 青少年模式首页退出提示
     */
    var teenagerModelAppLaunchTips: Boolean
        get() = SharedInstance.getBoolean(SpConstants.TEENAGER_MODE_APP_LAUNCH_TIPS, true)
        set(launchTips) {
            // Reads default to true, so the tip counts as enabled until false is stored here.
            SharedInstance.putBoolean(SpConstants.TEENAGER_MODE_APP_LAUNCH_TIPS, launchTips)
        }
    /**
     * 存储电影播放时间间隔
     */
    var intervalsTime: Long
        get() = SharedInstance.getLong(SpConstants.INTERVALS_TIME)
        set(time) {
            SharedInstance.putLong(SpConstants.INTERVALS_TIME, time)
        }
}
