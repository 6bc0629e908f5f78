/*
 * Gives callers one entry point to teenager mode by forwarding each call to
 * TeenagersLooperManager, TeenagersSharedUtil or the top-level rules in TeenagersUtils. Storage
 * keys and timer handling stay hidden from the caller.
 */
package cn.belrafen.base.util_lib.teenager

/**
 * desc   : 对外提供与具体Service进行交互的内容，比如启动，关闭，等等~~~
 * 对于整体功能的使用者来说，不需要考虑实现的细节，只需要具体的和上层的Service交互就行了
 */
object TeenagersConfigWithService {

    /**
     * 设置青少年模式的回调监听
     * @param listener 设置青少年模式的回调监听
     */
    fun setTeenagerLookTimeListener(listener: TeenagersLooperManager.TimeLooperListener) {
        // This goes through the companion setter. A null listener cancels pending ticks and window
        // checks, and a non-null one schedules the window check and may call back at once.
        TeenagersLooperManager.listener = listener
    }

    /**
     * 是否打开了青少年模式
     */
    fun isOpenTeenagersMode() = TeenagersSharedUtil.isOpenTeenagersMode()

    /**
     * 从本地存储进行青少年模式的变更
     * @param isOpen 是否打开了青少年模式
     */
    fun setOpenTeenagersMode(isOpen: Boolean) {
        TeenagersSharedUtil.setOpenTeenagersMode(isOpen)
    }

    /**
     * 触发更新最近一次展示青少年模式弹窗的时间
     */
    fun updateTeenagersLastShowDialogTime() {
        TeenagersSharedUtil.updateTeenagersLastShowDialogTime()
    }

    /**
     * 大人模式下应该使用的青少年模式的判断逻辑
     * 如何青少年模式已经开启了，那么肯定返回<false>, 不需要弹窗了
     * 如果没有开启就需要判断持续时间，以及上次最近是否已经关闭了对应的弹窗，有了一个时间间隔后才会开启
     * @return  是否应该展示青少年模式的选择开启的弹窗
     */
    fun shouldSignTeenagersModeSelectView() = shouldShowTeenagersModeSelectView()
}
