/*
 * Holds the session id, which is empty until it is set.
 */
package com.belrafen.base.library.http.entity

/**
 * session 接口返回的内容
 */
class SessionBean {
    var session_id: String = ""
}
