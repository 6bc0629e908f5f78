package cn.belrafen.glasses.project.logger.action.base

import java.util.HashMap

/**
 *功能描述：上传用户行为的时候使用的实体
 */
data class ActionLogEntity(
	val action_type: String,
	val component_element: HashMap<String, String>?,
	val component_id: String?,
	val page: HashMap<String, String>?,
	val role_id: String,
	val target_page: HashMap<String, String>?
)
