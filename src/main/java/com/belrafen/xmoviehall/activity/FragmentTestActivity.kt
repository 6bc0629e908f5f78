/*
 * Shows a single Fragment whose class arrives as the serializable extra "frag". The Fragment is
 * created by reflection, which needs a public no-argument constructor.
 */
package com.belrafen.xmoviehall.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belrafen.xmoviehall.R

/**
 * Fragment 测试页面：显示 extra "frag" 给出的 Fragment
 */
class FragmentTestActivity : BaseActivity() {

    override fun getIsDisableStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_fragment_test

    @Suppress("UNCHECKED_CAST")
    override fun initView(savedInstanceState: Bundle?) {
        // If the extra is missing or is not a Class, the container stays empty.
        val fragmentClass = intent.getSerializableExtra("frag") as? Class<out Fragment> ?: return
        // On recreation the FragmentManager restores the fragment itself, so a new one is added
        // only on first creation. commitNow adds it synchronously.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.activity_fragment_test_container, fragmentClass.newInstance())
                .commitNow()
        }
    }

    override fun getServerData() {
    }
}
