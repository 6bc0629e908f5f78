/*
 * Keeps a list of live activities in creation order, so the last entry is the newest.
 * AndroidForegroundBackgroundUtil's lifecycle callback adds each activity when it is created and
 * removes it when it is destroyed. The lookups scan the list from newest to oldest to find a front
 * activity. Nothing here synchronizes the list, so all calls are expected on the thread that
 * delivers lifecycle callbacks.
 */
package cn.belrafen.base.util_lib.app_lifecycle

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import cn.belrafen.base.util_lib.LogUtil

object ActivityManagerBelrafen {
    private val activityList = ArrayList<Activity>()
    val TAG = "ActivityManagerBelrafen"


    fun addActivity(activity: Activity) {
        // Duplicates are ignored, so one remove call fully drops an activity.
        if (activityList.contains(activity)) return
        LogUtil.d(TAG, "addActivity:" + activity.javaClass.simpleName)
        activityList.add(activity)
    }


    fun removeActivity(activity: Activity) {
        LogUtil.d(TAG, "removeActivity:" + activity.javaClass.simpleName)
        activityList.remove(activity)

    }

    fun finishAll() {
        // Activities stay in the list until their destroy callback removes them, so finishing
        // during this loop does not change the list.
        for (activity in activityList) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    fun getActiveActivity(): AppCompatActivity? {
        // Skips activities that are finishing or are not AppCompatActivity. It returns null when
        // none qualify.
        for (i in activityList.size - 1 downTo 0) {
            val activity = activityList[i]
            if (activity is AppCompatActivity && !activity.isFinishing) {
                return activity
            }
        }
        return null
    }

    @Deprecated("可能获取到的activity 是正在结束中的")
    /**
     * 这里获取的不一定是Top的Activity  如果是dialog 也算一个activity
     */
    fun getTopActivity(): AppCompatActivity {
        for (i in activityList.size - 1 downTo 0) {
            val activity = activityList[i]
            if (activity is AppCompatActivity && !activity.isFinishing) {
                return activity
            }
        }
        // This is reached only when no live AppCompatActivity exists. An empty list makes get
        // throw, and a non-AppCompat last entry fails the cast.
        return activityList.get(activityList.size - 1) as AppCompatActivity
    }

    /**
     * 返回栈顶的Activity，列表为空时返回null
     */
    fun getTopAnyActivity(): Activity? {
        // Unlike the other lookups, this returns the newest entry even if it is finishing or is
        // not an AppCompatActivity.
        return if (activityList.size == 0) {
            null
        } else activityList.get(activityList.size - 1)
    }

}
