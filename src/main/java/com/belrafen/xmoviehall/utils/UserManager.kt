/*
 * Caches the signed-in user loaded from the local database and exposes its id and phone; an id of
 * 0 means no user is stored, which isLogin treats as logged out.
 */
package com.belrafen.xmoviehall.utils

import com.belrafen.xmoviehall.database.DbDatabase
import com.belrafen.xmoviehall.entity.UserEntity

/**
 * Description 用户信息管理类
 *
 */
object UserManager {

    private var entity: UserEntity? = null

    private var userId = 0

    /**
     * 获取用户信息类
     */
    fun getUser(): UserEntity? {
        // Queries the database only on first use or while nothing is cached.
        if (entity == null) {
            entity = DbDatabase.getInstance().userInfoDao().getUserInfo()
        }
        userId = if(entity != null) entity!!.user_id else 0
        return entity
    }

    fun getUserId(): Int {
        if(userId == 0){
            getUser()
        }
        return userId
    }

    fun getUserPhone() :String{
        getUser()
        return entity?.user_phone ?: ""
    }

    /**
     * Updates the cache before inserting, so later reads need no database query.
     */
    fun saveUser(entity: UserEntity) {
        this.entity = entity
        userId = entity.user_id
        DbDatabase.getInstance().userInfoDao().insert(entity)
    }

    fun isLogin() : Boolean{
        return getUserId() != 0
    }

}
