/*
 * Picks one AbsIdCheck manager from NetLibrary.platform() on first use and caches it. The id check
 * and the id lookup both go through selectManager, so that choice is made once and then reused.
 */
package com.belrafen.base.library.cid

import com.belrafen.base.library.NetLibrary

/**
 * 描述：获取id的管理类的工厂，首次使用时根据平台选择合适的管理类
 */
object CidManagerFactory {

    private var cidManager: AbsIdCheck? = null

    /**
     * Only platform codes 18, 4, 1 and 31 map to their own managers; any other code, for example
     * 7, falls through to CidManagerApd.
     */
    private fun selectManager(): AbsIdCheck {
        if (cidManager == null) {
            cidManager = when (NetLibrary.platform()) {
                18 -> CidManagerAR.getInstance()
                4 -> CidManagerTv.getInstance()
                1 -> CidManagerAph.getInstance()
                31 -> CidManagerLightAph.getInstance()
                else -> CidManagerApd.getInstance()
            }
        }
        return cidManager!!
    }


    /**
     * 检查cid是否合法
     */
    fun checkCid(): Boolean {
        return selectManager().checkDevicesId()

    }

    /**
     * 返回对应的cid的字符串
     */
    fun getCid(): String {
        return selectManager().getId()
    }

    /**
     * 获取实例对象
     */
    fun getInstance(): AbsIdCheck {
        return selectManager()
    }

}
