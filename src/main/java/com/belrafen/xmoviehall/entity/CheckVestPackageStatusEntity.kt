package com.belrafen.xmoviehall.entity

/**
 * ---------------------------------------------------------
 * 版权验证信息
 * -----------------------------------------------------------
 *
 */
data class CheckVestPackageStatusEntity(

        /** 命令码  */
        val command_word: String? = "",

        /** 版权校验结果  */
        val show_status: Boolean? = false
)
