/*
 * Extension functions that log the value's toString under the receiver's class name. They log only
 * when releaseShow is true, so the default call logs nothing.
 */
@file:JvmName("LogUtilKt")

package cn.belrafen.base.util_lib

import android.util.Log

@JvmOverloads
fun Any.logD(x: Any,releaseShow :Boolean = false){
    if (releaseShow) Log.d(javaClass.name,x.toString())
}

@JvmOverloads
fun Any.logE(x: Any,releaseShow :Boolean = false){
    if (releaseShow) Log.e(javaClass.name,x.toString())

}
