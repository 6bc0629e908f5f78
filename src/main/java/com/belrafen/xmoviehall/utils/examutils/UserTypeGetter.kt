/*
 * Returns "teen_mode" while teenager mode is open and an empty string otherwise.
 */
package com.belrafen.xmoviehall.utils.examutils

import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService

/**
 * 获取用户类型
 */
fun getUserType(): String {
    return if (TeenagersConfigWithService.isOpenTeenagersMode()) "teen_mode" else ""
}
