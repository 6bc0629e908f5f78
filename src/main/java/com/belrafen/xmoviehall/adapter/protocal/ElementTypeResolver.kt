/*
 * Returns TYPE_AD only when assembly_type equals OVERSEAS_AD; every other value, null included,
 * gives TYPE_DUAL_ELEMENT.
 */
package com.belrafen.xmoviehall.adapter.protocal

import com.belrafen.xmoviehall.entity.HomeCategoryEntity

/**
 * 首页模块对应的元素类型：广告模块（overseas_ad）为TYPE_AD，其余为TYPE_DUAL_ELEMENT
 */
object ElementTypeResolver {

    @JvmStatic
    fun resolveElementType(entity: HomeCategoryEntity): Int =
        if (HomeCategoryEntity.OVERSEAS_AD == entity.assembly_type) ElementType.TYPE_AD else ElementType.TYPE_DUAL_ELEMENT
}
