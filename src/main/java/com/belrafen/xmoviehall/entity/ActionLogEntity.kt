package com.belrafen.xmoviehall.entity

import java.util.HashMap

/**
 * ---------------------------------------------------------
 * 前景迹数据新协议实体
 * -----------------------------------------------------------
 */
data class ActionLogEntity(
        /** 操作类型  */            val action_type: String,

        /** 操作element单元  */     val component_element: HashMap<String,String>?,

        /** 构件ID  */              @ComponentIdType val component_id: String?,

        /** 当前页面标识  */        val page: HashMap<String, String>?,

        /** 角色ID  */              val role_id: String,

        /** 跳转页面标识  */        val target_page: HashMap<String,String>?
)
