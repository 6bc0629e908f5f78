/*
 * Callbacks for a dialog's confirm and cancel, plus a settings prompt naming a permission.
 */
package cn.belrafen.cinema.utils.privacy

interface PrivacyComplianceDialogClickListener {
    fun onSure()
    fun onCancel()
    fun shouldShowGoSettingDialog(permissionName:String)
}
