package com.belrafen.base.library.http.exception

import java.io.IOException

/**
 *
 * @description :Token 相关的异常，包装了原始的 IOException
 */
class TokenException internal constructor(val exceptionSelf: IOException) : RuntimeException()
