package com.belrafen.base.library.http.interceptor

import okhttp3.MediaType

/**
 *
 * @description : isTextType , 响应体是否为字符类型
 */
internal fun MediaType.isText() : Boolean = type() == "text" || subtype() == "json" || subtype() == "xml" || subtype() == "html" || subtype() == "webviewhtml"
