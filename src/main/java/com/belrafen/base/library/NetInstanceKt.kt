/*
 * Exposes a single OAuthRequest Retrofit service built from NetLibrary's OAuth base URL.
 */
@file:JvmName("NetInstanceKt")

package com.belrafen.base.library

import com.belrafen.base.library.http.HttpManager
import com.belrafen.base.library.http.oauth.OAuthRequest

/**
 * This is created when the file class is first loaded. NetLibrary.init must already have run, or
 * reading the base URL hits an uninitialized lateinit.
 */
private val oauthRequest: OAuthRequest =
    HttpManager.getRetrofitInstance(OAuthRequest::class.java, NetLibrary.getOauthBaseUrl())

val oAuthApiServiceInstance: OAuthRequest
    get() = oauthRequest
