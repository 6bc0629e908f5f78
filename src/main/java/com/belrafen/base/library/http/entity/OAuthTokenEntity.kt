/*
 * Two nullable strings, token and verify_info, both null until assigned.
 */
package com.belrafen.base.library.http.entity

/**
 * @description :获取Token 接口返回的数据实体类
 */
class OAuthTokenEntity
{
    var token : String? = null
    var verify_info : String? = null
}
