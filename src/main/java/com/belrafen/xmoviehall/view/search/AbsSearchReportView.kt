/*
 * Provides a button that submits the current search text as a wished-for movie. Subclasses supply
 * the layout, the icon and text view ids, both captions and the source value. The base inflates
 * the layout, sends the request on click, and switches to a clicked, non-clickable look once the
 * server reports the wish was added. setSearchKey stores new text and restores the default look,
 * so each new keyword can be submitted.
 */
package com.belrafen.xmoviehall.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belrafen.basic.view.util.getColor
import com.belrafen.xmoviehall.R
import com.belrafen.xmoviehall.entity.search.PostSearchWishEntity
import com.belrafen.xmoviehall.entity.search.PostSearchWishResultEntitySearch
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.AppUtil
import com.belrafen.xmoviehall.utils.PumpkinParameters
import com.belrafen.xmoviehall.utils.StringUtils
import com.belrafen.xmoviehall.utils.UserInfoGlobal

import cn.belrafen.base.util_lib.toast.ToastUtil

import com.belrafen.base.library.NetLibrary

import retrofit2.Call
import retrofit2.Response

/**
 * 推荐想看的基类
 */
abstract class AbsSearchReportView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Property initializers such as onClickListener run after super and before this body, so
        // init attaches a non-null listener. The abstract getters called from init run before any
        // subclass property is initialized.
        init(context, attrs)
    }

    private lateinit var iconView: ImageView
    private lateinit var textView: TextView
    private lateinit var clickView: View

    /**
     * 记录将要提交的电影名称
     */
    private var searchText = ""

    /**
     * 恢复默认状态
     */
    fun defaultState() {
        // Re-enables the clicks that clickedState turned off.
        clickView.isClickable = true
        textView.setTextColor(getColor(R.color.color_efefef))
        textView.text = getNorTextStr()
        iconView.setImageResource(R.drawable.wish_list_nor)
    }

    /**
     * 点击之后的后的显示状态
     */
    private fun clickedState() {
        // Turning off clicks keeps the same keyword from being submitted again until defaultState
        // runs.
        clickView.isClickable = false
        textView.setTextColor(getColor(R.color.color_f42c2c))
        textView.text = getClickedTextStr()
        iconView.setImageResource(R.drawable.wish_list_pre)
    }

    /**
     * 默认状态的文案信息
     */
    abstract fun getNorTextStr(): String

    /**
     * 点击过后的状态的文案信息
     */
    abstract fun getClickedTextStr(): String

    /**
     * 根据页面，获取来源
     */
    abstract fun getWishSource(): Int

    /**
     * 获取资源ID
     */
    abstract fun getLayoutResId(): Int

    /**
     * 获取图片的View的ID
     */
    abstract fun getIconViewResId(): Int

    /**
     * 获取文字的说明的ID
     */
    abstract fun getTextViewResId(): Int

    /**
     * 初始化View
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(getLayoutResId(), this)
        iconView = findViewById(getIconViewResId())
        textView = findViewById(getTextViewResId())
        // Every subclass layout must contain a view with this id, or this assignment to a non-null
        // lateinit throws.
        clickView = findViewById(R.id.view_abs_search_click_view)
        clickView.setOnClickListener(onClickListener)
    }

    /**
     * 设置点击的监听事件
     */
    private val onClickListener = View.OnClickListener {
        val postSearchWishEntity = PostSearchWishEntity()
        postSearchWishEntity.user_id = UserInfoGlobal.getInstance().getUserId()
        postSearchWishEntity.app_version = AppUtil.getVersion(context)
        postSearchWishEntity.platform = PumpkinParameters.platform
        postSearchWishEntity.wish_source = getWishSource()
        postSearchWishEntity.channel = NetLibrary.getChannel()
        postSearchWishEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId()
        postSearchWishEntity.status = 1
        // The keyword is encoded through StringUtils before sending. searchText stays empty until
        // setSearchKey gives it a value.
        postSearchWishEntity.wish_movie_name = StringUtils.setEncoderText(searchText)
        getApiServiceInstance().wishMovie(postSearchWishEntity)
            .enqueue(object : BaseRetrofitCallBack<PostSearchWishResultEntitySearch.ContentBean>() {
                override fun onSuccess(
                    call: Call<PostSearchWishResultEntitySearch.ContentBean>,
                    response: Response<PostSearchWishResultEntitySearch.ContentBean>,
                    entity: PostSearchWishResultEntitySearch.ContentBean
                ) {
                    // Only a successful response with add_status set changes the look. Otherwise
                    // the view stays in its default, clickable state.
                    if (entity.isAdd_status) {
                        clickedState()
                        ToastUtil.showToast(R.string.already_submit, 3000)
                    }
                }
            })
    }

    // 设置关键词
    fun setSearchKey(searchKey: String?) {
        // A null key is ignored, which leaves the previous keyword and the current look in place.
        if (searchKey == null) {
            return
        }
        this.searchText = searchKey
        // 并复原状态
        defaultState()
    }

}
