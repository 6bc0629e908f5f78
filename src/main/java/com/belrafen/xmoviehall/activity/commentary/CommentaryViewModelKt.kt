/*
 * Holds the fixed phone account and verification code that login sends.
 */
package com.belrafen.xmoviehall.activity.commentary

/**
 * 测试账号与验证码
 */
const val ACCOUNT = "10000000001"
const val VERIFY_CODE = "YOUR_VERIFY_CODE"
