package com.belrafen.pumpkin_log.entity

/**
 * 描述：
 * @property t_1 String 星空大屏设备类型 0 未知 可以获取到具体机型但不属于下方列举机型 1 TG01s(电视) 2 TG03s(机顶盒) 3 low1(电视摇控器 畅联低内存) 4 low2(机顶盒智能盒子 畅联低内存) 101  安卓手机 106  安卓Pad
 * @property t_2 String 是不是畅联低内存设备 如果是就传1 不是就传0
 * @property t_3 String 手机型号（比如：三星S8)
 * @property t_4 String android版本号  前缀加入Android_ 比如传過來  1.1 就是  Android_1.1
 * @property t_5 String 渠道包标识
 * @property t_6 String 设备id
 * @property t_7 String 用户的手机号
 * @property t_8 Int 会员状态   1 espn （会员） 2  普通用户 3  畅联学院套餐  4  游客（未登录）
 * @property t_9 String app版本号
 * @property t_10 String Android系统版本号
 * @property t_11 String SN序列号
 * @property t_12 String 用户ID
 * @property t_13 String OA 头信息的oaid
 */
data class CommonLoggerEntity(
    val t_1: String,
    val t_2: String,
    val t_3: String,
    val t_4: String,
    val t_5: String,
    val t_6: String,
    val t_7: String,
    val t_8: Int,
    val t_9: String,
    val t_10: String,
    val t_11: String,
    val t_12: String,
    val t_13: String)
