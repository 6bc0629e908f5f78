/*
 * Builds the JSON text of an action-log entry from its parts with one shared Gson instance. The
 * role field is worked out again on every call from the teenager-mode setting, as "teenager" or
 * "standard". A switch in that mode therefore shows up in the very next log entry.
 */
package com.belrafen.xmoviehall.utils.log

import cn.belrafen.base.util_lib.teenager.TeenagersConfigWithService
import com.google.gson.GsonBuilder
import com.belrafen.xmoviehall.entity.ActionLogEntity
import java.util.HashMap

/**
 *
 *  行为日志对应的json
 *
 */
object ActionLogTransform {

    val gson = GsonBuilder().disableHtmlEscaping().create()

    /**
     *
     *  创建json
     *
     */
    fun createActionLogJson(action_type: String, component_element: HashMap<String, String>?, component_id: String?, page: HashMap<String, String>,
                            target_page: HashMap<String, String>): String = gson.toJson(ActionLogEntity(action_type, component_element, component_id, page, roleId, target_page))

    //获取当前的角色
    val roleId: String
        get() = if (TeenagersConfigWithService.isOpenTeenagersMode()) "teenager" else "standard"

}
