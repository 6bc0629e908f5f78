/*
 * Room table user_info holding user profile rows keyed by user_id, which is assigned manually and
 * defaults to 0.
 */
package com.belrafen.xmoviehall.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

//User实体
@Entity(tableName = "user_info")
class UserEntity {
    @PrimaryKey
    var user_id: Int = 0
    var user_img: String? = null
    var user_photo: String? = null
    var user_phone: String? = null
    var user_gender: String? = null
    var user_nickname: String? = null
}
