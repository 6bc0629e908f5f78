/*
 * Base Retrofit callback that sends transport failures and non-2xx responses down one failure path
 * and passes only 2xx responses with a non-null body to onSuccess. The failure path first calls
 * requestFinish, then gets an error code from dealFailure. Code 270100000000 goes to notRefresh;
 * any other code goes to onFailureWithErrorMessage unless the request URL has refresh_status=0.
 * Both Callback methods are final, so subclasses change behaviour only through the open hooks.
 */
package com.belrafen.xmoviehall.net

import cn.belrafen.base.util_lib.LogUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseRetrofitCallBack<T> : Callback<T> {


    final override fun onFailure(call: Call<T>, throwable: Throwable) {
        requestFinish()
        val s = call.request().url().toString()
        val message = dealFailure(throwable, s, !isSkipErrorCodeAction())
        if ("270100000000" == message) {
            notRefresh()
        } else {
            if (!isSkipErrorRequest(call)) {
                onFailureWithErrorMessage(message, call, throwable)
            }

        }
    }

    private fun isSkipErrorRequest(call: Call<T>): Boolean {
        // A refresh_status=0 query suppresses only onFailureWithErrorMessage; requestFinish and
        // notRefresh still run.
        return "0" == call.request().url().queryParameter("refresh_status")
    }

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        // A 2xx reply with no body, such as a 204, is only logged; neither onSuccess nor any hook
        // runs, and requestFinish is reached only through onFailure.
        if (response.code() in 200..299) {
            val entity: T? = response.body()
            if (null == entity) {
                LogUtil.e("HttpLogDetail", "request error:content is null")
                return
            }
            onSuccess(call, response, entity)
        } else {
            // This exception is not an ApiException, so dealFailure returns "" and a 500 reaches
            // onFailureWithErrorMessage with an empty code; fail runs after that dispatch.
            onFailure(call, IllegalStateException("request response code is ${response.code()}"))
            fail()
            LogUtil.e("HttpLogDetail", "request error:http code is${response.code()}")
        }
    }

    /**
     * 服务器返回错误码 270100000000 时调用
     */
    open fun notRefresh() {
    }

    /**
     * 请求成功且返回内容不为空时来这里
     */
    abstract fun onSuccess(call: Call<T>, response: Response<T>, entity: T)


    /**
     * 请求失败时
     * @param errorCode 服务器给的错误码，非接口错误时为空
     */
    open fun onFailureWithErrorMessage(errorCode: String, call: Call<T>, throwable: Throwable) {

    }

    open fun isSkipErrorCodeAction(): Boolean {
        return false
    }

    open fun fail() {
    }

    open fun requestFinish() {
    }

}
