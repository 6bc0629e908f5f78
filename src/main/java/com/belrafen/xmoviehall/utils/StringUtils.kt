/*
 * Text helpers for server exchange: UTF-8 URL encoding that treats null as an empty string, and
 * turning literal backslash-n sequences into real line breaks.
 */
package com.belrafen.xmoviehall.utils

import java.net.URLEncoder

object StringUtils {

    /**
     * UTF-8的URL编码，null为空串
     */
    @JvmStatic
    fun UrlEncoder(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")

    /**
     * 提交给服务端的文字做URL编码
     */
    @JvmStatic
    fun setEncoderText(text: String?): String = UrlEncoder(text)

    /**
     * 服务端下发的文字里转义的换行（字面的 \n）换成真正的换行，null为空串
     */
    @JvmStatic
    fun setText(text: String?): String = (text ?: "").replace("\\n", "\n")
}
