/*
 * Maps Android permission names to a Chinese explanation string and to a drawable resource id for
 * a permission tip image. Both functions are pure lookups by permission key. The image lookup also
 * chooses a portrait or landscape variant from a Configuration orientation value.
 */
package cn.belrafen.cinema.utils.privacy

import android.Manifest
import android.content.res.Configuration
import com.belrafen.pukvideo.R

object ConstantsPrivacyPermission {

    /**
     * 权限
     * android.permission.READ_EXTERNAL_STORAGE            读取SD卡权限
     * android.permission.READ_PHONE_STATE                 读取电话状态权限
     * android.permission.CALL_PHONE                       打电话权限
     *
     * android.permission.CAMERA                           相机权限
     * android.permission.WRITE_EXTERNAL_STORAGE           写外部存储器权限
     * android.permission.RECORD_AUDIO                     录制音频   （麦克风权限）
     */

    fun permissionToTipText(permissionKey: String):String {
        // READ_PHONE_STATE has an image but no text branch, so it falls to else like any unknown
        // key. Both storage permissions share one text.
        return when (permissionKey) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> "需要您同意存储权限，用于视频截图功能"
            Manifest.permission.CALL_PHONE -> "需要您同意电话权限，用于联系客服"
            Manifest.permission.CAMERA -> "需要您同意相机权限，用于扫一扫或上传头像功能"
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> "需要您同意存储权限，用于视频截图功能"
            Manifest.permission.RECORD_AUDIO -> "需要您同意麦克风权限，用于发送语音功能"
           else -> ""
        }
    }

    fun permissionToTipImg(permissionKey: String, orientation: Int): Int {
        // Only ORIENTATION_PORTRAIT picks the portrait drawable; any other value, including
        // undefined, picks the landscape one. For example, CAMERA with ORIENTATION_LANDSCAPE gives
        // bg_permission_camera_landscape.
        val imgId = when (permissionKey) {
            Manifest.permission.READ_EXTERNAL_STORAGE -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.bg_permission_photo else R.drawable.bg_permission_photo_landscape

            }
            Manifest.permission.READ_PHONE_STATE -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.bg_permission_phone_status else R.drawable.bg_permission_phone_status_landscape

            }
            Manifest.permission.CALL_PHONE -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.bg_permission_phone else R.drawable.bg_permission_phone_landscape

            }
            Manifest.permission.CAMERA -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.bg_permission_camera else R.drawable.bg_permission_camera_landscape

            }
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                // Write storage shares its tip text with read storage but shows the storage image
                // rather than the photo image.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.bg_permission_storage else R.drawable.bg_permission_storage_landscape

            }
            Manifest.permission.RECORD_AUDIO -> {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.bg_permission_microphone else R.drawable.bg_permission_microphone_landscape

            }

            else -> {
                // Unknown keys get the portrait photo image whatever the orientation.
                R.drawable.bg_permission_photo

            }


        }

        return imgId




    }
}
