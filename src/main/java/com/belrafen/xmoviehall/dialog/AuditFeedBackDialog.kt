/*
 * A confirmation dialog that collects typed feedback and hands it to AuditHelper.actionClickSure.
 * initView looks up the input and both buttons and routes their clicks to this dialog. On cancel
 * the dialog just closes. On confirm it reads the trimmed text, passes a callback that sends a
 * fixed message through toTranslate and shows the result as a toast, then closes.
 */
package com.belrafen.xmoviehall.dialog

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.activity.commentary.helper.AuditHelper
import com.belrafen.xmoviehall.utils.toTranslate

class AuditFeedBackDialog(context: Context?) : BaseDialog(context), View.OnClickListener {

    private val tag = AuditFeedBackDialog::class.java.simpleName
    /**
     * All three views are nullable, so a missing id in the layout leaves clicks unbound instead of
     * crashing.
     */
    private var contentInput: EditText? = null
    private var cancelView: TextView? = null
    private var sureView: TextView? = null

    override fun initView() {
        contentInput = findViewById(R.id.dialog_audit_feed_back_content)
        cancelView = findViewById(R.id.dialog_audit_feed_back_cancel)
        sureView = findViewById(R.id.dialog_audit_feed_back_sure)

        cancelView?.setOnClickListener(this)
        sureView?.setOnClickListener(this)
    }

    override fun initLayoutRes(): Int {
        return R.layout.dialog_audit_feed_back
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dialog_audit_feed_back_cancel -> {
                dismiss()
            }

            R.id.dialog_audit_feed_back_sure -> {
                // This is null when the input was not found, and otherwise has leading and
                // trailing whitespace removed.
                val content = contentInput?.text?.toString()?.trim()
                AuditHelper.actionClickSure(context, content) {
                    "反馈意见已发至邮箱：feedback@mail.example".toTranslate {
                        ToastUtil.showToast(it)
                    }
                }
                // The dialog is dismissed as soon as actionClickSure returns, whether or not the
                // callback has run yet.
                dismiss()
            }
        }
    }
}
