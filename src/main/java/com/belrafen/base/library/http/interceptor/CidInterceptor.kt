/*
 * Makes sure a CID exists before most requests go out. Update, log, token and device-info URLs
 * pass straight through. For other URLs, the request proceeds if the cidReady flag is set or
 * CidManagerFactory.checkCid() holds. Otherwise the interceptor fetches the CID synchronously
 * through oAuthApiServiceInstance.getDevicesId and hands it to the CID manager before proceeding.
 */
package com.belrafen.base.library.http.interceptor

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.cid.CidManagerFactory
import com.belrafen.base.library.oAuthApiServiceInstance
import com.belrafen.base.library.http.converter.ApiException
import okhttp3.Interceptor
import okhttp3.Response

/**
 *
 * @description : CID 拦截器
 * 在拦截器中请求CID 信息，如果未获取到CID 信息，则抛出异常
 */
class CidInterceptor : Interceptor
{
	//CID 是否已就绪，就绪后直接放行
	private var cidReady = false
	
	override fun intercept(chain : Interceptor.Chain) : Response
	{
		val request = chain.request()
		val url = request.url().toString()
		//更新App 不进行CID 获取
		if (url.contains("soft/getNewApp/")) return chain.proceed(request)
		//日志、Token、设备信息接口不需要CID
		return if (url.contains(NetLibrary.getLogBaseUrl()) || url.contains("apply_api_token") || url.contains("device/device_info"))
			chain.proceed(request)
		else
		{
			//如果加载过，那么直接走后续流程
			if (cidReady)
				return chain.proceed(chain.request())
			else if (CidManagerFactory.checkCid())
			{
				// Remembered so that later requests skip checkCid().
				cidReady = true
				return chain.proceed(chain.request())
			}
			else
			{
				val deviceId = NetLibrary.getDeviceId()
				val getCidResponse = oAuthApiServiceInstance.getDevicesId(deviceId).execute()
				val entity = getCidResponse.body()
				if (getCidResponse.isSuccessful && entity != null)
				{
					CidManagerFactory.getInstance().onGetIdSuccessFromService(entity.cid)
				}
				else
				{
					throw ApiException("999999999999", "cid get failure")
				}
				// cidReady stays false after a fetch, so the next request runs checkCid() again.
				return chain.proceed(chain.request())
			}
		}
	}
	
}
