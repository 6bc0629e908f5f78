/*
 * Wraps the user info carried in a response's content field.
 */
package com.belrafen.xmoviehall.entity;

import com.belrafen.base.library.http.entity.BaseEntity;

public class UserResult extends BaseEntity {

    public UserInfo content;//用户基础信息
}
