/*
 * Language picker. It lists five fixed languages and marks the one matching the system language.
 * Tapping another language first records it as the pending setting, then asks TranslationManager
 * to download that language. Only on success does it store the active language, rebuild the
 * translator and restart the main screen.
 */
package com.belrafen.xmoviehall.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.shared.SharedInstance
import cn.belrafen.base.util_lib.toast.ToastUtil
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.ChooseLanguageEntity
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.TranslationManager
import com.belrafen.xmoviehall.utils.onSafeClick

/**
 * 选择语言：下标即 SP_CONSTANTS_CHOOSE_LANGUAGE 的值（0 en，1 zh，2 ko，3 ja，4 th）
 */
class ChooseLanguageActivityKt : BaseActivity() {

    /**
     * Built once per activity. Each entry's type is its index, so "ko" gets 2. At most one entry
     * is selected, and none is if the system language is not among the five.
     */
    private val languageList = listOf(
        "en" to "English", "zh" to "中文-简体", "ko" to "한국어", "ja" to "日本語", "th" to "ภาษาไทย"
    ).mapIndexed { index, (typeString, content) ->
        ChooseLanguageEntity().apply {
            type = index
            this.typeString = typeString
            this.content = content
        }.setSelected(typeString == TranslationManager.systemLanguageType())
    }

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_choose_language

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.ivBarBack).onSafeClick { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.rvList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = languageList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_language, parent, false)) {}

            // Holders are reused across positions, so text, icon visibility and click handler are
            // all set again on every bind.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val entity = languageList[position]
                holder.itemView.findViewById<TextView>(R.id.tvTitle).text = entity.content
                holder.itemView.findViewById<View>(R.id.ivSelectIcon).visibility = if (entity.isSelected) View.VISIBLE else View.GONE
                holder.itemView.onSafeClick { chooseLanguage(entity) }
            }
        }
    }

    /**
     * 先下载所选语言的翻译模型，成功后再切换语言并重启首页
     */
    private fun chooseLanguage(entity: ChooseLanguageEntity) {
        // Tapping the language that is already selected does nothing.
        if (entity.isSelected) return
        // This key is written before the download. If the download fails, it keeps the new index
        // while SP_CONSTANTS_CHOOSE_LANGUAGE stays unchanged.
        SharedInstance.putInt("SP_CONSTANTS_CHOOSE_LANGUAGE_SETTING", entity.type)
        TranslationManager.downloadLanguageForSetting(object : TranslationManager.DownloadLanguageListener {
            override fun downloadSuccess() {
                SharedInstance.putInt("SP_CONSTANTS_CHOOSE_LANGUAGE", entity.type)
                // Runs after the new language is stored, then restarts the main activity.
                TranslationManager.resetCreateTranslator()
                IntentUtil.restartMainActivity(this@ChooseLanguageActivityKt)
            }

            override fun downloadFailure() {
                ToastUtil.showToast("请检查您的网络～")
            }
        })
    }

    /**
     * This screen makes no server request.
     */
    override fun getServerData() {
    }
}
