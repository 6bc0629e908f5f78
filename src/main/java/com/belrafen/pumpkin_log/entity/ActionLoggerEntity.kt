package com.belrafen.pumpkin_log.entity

/**
 * As a data class, equality compares all six fields, including map contents.
 */
data class ActionLoggerEntity(
        val action_type: String, //动作类型
        val component_element: HashMap<String, String>?, //组件的详细内容信息
        val component_id: String, //点击控件的 ID
        val page: HashMap<String, String>?, // 用户当前所处界面
        val role_id: String, //当前用户的 ID
        val target_page: HashMap<String, String>? //点击后定向的地址
)
