/*
 * Login response typed on BaseEntity with UserLoginEntity, carrying that entity as nullable
 * content.
 */
package com.belrafen.xmoviehall.entity.login

import com.belrafen.base.library.http.entity.BaseEntity

data class UserLoginResult(
    val content : UserLoginEntity? = null,
   )
    : BaseEntity<UserLoginEntity>()
