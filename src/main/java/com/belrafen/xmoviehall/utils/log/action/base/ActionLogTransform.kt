package com.belrafen.xmoviehall.utils.log.action.base

import cn.belrafen.glasses.project.logger.action.base.ActionLogEntity
import com.belrafen.base.library.util.GsonInstance

/**
 * 接口 类名 变量 名称转化
 */
object ActionLogTransform {
    
    /**
     * 构造json
     *
     * @param action_type String
     * @param component_element HashMap<String, String>
     * @param component_id String
     * @param page HashMap<String, String>
     * @param target_page HashMap<String, String>
     * @return String
     */
    fun createActionLogJson(
        action_type: String,
        component_element: HashMap<String, String>?,
        component_id: String?,
        page: HashMap<String, String>,
        target_page: HashMap<String, String>
    ): String {
        // Role id is fixed, so every action log carries "standard".
        val actionLogEntity = ActionLogEntity(
            action_type,
            component_element,
            component_id,
            page,
            getRoleId(),
            target_page
        )
        // component_element and component_id may be null and are handed to Gson unchanged.
        return GsonInstance.getGson().toJson(actionLogEntity)
    }
    
    /**
     * 获取 role id
     *
     * @return String
     */
    private fun getRoleId(): String {
        return "standard"
    }
}
