/*
 * Inflates the subclass's layout and then runs the subclass hooks in a fixed order inside
 * onCreateView: initView first, then getServerData. The inflated view is stored in mView before
 * either hook runs, so both hooks and findViewById can use it.
 */
package cn.belrafen.base.util_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * fragment基类
 *
 */
abstract class BaseFragmentLibrary : Fragment() {

    /**
     * View对象
     */
    protected lateinit var mView: View

    /**
     * 返回布局ID
     *
     * 使用inflater创建
     *
     */
    abstract fun getLayoutId(): Int

    /**
     * 进行一些界面的初始化操作
     *
     * 在getLayoutId，即onCreateView之后
     * 在getServerData之前
     *
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 进行网络数据的加载操作
     *
     * 在initView之后
     *
     */
    abstract fun getServerData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(
            getLayoutId(),
            container,
            false
        )

        initView(savedInstanceState)

        getServerData()

        return mView
    }

    /**
     * 填充View或获取View
     * @param resId view的ID
     * @param T 泛型
     * @return 封装好的View对象
     */
    protected fun <T : View> findViewById(resId: Int): T {
        // mView is lateinit, so calling this before onCreateView throws
        // UninitializedPropertyAccessException.
        return mView.findViewById(resId)
    }
}
