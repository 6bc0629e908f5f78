/*
 * Gson model for one action log entry, keyed a_0 to a_14 plus a_t and p, where p holds a nested
 * list of player actions. Every property has a private setter, so other code can only read the
 * values, while Gson fills the backing fields by reflection when parsing. Keys a_0 to a_6 share
 * their names with ADLoggerEntity, and a_7 to a_14 are generic extra slots.
 */
package com.belrafen.pumpkin_log.entity

import com.google.gson.annotations.SerializedName

class ActionLog {
    @SerializedName("a_0")
    var logRecordTime: String? = null
        private set

    @SerializedName("a_1")
    var adSource: String? = null
        private set

    @SerializedName("a_2")
    var adNumber: String? = null
        private set

    @SerializedName("a_3")
    var adUrl: String? = null
        private set

    @SerializedName("a_4")
    var displayPosition: String? = null
        private set

    @SerializedName("a_5")
    var openStatus: String? = null
        private set

    @SerializedName("a_6")
    var adActionDetail: String? = null
        private set

    @SerializedName("a_7")
    var extraParam7: String? = null
        private set

    @SerializedName("a_8")
    var extraParam8: String? = null
        private set

    @SerializedName("a_9")
    var extraParam9: String? = null
        private set

    @SerializedName("a_10")
    var extraParam10: String? = null
        private set

    @SerializedName("a_11")
    var extraParam11: String? = null
        private set

    @SerializedName("a_12")
    var extraParam12: String? = null
        private set

    @SerializedName("a_13")
    var extraParam13: String? = null
        private set

    @SerializedName("a_14")
    var extraParam14: String? = null
        private set

    @SerializedName("a_t")
    var actionType: String? = null
        private set

    /**
     * This stays null when the JSON has no p key. Otherwise Gson builds each element as a
     * PlayerActionLoggerEntity.
     */
    @SerializedName("p")
    var playerActions: List<PlayerActionLoggerEntity>? = null
        private set
}
