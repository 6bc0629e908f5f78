/*
 * Loads a URL into an ImageView with Glide. It silently does nothing when the url is null, when
 * the view has no context, or when that context is an activity that is finishing, or destroyed
 * above API 17. Error and placeholder resources are set on options only when their ids are
 * nonzero, since 0 is the default meaning none.
 */
package com.belrafen.xmoviehall.utils.ext

import android.app.Activity
import android.content.Context
import android.os.Build
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 加载图片
 * @param imageView ImageView 目标控件
 * @param url String?
 * @param errorRes Int 错误占位图
 * @param placeHolder Int 占位图
 * @param options RequestOptions 自定义配置
 */
fun loadUrl(
    imageView: ImageView,
    url: String?,
    errorRes: Int = 0,
    placeHolder: Int = 0,
    options: RequestOptions = RequestOptions(),
) {
    if (url == null) {
        return
    }

    val context: Context? = imageView.context

    // Activity.isDestroyed needs API 17, so the older branch checks isFinishing alone.
    if (Build.VERSION.SDK_INT > 17) {
        if (context == null) {
            return
        }
        if (context is Activity) {
            val activity = context as Activity?
            if (activity!!.isFinishing || activity.isDestroyed) {
                return
            }
        }
    } else {
        if (context == null || context is Activity && context.isFinishing) {
            return
        }
    }

    if (errorRes != 0) {
        options.error(errorRes)
    }
    if (placeHolder != 0) {
        options.placeholder(placeHolder)
    }
    // Glide.with(imageView) ties the request to the lifecycle of the view's host.
    Glide.with(imageView).load(url).apply(options).into(imageView)
}
