/*
 * Wraps Glide so callers can load a URL, resource or GIF into an ImageView, a SimpleTarget or only
 * the cache, each with a preset scale, placeholder, error image, transition and disk-cache choice.
 * Every method builds a complete request from Glide.with(...) to into(...) or preload(), so the
 * methods share no state and can be called in any order. Most methods return early on a null view,
 * a missing URL or a finishing Activity. The blur loaders use GlideBlurTransformer: it
 * center-crops, then blurs with RSBlur and falls back to FastBlur.
 */
package cn.belrafen.base.util_lib.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.renderscript.RSRuntimeException
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorInt

import cn.belrafen.base.util_lib.UtilLibrary
import cn.belrafen.base.util_lib.screen.ResolutionUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target

import java.security.MessageDigest

object GlideUtil {
    private const val TAG = "GlideUtil"

    /**
     * 加载图片，居中裁剪
     */
    @JvmStatic
    @JvmOverloads
    fun loadCircleUrl(
        imageView: ImageView?,
        url: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        diskCacheStrategy: DiskCacheStrategy? = null
    ) {
        // A null view is ignored silently, so callers can pass a view that may not be bound yet.
        if (imageView == null) return
        Glide.with(imageView.context)
            .load(url)
            .placeholder(placeHolder)
            .dontAnimate()
            .centerCrop()
            .apply {
                // A null strategy leaves Glide's default disk caching in place.
                if (diskCacheStrategy != null) diskCacheStrategy(diskCacheStrategy)
            }
            .error(errorRes)
            .into(imageView)
    }

    /**
     * 加载居中的图片
     */
    @JvmStatic
    @JvmOverloads
    fun loadFitCenterUrl(
        imageView: ImageView?,
        url: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        diskCacheStrategy: DiskCacheStrategy? = null
    ) {
        if (imageView == null) return
        Glide.with(imageView.context)
            .load(url)
            .placeholder(placeHolder)
            .fitCenter()
            .apply {
                if (diskCacheStrategy != null) diskCacheStrategy(diskCacheStrategy)
            }
            .error(errorRes)
            .into(imageView)
    }

