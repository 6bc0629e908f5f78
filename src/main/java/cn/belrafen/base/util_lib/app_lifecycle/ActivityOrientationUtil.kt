/*
 * Sets an activity's requested screen orientation. The Boolean overload maps true to sensor-driven
 * landscape, which follows the device between both landscape directions, and false to fixed
 * portrait.
 */
package cn.belrafen.base.util_lib.app_lifecycle

import android.app.Activity
import android.content.pm.ActivityInfo

object ActivityOrientationUtil {
    fun setOrientation(activity: Activity,isHorizontal:Boolean){
        setOrientation(activity,if (isHorizontal) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    fun setOrientation(activity: Activity,orientation:Int){
        activity.requestedOrientation = orientation
    }
}
