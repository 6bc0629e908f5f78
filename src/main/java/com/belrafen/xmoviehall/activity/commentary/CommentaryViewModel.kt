/*
 * Holds the commentary video list and login results for the screens. Two network calls post their
 * outcomes into LiveData that views read through the observer getters. The list call posts the
 * parsed entity, or null on failure. The login call builds a request from the test credentials and
 * device identifiers, then posts either the response or an empty UserLoginEntity. The class also
 * keeps a current position, a list data source and an episode list that it never fills itself.
 */
package com.belrafen.xmoviehall.activity.commentary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.xmoviehall.application.PumpkinApplication
import com.belrafen.xmoviehall.entity.VideoNarrateResultEntity
import com.belrafen.xmoviehall.entity.login.UserLoginEntity
import com.belrafen.xmoviehall.entity.login.req.LoginPostEntity
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack
import com.belrafen.xmoviehall.net.getApiServiceInstance
import com.belrafen.xmoviehall.utils.DeviceUtils

import retrofit2.Call
import retrofit2.Response

class CommentaryViewModel : ViewModel(), LifecycleEventObserver {
    var mCurrentPos = 0

    val TAG = CommentaryViewModel::class.java.simpleName

    /**
     * Seeded once with the value of mCurrentPos at construction, which is 0; nothing here writes
     * to it afterwards.
     */
    private val _currentPosLiveData = UnPeekLiveData<Int>(mCurrentPos)

    val mListDataSource = ListDataSource()

    /**
     * 剧集列表
     */
    val dataList: MutableList<VideoNarrateResultEntity.DataBean> = ArrayList()

    private val _videoNarrateEntityLiveData = UnPeekLiveData<VideoNarrateResultEntity>()
    private val _loginLiveData = MutableLiveData<UserLoginEntity>()

    /**
     * The defaults fetch page 1 with 20 items. Observers receive null on any failure, so they must
     * handle a null value. Setting value directly relies on Retrofit delivering callbacks on the
     * main thread, which is its Android default.
     */
    fun loadCommentaryVideoList(pageNo: Int = 1, pageSiz: Int = 20) {
        getApiServiceInstance()
            .get_commentary_video_list(pageNo, pageSiz)
            .enqueue(object : BaseRetrofitCallBack<VideoNarrateResultEntity>() {
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<VideoNarrateResultEntity>,
                    throwable: Throwable
                ) {
                    _videoNarrateEntityLiveData.value = null
                }

                override fun onSuccess(
                    call: Call<VideoNarrateResultEntity>,
                    response: Response<VideoNarrateResultEntity>,
                    entity: VideoNarrateResultEntity
                ) {
                    _videoNarrateEntityLiveData.value = entity
                }
            })
    }

    /**
     * The request combines the fixed test credentials with identifiers read from HttpHeadersSaver
     * and DeviceUtils.
     */
    fun login() {
        // Credentials come from ACCOUNT and VERIFY_CODE. os and area_code are fixed
        // values.
        val postEntity = LoginPostEntity(
            phone = ACCOUNT,
            code = VERIFY_CODE,
            android_id = HttpHeadersSaver.getAndroidId(),
            device_type = HttpHeadersSaver.getDeviceType(),
            HttpHeadersSaver.errorMessage(),
            imei = HttpHeadersSaver.getIMEI(),
            oaid = HttpHeadersSaver.oaId(),
            os = "Android",
            os_version = DeviceUtils.getSystemVersion(),
            mac_address = HttpHeadersSaver.getMacAddress(PumpkinApplication.getInstance()),
            area_code = "+86"

        )

        // On failure an empty UserLoginEntity is posted instead of null, so observers always get a
        // non-null object and must check its contents to tell failure from success.
        getApiServiceInstance()
            .login_v5(postEntity)
            .enqueue(object : BaseRetrofitCallBack<UserLoginEntity>() {
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<UserLoginEntity>,
                    throwable: Throwable
                ) {
                    _loginLiveData.value = UserLoginEntity();
                }

                override fun onSuccess(
                    call: Call<UserLoginEntity>,
                    response: Response<UserLoginEntity>,
                    entity: UserLoginEntity
                ) {
                    _loginLiveData.value = entity
                }
            })

    }

    /**
     * These getters return the LiveData objects themselves, so callers can write to them as well
     * as observe them.
     */
    fun observerCurrentPosition() = _currentPosLiveData

    fun observerVideoNarrateEntity() = _videoNarrateEntityLiveData

    fun observerLogin() = _loginLiveData

    /**
     * Empty, so using this model as a lifecycle observer has no effect.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }
}
