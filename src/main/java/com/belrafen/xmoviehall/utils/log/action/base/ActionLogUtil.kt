/*
 * Sends user action logs. log turns the ActionType and page maps into JSON through
 * ActionLogTransform, then passes the result to LoggerGlobal.sendActionLogger.
 */
package com.belrafen.xmoviehall.utils.log.action.base

import com.belrafen.pumpkin_log.LoggerGlobal
import com.belrafen.xmoviehall.utils.log.ActionLogTransform
import com.belrafen.xmoviehall.utils.log.action.types.ActionType

/**
 * 功能：操作日志
 */
object ActionLogUtil {
    /**
     * 操作日志  发送服务器
     *
     * @param actionDetail 操作详情
     * @param actionPosition 操作位置
     */
    private fun _sendActionLogger(actionDetail: String, actionPosition: String? = "") {
        // A null position is sent as an empty string.
        LoggerGlobal.sendActionLogger(actionDetail, actionPosition ?: "")
    }
    
    fun log(
        action_type: ActionType,
        page: HashMap<String, String>,
        target_page: HashMap<String, String>,
        component_id: String?,
        component_element: HashMap<String, String>? = null
    ) {
        // Only the JSON is passed, so the action position falls back to "". The enum constant's
        // name is the action type written into the JSON.
        _sendActionLogger(
            ActionLogTransform.createActionLogJson(
                
                action_type = action_type.name,
                component_element = component_element,
                component_id = component_id,
                page = page,
                target_page = target_page
            )
        )
    }
    
}
