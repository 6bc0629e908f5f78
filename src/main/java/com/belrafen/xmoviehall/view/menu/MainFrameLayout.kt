/*
 * Hosts the home screen: a vertical layout whose weighted FrameLayout holds tab fragments above a
 * fixed-height BottomMenu. initData supplies the ordered fragments and menu data. A menu selection
 * calls actionSwitchFragment, which hides the current fragment and adds or shows the one at that
 * index through the activity's support FragmentManager. mCurrFragment carries the shown fragment
 * from one switch to the next, and the fragment work only happens when the context is an
 * AppCompatActivity.
 */
package com.belrafen.xmoviehall.view.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.belrafen.basic.view.screen.getDp
import com.belrafen.xmoviehall.fragment.MineFragment
import com.belrafen.xmoviehall.utils.PkLog
import com.belrafen.xmoviehall.utils.log.VCLogGlobal

/**
 * 首页的布局，包含了底部菜单和 Fragment 内容的layout
 *  Fragment的添加、隐藏和显示都是在这里进行操作
 */
class MainFrameLayout(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    private val TAG = MainFrameLayout::class.java.simpleName
    //Fragment 的内容的FragmentLayout
    private val mContentLayout: FrameLayout

    //底部的NContent切换menu菜单
    private val mBottomMenu: BottomMenu

    // 按顺序的，tab的几个页面信息
    private var mFragmentList: MutableList<Fragment> = arrayListOf()

    // 当前显示的Fragment
    private var mCurrFragment: Fragment? = null

    init {
        orientation = VERTICAL
        mContentLayout = FrameLayout(context).apply {
            // A generated id lets fragment transactions target this container by id.
            id = generateViewId()
        }.apply {
            // Height 0 with weight 1 makes the content fill whatever height the bottom menu
            // leaves.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f)
        }
        mBottomMenu = BottomMenu(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, getDp(49))
        }
        addView(mContentLayout)
        addView(mBottomMenu)

        // 监听底部选择
        mBottomMenu.setOnCheckedChangedListener(object : BottomMenu.OnCheckedChangedListener {
            override fun onMenuItemDoubleClick(index: Int) {}
            override fun onCheckedChanged(index: Int) {
                actionSwitchFragment(index)
            }
        })
        //首页框架布局初始化
        clearFragments()
    }

    /**
     * 首页框架布局初始化
     * 使用 FragmentManager 将已添加到Activity的fragment全部删除
     */
    private fun clearFragments() {
        // Removes, in one committed transaction, every fragment the activity's manager holds when
        // this view is built, so those fragments don't stay next to the ones added later. Does
        // nothing when the context is not an AppCompatActivity.
        getContext().let { context ->
            if (context is AppCompatActivity) {
                context.supportFragmentManager.apply {
                    PkLog.d(TAG, "首页框架布局初始化，fragment数量：" + this.fragments.size)
                    beginTransaction().run {
                        fragments.forEach { fragment ->
                            remove(fragment)
                        }
                        commit()
                    }
                }
            }
        }
    }

    /**
     * 设置页面和底部菜单数据
     * @param fragmentList fragment里有效数据列表
     * @param menuList 底部有效菜单列表
     */
    fun initData(fragmentList: List<Fragment>, menuList: Array<IntArray>? = null) {
        // Replaces the list rather than appending, so tab indexes match the order of fragmentList.
        mFragmentList.clear()
        mFragmentList.addAll(fragmentList)
        mBottomMenu.initMenuList(menuList)
    }

    /**
     * 刷新是否展示底部按钮
     *
     * @param isShow true为展示 ， false为隐藏
     */
    fun actionUpdateBottomMenuShowState(isShow: Boolean) {
        // GONE, unlike INVISIBLE, frees the 49dp, so the weighted content takes the full height.
        mBottomMenu.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 根据 [index] 切换对应的fragment
     *
     * @param index 对应的 [mBottomMenu] 类型的 index 值
     */
    fun actionSwitchFragment(index: Int, isFromUser: Boolean = true) {
        val context = context
        if (context !is AppCompatActivity) return
        // 更新菜单选中状态
        mBottomMenu.setMenuItemSelect(index)
        // Example: with tab 0 shown and tab 1 not yet added, switching to 1 builds
        // hide(tab0).add(container, tab1). Switching back to 0 builds hide(tab1).show(tab0), since
        // tab0 is already added.
        val fmTransaction = context.supportFragmentManager.beginTransaction()
        // index must be within the list given to initData, otherwise this throws.
        val showFragment = mFragmentList[index]
        if (!showFragment.isAdded) {
            if (mCurrFragment == null) {
                fmTransaction.add(mContentLayout.id, showFragment)
            } else {
                fmTransaction.hide(mCurrFragment!!).add(mContentLayout.id, showFragment)
            }
        } else {
            if (mCurrFragment == null) {
                fmTransaction.show(showFragment)
            } else {
                fmTransaction.hide(mCurrFragment!!).show(showFragment)
            }
        }
        // Set before the isFinishing check, so it changes even when the transaction is not
        // committed.
        mCurrFragment = showFragment
        // 个人中心页面的点击日志
        if (index == 2 && showFragment is MineFragment) {
            VCLogGlobal.getInstance().setActionLog("XPH0")
        }
        if (!context.isFinishing) {
            fmTransaction.commitAllowingStateLoss()
            // Runs the transaction right away, so the fragment state is current when the listener
            // below is invoked.
            context.supportFragmentManager.executePendingTransactions()
        }
        onSelectItemMenuListener?.invoke(index,isFromUser)
    }

    /**
     * 获取当前展示的fragment
     */
    fun getCurrShowFragment(): Fragment? {
        return mCurrFragment
    }

    /**
     * 获取当前底部菜单选中位置
     */
    fun getCurrentPosition(): Int {
        return mBottomMenu.getCurrentPosition()
    }

    /**
     * 选择了底部Item时的回调
     */
    var onSelectItemMenuListener:((Int,Boolean)->Unit)? = null
}
