/*
 * Creates one Retrofit Request service when this file's class first loads, using NetLibrary's API
 * base URL, and shares it through getApiServiceInstance. Because that URL is read only once, later
 * environment switches do not reach this instance. dealFailure logs a failed call and reduces it
 * to the server's error code.
 */
@file:JvmName("HttpUtilForRetrofitKt")

package com.belrafen.xmoviehall.net

import cn.belrafen.base.util_lib.LogUtil
import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.converter.ApiException

/**
 * apiservice实例
 */
private val apiService: com.belrafen.xmoviehall.net.Request = HttpManager.getRetrofitInstance(
    com.belrafen.xmoviehall.net.Request::class.java, NetLibrary.getApiBaseUrl()
)

/**
 * 获取apiService
 */
fun getApiServiceInstance(): com.belrafen.xmoviehall.net.Request {
    return apiService
}

/**
 * 处理请求错误信息
 * @param throwable 请求失败返回错误
 * @param url url，默认为null
 * @param dealErrorAction 默认为true
 * @return 接口错误时返回错误码，否则返回空字符串
 */
fun dealFailure(
    throwable: Throwable, url: String? = null,
    dealErrorAction: Boolean = true
): String {
    val isApi: Boolean = throwable is ApiException
    // An ApiException logs its server error code; any other throwable logs its message.
    val errorMessage = "HttpManager, error: " + (if (isApi) (throwable as ApiException).errorCode else throwable.message)
    LogUtil.e("HttpLogDetail", errorMessage)
    if (isApi){
        val errorCode = (throwable as ApiException).errorCode
        // 270100000000 is returned like any other code; BaseRetrofitCallBack checks for it to call
        // notRefresh.
        if ("270100000000" == errorCode) {
            return errorCode
        }
        return errorCode
    }
    // A failure that is not from the API, such as a timeout, yields an empty string.
    return "";
}
