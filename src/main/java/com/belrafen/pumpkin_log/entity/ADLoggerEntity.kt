/*
 * Gson model for one ad event, serialized under short keys a_0 to a_6 plus a_t. logRecordTime and
 * actionType are private read-only fields that this class never assigns, so only Gson reflection
 * reads or fills them.
 */
package com.belrafen.pumpkin_log.entity

import com.google.gson.annotations.SerializedName

class ADLoggerEntity {

    @SerializedName("a_0")
    private val logRecordTime: String? = null

    @SerializedName("a_1")
    var adSource: String? = null

    @SerializedName("a_2")
    var adNumber: String? = null

    @SerializedName("a_3")
    var adUrl: String? = null

    @SerializedName("a_4")
    var displayPosition: String? = null

    @SerializedName("a_5")
    var openStatus: String? = null

    @SerializedName("a_6")
    var adActionDetail: String? = null

    @SerializedName("a_t")
    private val actionType: String? = null
}
