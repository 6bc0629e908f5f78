/*
 * Mutable login request body with phone, code and area code, plus device identifiers and OS
 * details; every field starts as an empty string, not null.
 */
package com.belrafen.xmoviehall.entity.login.req

data class LoginPostEntity(
     var phone : String? = "",
     var code : String? = "",
     var android_id : String? = "",
     var device_type : String? = "",
     var error_message: String? = "",
     var imei: String? = "",
     var oaid: String? = "",
     var os: String? = "",
     var os_version: String? = "",
     var mac_address: String? = "",
     var area_code: String? = "",
)
