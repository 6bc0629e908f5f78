/*
 * Base for the app's fragments. onCreateView inflates getLayoutId() without attaching it to the
 * container, stores the root in mLayoutView and then calls initData, so subclass setup can already
 * find its views. isResume is true only while the fragment is both resumed and shown; onResume,
 * onPause and onHiddenChanged keep it in step.
 */
package com.belrafen.xmoviehall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.belrafen.base.util_lib.LogUtil

abstract class BaseFragment : Fragment(){

    private val TAG = "BaseFragment"

    protected var mLayoutView :View? = null

    protected var isResume : Boolean = false

    protected abstract fun getLayoutId() : Int

    protected abstract fun initData()

    protected fun <T : View> findViewById(viewId: Int) : T {
        // Throws when called before onCreateView has stored the root.
        val layoutView = mLayoutView ?: throw IllegalStateException("make sure find view after create view")
        return layoutView.findViewById(viewId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLayoutView = inflater.inflate(getLayoutId(), container, false)
        initData()
        return mLayoutView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.d(TAG, "onHiddenChanged:${hidden}")
        isResume = !hidden
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    override fun onResume() {
        super.onResume()
        if (isHidden){return}
        isResume = true
    }
}
