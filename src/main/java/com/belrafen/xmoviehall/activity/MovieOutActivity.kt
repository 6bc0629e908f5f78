/*
 * Shows a screen with a toolbar whose back arrow closes the activity and whose title comes from
 * the launching intent. getLayoutId supplies the layout, and initView wires both views.
 */
package com.belrafen.xmoviehall.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.utils.onSafeClick

class MovieOutActivity : BaseActivity() {

    companion object {
        const val KEY_BUNDLE_TITLE = "title"
        const val KEY_BUNDLE_MOVIE_ID = "movie_id"
    }

    override fun getLayoutId(): Int = R.layout.activity_movie_out

    override fun getIsDisableStatusBar(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.ivBarBack).onSafeClick {
            finish()
        }
        // A missing title extra leaves the title blank instead of showing null.
        findViewById<TextView>(R.id.tvBarTitle).text = intent.getStringExtra(KEY_BUNDLE_TITLE) ?: ""
    }

    override fun getServerData() {

    }
}
