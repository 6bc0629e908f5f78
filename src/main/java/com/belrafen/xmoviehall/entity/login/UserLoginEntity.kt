/*
 * Holds login response fields and turns two integer codes into flags: old user when old_vip_status
 * is 1, valid when user_vip_state is 2.
 */
package com.belrafen.xmoviehall.entity.login

data class UserLoginEntity(
     val user_id :String? = null,
     val random_code :String? = null,
     val end_date :String? = null,
     val old_vip_status :Int? = null, //  1(是老用户) 0(不是老用戶)
     val user_vip_state :Int? = null,
     val show_ad_status :Boolean? = false
){
     /*是否是老用戶*/
     fun isOldUser() : Boolean{

          return old_vip_status == 1
     }

     fun isValid() : Boolean{
          // A null or any other state gives false.
          return  user_vip_state == 2
     }
}
