/*
 * Decides whether an audit-channel build shows the audit screens or the main screen. isAuditMode
 * combines the channel check with the last server answer that actionTemporaryEntryMainMode stored.
 * actionClickSure stores true and restarts the main activity when the typed text equals the saved
 * command word, so isAuditMode() returns false from then on.
 */
package com.belrafen.xmoviehall.activity.commentary.helper

import android.content.Context
import cn.belrafen.base.util_lib.ChannelManager
import cn.belrafen.base.util_lib.shared.SharedInstance
import com.belrafen.base.library.NetLibrary
import com.belrafen.xmoviehall.utils.IntentUtil

/**
 * 审核（马甲包）模式：审核渠道的包先显示评论界面，服务器 show_status 为 true 后进入主页；
 * 审核界面里输入服务器下发的命令码，也进入主页
 */
object AuditHelper {

    /** 上架审核的渠道：不自己检查更新，启动时进入审核模式 */
    private const val AUDIT_CHANNEL = "google"

    /** 服务器最近一次的 show_status：true 时临时进入主页模式 */
    private const val SP_TEMPORARY_ENTRY_MAIN_MODE = "SP_TEMPORARY_ENTRY_MAIN_MODE"

    /** SplashActivityKt 保存的命令码 */
    private const val SP_COMMAND_WORD = "IS_GO_MAIN_ACTIVITY_COMMAND_WORD"

    @JvmStatic
    fun isAuditChannel(): Boolean =
        ChannelManager.getChannel(NetLibrary.getApplicationContext(), "") == AUDIT_CHANNEL

    /**
     * 当前是否是审核模式：审核渠道，且服务器没有放行进入主页
     */
    @JvmStatic
    fun isAuditMode(): Boolean = isAuditMode(false)

    /**
     * @param isCheckServer true：马上要询问服务器，只看渠道，不看上次的结果
     */
    @JvmStatic
    fun isAuditMode(isCheckServer: Boolean): Boolean {
        if (!isAuditChannel()) {
            return false
        }
        // With isCheckServer true the stored answer is skipped, and an audit-channel build counts
        // as audit mode. Otherwise a flag that was never written reads false, which also means
        // audit mode.
        return isCheckServer || !SharedInstance.getBoolean(SP_TEMPORARY_ENTRY_MAIN_MODE, false)
    }

    /**
     * 记录服务器的结果，没有网络时按它决定进入哪个界面
     */
    @JvmStatic
    fun actionTemporaryEntryMainMode(isEntryMain: Boolean) {
        SharedInstance.putBoolean(SP_TEMPORARY_ENTRY_MAIN_MODE, isEntryMain)
    }

    /**
     * 审核界面的确认（搜索、反馈）：内容是命令码时进入主页，否则执行 [onNotCommand]
     */
    @JvmStatic
    @JvmOverloads
    fun actionClickSure(context: Context?, content: String?, onNotCommand: (() -> Unit)? = null) {
        val commandWord = SharedInstance.getString(SP_COMMAND_WORD)
        // An empty saved command word never matches, even against empty input.
        if (commandWord.isNotEmpty() && commandWord == content) {
            actionTemporaryEntryMainMode(true)
            IntentUtil.restartMainActivity(context)
        } else {
            onNotCommand?.invoke()
        }
    }
}
