package com.belrafen.base.library.http.entity

/**
 * @Package : com.belrafen.base.library.http.entity
 * @Description : CID 获取的数据实体类
 */
class OAuthCidEntity
{
    // Both fields may be null; CidInterceptor passes cid on even when it is null.
    var device_id: String? = null
    var cid : String? = null
}
