/*
 * Screen with a language row. initData, run after BaseFragment inflates the layout, shows
 * TranslationManager's description of the current language. A tap on the row logs an action
 * carrying that text and opens the language chooser.
 */
package com.belrafen.xmoviehall.fragment

import android.view.View
import android.widget.TextView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.IntentUtil
import com.belrafen.xmoviehall.utils.TranslationManager
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

class MineFragment : BaseFragment(), View.OnClickListener {

    lateinit var rl_choose_language: View
    lateinit var tv_now_language: TextView
    val TAG = "MineFragment"

    override fun getLayoutId(): Int = R.layout.fragment_mine_new

    override fun initData() {
        rl_choose_language = findViewById(R.id.rl_choose_language)
        tv_now_language = findViewById(R.id.tv_now_language)
        rl_choose_language.setOnClickListener(this)

        // The text is set only here, so it reflects a language change only when the view is
        // created again; onResume leaves it untouched.
        tv_now_language.text = TranslationManager.systemLanguageDescripe()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rl_choose_language -> {
                //log
                VCLogGlobal.getInstance().setActionLog("XPL0|" + tv_now_language.text)
                IntentUtil.jumpChooseLanguageActivity(activity)
            }
            else -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }
}