    /**
     * 直接加载到ImageView去
     */
    @JvmStatic
    @JvmOverloads
    fun loadImageViewLoadingFitCenter(imageView: ImageView?, url: String?, placeHolder: Int, errorRes: Int,
                                      vararg options: RequestOptions?, diskCacheStrategy: DiskCacheStrategy? = DiskCacheStrategy.RESOURCE) {
        // All Glide exceptions in this method are caught and printed, so a bad request never
        // reaches the caller.
        if (imageView == null) return
        try {
            if (options.isNotEmpty()) {

                Glide.with(imageView.context)
                    .load(url)
                    .placeholder(placeHolder)
                    .dontAnimate()
                    .fitCenter()
                    .apply {
                        // Only options[0] is applied, after the disk strategy, so it can override
                        // that strategy. Extra vararg entries are ignored, and a null first entry
                        // adds nothing.
                        if (diskCacheStrategy != null) diskCacheStrategy(diskCacheStrategy)
                        options[0]?.also {
                            apply(it)
                        }
                    }
                    .error(errorRes)
                    .into(imageView)
            } else {
                Glide.with(imageView.context)
                    .load(url)
                    .placeholder(placeHolder)
                    .dontAnimate()
                    .fitCenter()
                    .apply {
                        if (diskCacheStrategy != null) diskCacheStrategy(diskCacheStrategy)
                    }
                    .error(errorRes)
                    .into(imageView)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载圆角图像
     */
    @JvmStatic
    @JvmOverloads
    fun loadRounderUrl(
        imageView: ImageView?,
        url: String?,
        rounderSize: Float,
        errorRes: Int = 0,
        placeHolder: Int = 0
    ) {
        // The corner radius is given in dp and converted to pixels with the view's context, since
        // RoundedCorners takes an integer pixel radius.
        if (imageView == null) return
        Glide.with(imageView.context)
            .load(url)
            .placeholder(placeHolder)
            .apply(
                RequestOptions().dontAnimate().transform(
                    RoundedCorners(
                        ResolutionUtil.dp2px(
                            imageView.context,
                            rounderSize
                        )
                    )
                )
            )
            .error(errorRes)
            .into(imageView)
    }

    /**
     * 加载图片到target中，居中裁剪
     */
    @JvmStatic
    @JvmOverloads
    fun loadSimpleCircleUrl(
        target: SimpleTarget<Drawable>,
        context: Context,
        url: String?,
        errorRes: Int = 0,
        placeHolder: Int = 0,
        diskCacheStrategy: DiskCacheStrategy? = null
    ) {
        Glide.with(context)
            .load(url)
            .apply {
                // These calls run inside Kotlin's apply on the request builder. Center-crop, no
                // animation and the optional disk strategy are set before the placeholder and
                // error.
                centerCrop()
                dontAnimate()
                if (diskCacheStrategy != null) diskCacheStrategy(diskCacheStrategy)
            }
            .placeholder(placeHolder)
            .error(errorRes)
            .into(target)
    }

    /**
     * 加载图片
     */
    @JvmStatic
    fun loadUrlLoading(imageView: ImageView?, url: String?) {
        // Unlike most loaders here, this one sets no placeholder or error image. The cross-fade is
        // the only option it adds.
        if (imageView == null) return
        try {
            Glide.with(imageView.context)
                .load(url)
                .transition(
                    DrawableTransitionOptions().crossFade()
                )
                .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 载入图片，保存到磁盘中
     */
    @JvmStatic
    @JvmOverloads
    fun loadUrlWithSaveDisk(
        imageView: ImageView?,
        url: String?,
        placeHolder: Int = 0,
        errorRes: Int = 0
    ) {
        if (imageView == null) return
        // DiskCacheStrategy.ALL keeps both the downloaded data and the fit-center result on disk,
        // so later loads of the same URL at the same size can skip the network.
        Glide.with(imageView.context)
            .load(url)
            .fitCenter()
            .dontAnimate()
            .placeholder(placeHolder)
            .error(errorRes)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }

    /**
     * 预加载图片
     */
    @JvmStatic
    @JvmOverloads
    fun preLoadUrl(
        view: View?,
        url: String?,
        priority: Priority? = null,
        listener: RequestListener<Drawable>? = null,
        options: RequestOptions? = null,
        beforeAop: ((RequestManager) -> Unit)? = null,
        aop: ((RequestBuilder<Drawable>) -> Unit)? = null
    ) {
        // A null or empty URL starts no request at all, so nothing is cached.
        if (url.isNullOrEmpty()) return
        (view?.let { Glide.with(it) } ?: Glide.with(UtilLibrary.getApp())).let {
            // When a view is given, the request is tied to that view's lifecycle. Otherwise it
            // uses the application returned by UtilLibrary.getApp(). beforeAop sees the
            // RequestManager before load(url), so it can change settings that affect the builder
            // created next.
            if (beforeAop != null) it.apply(beforeAop)
            it.load(url).let { builder ->
                if (priority != null) builder.priority(priority)
                if (listener != null) builder.listener(listener)
                if (options != null) builder.apply(options)
                // aop runs last, after priority, listener and options, so its changes to the
                // builder win over those arguments.
                if (aop != null) aop(builder)
                // preload() fetches into Glide's caches with no view target, so a later load of
                // the same URL can be served from cache.
                builder.preload()
            }
        }
    }

    /**
     * 加载图片的时候替换url里的宽高参数是图片展示对应的宽高参数
     */
    fun getHandleWHUrl(url: String?, width: Int, height: Int): String? {
        // A null URL gives an empty string, not null, even though the return type is nullable.
        if (url == null) return ""
        var resUrl = url
        // Every occurrence of each token is replaced. For example, "a?w=<width>&h=<height>" with
        // width 200 and height 100 becomes "a?w=200&h=100". A URL without the tokens is returned
        // unchanged.
        if (resUrl.contains("<width>")) {
            resUrl = resUrl.replace("<width>", width.toString())
        }
        if (resUrl.contains("<height>")) {
            resUrl = resUrl.replace("<height>", height.toString())
        }
        return resUrl
    }
    fun loadBlurImage(imageView: ImageView?, url: String?) {
        if (imageView == null) return
        try {
            // Radius 100 with sampling 1 blurs the center-cropped image at full output size.
            Glide.with(imageView.context)
                .load(url)
                .dontAnimate()
                .apply(RequestOptions.bitmapTransform(GlideBlurTransformer(imageView.context, 100, 1)))
                .into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The context argument reaches only the blur transformer, where RSBlur receives it. The
     * request itself is bound to the view's own context.
     */
    fun loadBlurImageWithOutWait(context: Context?, url: String?, imageView: ImageView,vararg options: RequestOptions?) {
        try {
            if(options.isNotEmpty()) {
                // A copy of the view's current drawable is the placeholder, so the old image stays
                // visible until the blurred one cross-fades in.
                Glide.with(imageView.context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(GlideBlurTransformer(context, 100, 1)))
                    .placeholder(snapshotDrawable(imageView))
                    .transition(
                        DrawableTransitionOptions().crossFade()
                    )
                    .apply {
                        // As in loadImageViewLoadingFitCenter, only the first extra RequestOptions
                        // is used. It is applied last, so it can replace the blur transform or the
                        // placeholder set above.
                        options[0]?.let {
                            apply(it)
                        }
                    }
                    .into(imageView)
            }else {
                Glide.with(imageView.context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(GlideBlurTransformer(context, 100, 1)))
                    .placeholder(snapshotDrawable(imageView))
                    .transition(
                        DrawableTransitionOptions().crossFade()
                    )
                    .into(imageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies what the view shows now into a new bitmap, so the placeholder stays valid after Glide
     * clears or recycles the view's current drawable.
     */
    private fun snapshotDrawable(imageView: ImageView): Drawable? {
        // An empty view gives a null placeholder, so Glide shows nothing until the blurred image
        // arrives.
        val drawable = imageView.drawable ?: return null
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        // Drawables without an intrinsic size return -1, for example ColorDrawable. They cannot
        // size a bitmap, so the original drawable is returned as it is.
        if (w <= 0 || h <= 0) return drawable
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val bounds = drawable.copyBounds()
        // Drawing needs bounds matching the bitmap. The original bounds are saved first and
        // restored after, because the view still draws this drawable with its own layout bounds.
        drawable.setBounds(0, 0, w, h)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = bounds
        return BitmapDrawable(imageView.resources, bitmap)
    }

    /**
     * A Glide BitmapTransformation that center-crops to the target size and then blurs. radius is
     * passed to the blur routines, and sampling divides the bitmap's width and height before
     * blurring.
     */
    class GlideBlurTransformer(private val context: Context?, private val radius: Int,private val sampling: Int) : BitmapTransformation() {
        /**
         * 模糊处理bitmap
         */
        private fun blurBitmap(pool: BitmapPool, source: Bitmap?): Bitmap? {
            if (source == null) return null
            val width = source.width
            val height = source.height
            // sampling must be positive, because zero throws ArithmeticException. For example, a
            // 1080x720 source with sampling 2 gives a 540x360 bitmap, and the canvas scale of 1/2
            // below draws the whole source into it. With sampling 1 the sizes match and the scale
            // is 1.
            val scaledWidth = width / sampling
            val scaledHeight = height / sampling
            // The target bitmap comes from Glide's BitmapPool, so it may be a reused bitmap rather
            // than a new allocation.
            var bitmap = pool[scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888]
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                canvas.scale(1 / sampling.toFloat(), 1 / sampling.toFloat())
                val paint = Paint()
                // FILTER_BITMAP_FLAG smooths the downscale, so the smaller copy is filtered
                // instead of made of dropped pixels.
                paint.flags = Paint.FILTER_BITMAP_FLAG
                canvas.drawBitmap(source, 0f, 0f, paint)
                // RSBlur is tried only from API 18 (JELLY_BEAN_MR2). If RenderScript throws
                // RSRuntimeException, or the device is older, FastBlur.blur is used instead. The
                // true argument is passed through to FastBlur unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    try {
                        bitmap =
                            RSBlur.blur(context, bitmap, radius)
                    } catch (e: RSRuntimeException) {
                        bitmap =
                            FastBlur.blur(bitmap, radius, true)
                    }
                } else {
                    bitmap = FastBlur.blur(bitmap, radius, true)
                }
            }
            return bitmap
        }

        /**
         * The crop runs first, so the blur works on a bitmap of the output size, not the full
         * source. The blur then covers exactly the pixels that will be shown.
         */
        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap? {
            // 先进行裁剪
            val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
            // 再进行模糊处理
            return blurBitmap(pool, bitmap)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        }

    }
    /**
     * The border width and color go to GlideCircleTransform. RESOURCE caching stores the
     * transformed image on disk, so the transform does not run again for the same size.
     */
    fun loadColorBorderUrl(imageView: ImageView?, url: String?, width: Int,@ColorInt borderColor: Int,
                           placeHolder: Int = 0, errorRes: Int = 0
    ) {
        if (imageView == null) return
        Glide.with(imageView.context)
            .load(url)
            .dontAnimate()
            .placeholder(placeHolder)
            .error(errorRes)
            .centerCrop()
            .transform(GlideCircleTransform(imageView.context, width, borderColor))
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(imageView)
    }


    /**
     * 加载gif图片
     */
    @JvmOverloads
    fun loadGifRes(imageView: ImageView, gifRes: Int, errorRes: Int = 0, placeHolder: Int = 0, loopCount: Int = 0) {
        // Glide.with rejects a destroyed Activity, so the load is skipped while the Activity is
        // finishing or destroyed. The isDestroyed check runs only on API levels above 17. Older
        // devices are checked only for isFinishing.
        val context = if (Build.VERSION.SDK_INT > 17) {
            if (imageView.context == null) return
            if (imageView.context is Activity) {
                val activity = imageView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            imageView.context
        } else {
            if (!(imageView.context == null || imageView.context is Activity && (imageView.context as Activity).isFinishing)) {
                imageView.context
            } else {
                return
            }
        }
        val options = RequestOptions()
        // A value of 0 means no error image. The same holds for placeHolder below, so nothing is
        // applied for zero.
        if (errorRes !=0){
            options.error(errorRes)
        }
        if (placeHolder !=0){
            options.placeholder(placeHolder)
        }
        // asGif() makes the request decode only GIF data. A non-GIF resource therefore fails and
        // shows errorRes if one was set.
        Glide.with(imageView)
            .asGif()
            .load(gifRes)
            .apply(options)
            .into(imageView)
    }

    /**
     * 先加载静态图，加载结束后再加载gif图片
     */
    @JvmOverloads
    fun loadImgThenLoadGif(imageView: ImageView, staticImageUrl: String?, gifUrl: String? = null, errorRes: Int = 0,
                           staticImageLoadListener : (() -> Unit)? = null
                           ) {
        val context = if (Build.VERSION.SDK_INT > 17) {
            if (imageView.context == null) return
            if (imageView.context is Activity) {
                val activity = imageView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            imageView.context
        } else {
            if (!(imageView.context == null || imageView.context is Activity && (imageView.context as Activity).isFinishing)) {
                imageView.context
            } else {
                return
            }
        }
        // A null or empty static URL returns before any request, so the GIF is not loaded either.
        if (staticImageUrl == null || staticImageUrl.isEmpty()) return
        val options = RequestOptions()
        // errorRes doubles as the placeholder, so the same image shows while loading and after a
        // failure.
        if (errorRes !=0){
            options.error(errorRes)
            options.placeholder(errorRes)
        }
        // The static image is loaded as a Bitmap first. Its listener then chains the GIF load, so
        // the still frame shows until the GIF replaces it.
        Glide.with(imageView)
            .asBitmap()
            .load(staticImageUrl)
            .apply(options)
            .listener(object : RequestListener<Bitmap> {
                // A failed static image still leads to a GIF attempt, with errorRes as both its
                // error and placeholder image.
                private fun reloadGifAfterFailure(imageView: ImageView, gifUrl: String?, errorRes: Int) {
                    //如果静态图失败了，也要去试一头加载gif
                    loadGifUrl(imageView, gifUrl, errorRes, errorRes)
                }

                private fun loadGifAfterResourceReady(resource: Bitmap?, staticImageLoadListener : (() -> Unit)?, imageView: ImageView, gifUrl: String?, errorRes: Int) {
                    // The callback runs only when a bitmap actually arrived. The GIF load that
                    // follows runs in either case.
                    if (resource != null && staticImageLoadListener !=null){
                        staticImageLoadListener()
                    }
                    loadGifUrl(imageView, gifUrl, errorRes, errorRes)
                }
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    // The GIF request is posted to the view's queue, so it starts after this
                    // callback returns instead of inside Glide's request callback. Returning false
                    // lets Glide still show the error image.
                    imageView.post {
                        reloadGifAfterFailure(imageView, gifUrl, errorRes)
                    }
                    return false
                }
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the bitmap into the view before the posted
                    // GIF load runs. loadGifUrl returns early when gifUrl is null or empty, so the
                    // static image then stays.
                    imageView.post { loadGifAfterResourceReady(resource, staticImageLoadListener, imageView, gifUrl, errorRes) }
                    return false
                }
            })
            .into(imageView)
    }

    /**
     * 加载gif图片
     */
    @JvmOverloads
    fun loadGifUrl(imageView: ImageView, url: String?, errorRes: Int = 0, placeHolder: Int = 0, loopCount: Int = 0) {
        val context = if (Build.VERSION.SDK_INT > 17) {
            if (imageView.context == null) return
            if (imageView.context is Activity) {
                val activity = imageView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            imageView.context
        } else {
            if (!(imageView.context == null || imageView.context is Activity && (imageView.context as Activity).isFinishing)) {
                imageView.context
            } else {
                return
            }
        }
        // A null or empty URL leaves the view as it is, with no placeholder or error image.
        if (url == null || url.isEmpty()) return
        val options = RequestOptions()
        if (errorRes !=0){
            options.error(errorRes)
        }
        if (placeHolder !=0){
            options.placeholder(placeHolder)
        }
        // No asGif() is used here, so Glide picks the type from the data. A GIF plays as an
        // animation and any other image shows as a still.
        Glide.with(imageView)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    @JvmOverloads
    fun loadUrl(imageView: ImageView, url: String?, errorRes: Int = 0, placeHolder: Int = 0) {
        // A null URL leaves the view unchanged. An empty URL with an error image shows that image
        // directly, without going through Glide. An empty URL with errorRes 0 still goes to Glide.
        if (url == null) return
        if (url == "" && errorRes != 0) {
            imageView.setImageResource(errorRes)
            return
        }
        val context = if (Build.VERSION.SDK_INT > 17) {
            if (imageView.context == null) return
            if (imageView.context is Activity) {
                val activity = imageView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            imageView.context
        } else {
            if (!(imageView.context == null || imageView.context is Activity && (imageView.context as Activity).isFinishing)) {
                imageView.context
            } else {
                return
            }
        }
        val options = RequestOptions()
        if (errorRes !=0){
            options.error(errorRes)
            // The error image is also the default placeholder, and a nonzero placeHolder replaces
            // it. For example, errorRes A with placeHolder 0 shows A while loading, and with
            // placeHolder B it shows B.
            options.placeholder(errorRes)
        }
        if (placeHolder !=0){
            options.placeholder(placeHolder)
        }
        Glide.with(imageView)
            .load(url)
            .apply(options)
            .into(imageView)
    }

    /**
     * 加载静态图，不加载动图，用于一些特定的场景
     */
    @JvmOverloads
    fun loadUrlAsBitmap(imageView: ImageView, url: String?, errorRes: Int = 0, placeHolder: Int = 0) {
        if (url == null) return
        val context = if (Build.VERSION.SDK_INT > 17) {
            if (imageView.context == null) return
            if (imageView.context is Activity) {
                val activity = imageView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            imageView.context
        } else {
            if (!(imageView.context == null || imageView.context is Activity && (imageView.context as Activity).isFinishing)) {
                imageView.context
            } else {
                return
            }
        }
        val options = RequestOptions()
        if (errorRes !=0){
            options.error(errorRes)
        }
        if (placeHolder !=0){
            options.placeholder(placeHolder)
        }
        // asBitmap() decodes only a still image, so an animated GIF shows a single frame.
        Glide.with(imageView)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(imageView)
    }

    @JvmOverloads
    fun loadUrl(imageView: ImageView, url: String?, listener:RequestListener<Drawable>, errorRes: Int = 0, placeHolder: Int = 0,
                options: RequestOptions = RequestOptions()) {

        // Same guards as the other loadUrl, except that an empty URL is always passed to Glide.
        if (url==null) return
        val context = if (Build.VERSION.SDK_INT > 17) {
            if (imageView.context == null) return
            if (imageView.context is Activity) {
                val activity = imageView.context as Activity
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
            }
            imageView.context
        } else {
            if (!(imageView.context == null || imageView.context is Activity && (imageView.context as Activity).isFinishing)) {
                imageView.context
            } else {
                return
            }
        }
        // The error and placeholder are set on the options object before it is applied. When the
        // caller passes no options, a new RequestOptions is created for each call.
        if (errorRes !=0){
            options.error(errorRes)
        }
        if (placeHolder !=0){
            options.placeholder(placeHolder)
        }
        // The listener is attached before the options are applied. It gets the load callbacks for
        // this request, and its return value decides whether Glide still sets the result into the
        // view.
        Glide.with(imageView)
            .load(url)
            .listener(listener)
            .apply(options)
            .into(imageView)
    }
}
