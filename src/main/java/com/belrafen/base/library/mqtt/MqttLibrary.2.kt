package com.belrafen.base.library.mqtt

import com.belrafen.base.library.http.converter.ParameterizedTypeImpl
import com.belrafen.base.library.http.entity.BaseMqttContentEntity
import com.belrafen.base.library.http.entity.BaseMqttEntity
import com.belrafen.base.library.util.GsonInstance

const val MQTT_TAG = "NetLibrary_mqtt"

/**
 * 将 MQTT 消息解析为指定的内容实体，并把外层的 device_id 写入内容中
 */
@Suppress("UNCHECKED_CAST")
fun <T : BaseMqttContentEntity> parseEntity(jsonStr: String, clazz: Class<T>): T {
    // Gson needs BaseMqttEntity<clazz> built at runtime, because T is erased.
    val newParameter = ParameterizedTypeImpl(
        BaseMqttEntity::class.java, clazz
    )
    val entity = GsonInstance.getGson().fromJson<BaseMqttEntity<T>>(jsonStr, newParameter)
    // Callers read device_id from the content, so the outer value is copied onto it before
    // returning.
    entity.content.device_id = entity.device_id
    return entity.content as T
}
