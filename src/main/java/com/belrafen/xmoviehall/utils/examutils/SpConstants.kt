/*
 * Holds the string keys under which settings are stored and read, mostly through SPUtil, together
 * with integer codes that identify page types and wallet-related entries. Each key's value equals
 * its constant name, and a stored entry is found only by that exact string. Changing a value
 * therefore leaves data saved under the old string unread.
 */
package com.belrafen.xmoviehall.utils.examutils

/**
 * @Description 保留所有的SharedPreferences得key值
 */
object SpConstants {

    /**
     * 页面类型
     */
    const val SOFTWARE_LICENSE = 8
    /**
     * The page type codes here and the income group below use distinct numbers (1, 2, 7, 8, 10
     * versus 0, 3, 4, 5, 6, 9), so each code maps to one type.
     */
    const val SPEED_ICP_LICENSE = 10
    const val SERVE_PRIVACY = 1
    const val PRIVATE_PRIVACY = 2
    const val ABOUT_US = 7
    const val SHARE_APPKEY = "YOUR_SHARE_APPKEY"

    /**
     * 页面来源id
     */
    const val COME_FROM_PAGE_ID = "COME_FROM_PAGE_ID"

    /**
     * api环境
     */
    const val API_CONTROL_ENVIRONMENT_SP = "API_CONTROL_ENVIRONMENT_SP"
    /**
     * 页面跳转路径
     */
    const val JUMP_WHERE_PAGE = "JUMP_WHERE_PAGE"


    /**
     * 收入 提现 邀请 我的钱包
     */
    const val INCOME = 0
    const val WITH_DRAW = 3
    const val INVITE = 4
    const val SPEED_LOGOUT = 6
    const val WRITTEN_OFF = 5
    const val OTHER = 9
    /**
     * 未登录状态下青少年模式的密码
     */
    const val NOT_LOGGED_IN_TEENAGER_MODE = "NOT_LOGGED_IN_TEENAGER_MODE"

    /**
     * app更新次数
     */
    const val APP_UPDATE_TIMES_KEY = "APP_UPDATE_TIMES"

    /**
     * app保存的本地版本
     */
    const val APP_UPDADE_VERSION_KEY = "APP_UPDADE_VERSION"

    /**
     * 友盟一键登录所需要的密钥
     */
    const val UMENG_ONEKEY_PRIVATE_KEY = "YOUR_UMENG_ONEKEY_PRIVATE_KEY"
    /**
     * 手机号码登录之后缓存起来用
     */
    const val PHONE_NUMBER = "PHONE_NUMBER"

    /**
     * 设置获取纯净模式，测试用
     */
    const val IS_PURE_MODE = "IS_PURE_MODE"

    /**
     * web页面后台传过来的信息配置实体
     */
    const val WEB_CONFIG_ENTITY = "WEB_CONFIG_ENTITY"

    /**
     * 青少年模式首页退出提示
     */
    const val TEENAGER_MODE_APP_LAUNCH_TIPS = "TEENAGER_MODE_APP_LAUNCH_TIPS"

    /**
     * app是否第一次启动，控制开屏页跳转
     */
    const val IS_FIRST_START_APP_SPLASH = "IS_FIRST_START_APP_SPLASH"
    /**
     * 同意了用户协议
     */
    const val IS_AGREE_POLICY = "IS_AGREE_POLICY"
    /**
     * 存储电影播放间隔
     */
    const val INTERVALS_TIME = "INTERVALS_TIME"
    /**
     * 存储设备ID
     */
    const val DEVICE_ID = "DEVICE_ID"

}
