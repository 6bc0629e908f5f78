/*
 * Loads the app's remote configuration and spreads it across the app. A conf request yields a
 * ConfigEntity; getConfig issues it itself, while getConfCall and getConfObservable only build it
 * so that callers can hand the result to setConfigEntity. The result is kept in configEntity, sets
 * TIMESTAMP and the server clock, and starts two follow-ups. getLogSetCollocation fetches
 * log-sending settings and hands off to PumpkinGlobal.handleLog. handleConfig saves first-stage
 * fields to SharedInstance and fires a second-stage request whose result asyncConfig saves. The
 * singleton's public fields are shared state that other code reads, and init supplies the context
 * the log callback passes on.
 */
package com.belrafen.xmoviehall.utils;

import cn.belrafen.base.util_lib.ServerDateUtils;
import cn.belrafen.base.util_lib.shared.SharedInstance;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrafen.base.library.http.security.HttpHeadersSaver;
import com.belrafen.pumpkin_log.Token;
import com.belrafen.xmoviehall.entity.ConfSecondEntity;
import com.belrafen.xmoviehall.entity.ConfigEntity;
import com.belrafen.xmoviehall.net.BaseRetrofitCallBack;
import com.belrafen.xmoviehall.net.HttpUtilForRetrofitKt;
import com.belrafen.xmoviehall.net.log_request.LogSetResult;
import com.belrafen.xmoviehall.net.log_request.RequestManage;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PumpkinAppGlobal {

    private static final String TAG = "PumpkinAppGlobal_Tag";
    /**
     * Created on the first getInstance call under a class lock; every later call returns the same
     * object.
     */
    private static PumpkinAppGlobal mInstance;
    /**
     * Filled by init from the stored IS_FIRST_START_APP_SPLASH flag, read with a default of true.
     */
    public boolean isFirestStart = false;
    /**
     * 闪屏页中的支付页面视频id
     */
    public String payWebMovieId = "0";

    /**
     * MQTT发送频率
     */
    public long mMQTTSendTime = 30000;
    /**
     * sendNum, sendTime and currentTime are set only by getLogSetCollocation and survive between
     * calls, so a failed parse or request keeps the last values.
     */
    private int sendNum = 0;
    private int sendTime = 0;
    private long currentTime = 0;
    /**
     * Mirrors collect_app_package and is also saved as LOG_SEND_PACKAGEL_NAMES, the flag
     * PumpkinGlobal.init checks before listing installed packages.
     */
    public boolean sendPackages = false;
    /**
     * Set true once a conf result has been stored and its handling started, not when all of its
     * settings have been saved.
     */
    public boolean confOk = false;

    /**
     * 支付页面
     */
    public String payWebMovieImageUrl;
    /**
     * Static copy of the last conf timestamp string, overwritten on each successful conf.
     */
    public static String TIMESTAMP = "";
    /**
     * Becomes true after the conf timestamp has been passed to ServerDateUtils.verifyServerTime.
     */
    public boolean verifyServerTimeComplete;
    private Context mContext;

    /**
     * Last conf result; stays null until the first success, which is why getConfigEntity
     * substitutes an empty entity.
     */
    public ConfigEntity configEntity;

    private PumpkinAppGlobal() {

    }

    /**
     * Persists the second-stage config through SharedInstance so the values outlive the process. It runs
     * on an io thread, called from the subscriber in handleConfig.
     */
    private void asyncConfig(ConfSecondEntity confSecondEntity) {
        SharedInstance.putString("mode_type",confSecondEntity.getMode_type());
        SharedInstance.putInt("SEARCH_TYPE_STATUS", confSecondEntity.search_type_status);
        SharedInstance.putInt("PLAY_DESC_OPEN", confSecondEntity.play_desc_statuts);
        SharedInstance.putInt("PLAY_DESC_TIME", confSecondEntity.play_desc_show_time);
        SharedInstance.putInt("PLAY_DESC_OPEN", confSecondEntity.play_desc_statuts);
        SharedInstance.putInt("PLAY_DESC_TIME", confSecondEntity.play_desc_show_time);
        SharedInstance.putString("TERM_OF_SERVICE_URL", confSecondEntity.term_of_service_url);//服务条款
        SharedInstance.putString("SCREEN_PROJECTION_STR", confSecondEntity.screen_projection_str);//投屏模式说明
        SharedInstance.putString("SCREEN_PROJECTION_STR_LEBO", confSecondEntity.lebo_screen_projection_str);//投屏模式说明
        SharedInstance.putString("ERROR_CODE_URL", confSecondEntity.error_code_url);
        SharedInstance.putString("WRITTEN_OFF_USER_URL", confSecondEntity.getWritten_off_user_url());
        SharedInstance.putString("user_marval_list_flag", confSecondEntity.getUser_achieve_url());//个人成就
        // Stores true only when the status string is exactly "1"; "0", "true" or any other value
        // stores false.
        SharedInstance.putBoolean("is_show_user_achievement", confSecondEntity.getOpen_user_achieve_status().equals("1"));//个人成就
        SharedInstance.putString("sp_link_lover_friend", confSecondEntity.getFriend_url());//情侣见面列表URL
        SharedInstance.putString("personal_achievements_list", confSecondEntity.getLog_view());//个人成就列表
        SharedInstance.putString("sp_cloud_disk_service_agreement", confSecondEntity.cloud_privacty_url);//云盘隐私协议
        SharedInstance.putString("sp_android_over_sea_pay_url", confSecondEntity.aph_foreign_pay_url); // 存一下 android 国际版，国际支付售卖的地址
        // Only a non-empty rule URL is written, so an empty value leaves the previously saved one
        // in place.
        if (!TextUtils.isEmpty(confSecondEntity.pumpkin_seed_rule_url)) {
            SharedInstance.putString("PUMPKIN_RULE_URL", confSecondEntity.pumpkin_seed_rule_url);
        }
        {
            String url = confSecondEntity.weibo;
            if (url != null && !"".equals(url)) {
                SharedInstance.putString("SINA_URL_KEY", confSecondEntity.weibo);
            }
        }

        {
            String url = confSecondEntity.share_short_video_url;
            if (url != null && !"".equals(url)) {
                SharedInstance.putString("SHORT_MOVIE_URL_KEY", confSecondEntity.share_short_video_url);
            }
        }

        {
            String url = confSecondEntity.share_comment_url_str;
            if (url != null && !"".equals(url)) {
                SharedInstance.putString("SHARE_COMMENT_URL_STR_KEY", confSecondEntity.share_comment_url_str);
            }
        }
        PkLog.e("ConfLog", "user_order_record_url" + "-------->" + confSecondEntity.user_order_record_url);
        {
            String url = confSecondEntity.user_order_record_url;
            if (url != null && !"".equals(url)) {
                SharedInstance.putString("USER_ORDER_RECORD_URL", confSecondEntity.user_order_record_url);
            }
        }
        // 0 is treated as unset and falls back to 30000; any other value, negative included, is
        // used as is.
        if (confSecondEntity.play_mqtt_send_interval == 0) {
            mMQTTSendTime = 30000;
        } else {
            mMQTTSendTime = confSecondEntity.play_mqtt_send_interval;
        }
        // Unlike the guarded URLs above, these two are written unconditionally, so an empty value
        // replaces the stored one.
        SharedInstance.putString("REVIEW_RULES_URL", confSecondEntity.review_rules_url);
        SharedInstance.putString("H5_URL_WITHDRAW", confSecondEntity.assets_withdraw_url);
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     */
    public static PumpkinAppGlobal getInstance() {
        if (mInstance == null)
            synchronized (PumpkinAppGlobal.class) {
                if (mInstance == null) {
                    mInstance = new PumpkinAppGlobal();
                }
            }
        return mInstance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        isFirestStart = SharedInstance.getBoolean("IS_FIRST_START_APP_SPLASH",true);
    }

    /**
     * Requests the log-sending settings with the token and device id. It always ends in
     * PumpkinGlobal.handleLog, whether the request succeeds, fails or returns unparseable data.
     * The settings arrive as strings: a push_interval_number of "30" becomes sendNum 30.
     * collect_app_package becomes true only for "true" in any letter case, as Boolean.valueOf
     * decides.
     */
    private void getLogSetCollocation(final String mQuitShowResult) {
        PkLog.i("VCLogGlobal", "getLogSetCollocation");
        String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
        String mdodelNum = Token.getToken();
        RequestManage
                .getRequestLog()
                .getLogSetModel(mdodelNum, deviceId.toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        PkLog.d("VCLogGlobal", "---get log config success--->" + response.isSuccessful());
                        if (response.isSuccessful()) {
                            // Any parse problem, such as a non-numeric interval, is swallowed
                            // here. Fields assigned before the failing one keep their new values,
                            // and nothing is persisted because the writes come after all four
                            // parses.
                            try {
                                // The body can be read only once, so it is taken as a string
                                // before Gson parses it.
                                String json = response.body().string();
                                LogSetResult logSetResult = new Gson().fromJson(json, LogSetResult.class);
                                if (logSetResult != null && logSetResult.getResult() != null) {
                                    sendNum = Integer.valueOf(logSetResult.getResult().getPush_interval_number());
                                    sendTime = Integer.valueOf(logSetResult.getResult().getPush_interval_time());
                                    sendPackages = Boolean.valueOf(logSetResult.getResult().getCollect_app_package());
                                    currentTime = Long.valueOf(logSetResult.getResult().getCurrent_time());
                                    SharedInstance.putInt("LOG_SEND_NUM", sendNum);
                                    SharedInstance.putInt("LOG_SEND_TIME", sendTime);
                                    SharedInstance.putBoolean("LOG_SEND_PACKAGEL_NAMES", sendPackages);
                                }
                            } catch (Exception e) {

                            }
                        }

                        // A currentTime of 0 means no value has been parsed yet, so
                        // ServerDateUtils.getServerTime() is used instead.
                        if (currentTime == 0) {
                            currentTime = ServerDateUtils.INSTANCE.getServerTime();
                        }

                        PumpkinGlobal.getInstance().handleLog(mContext, currentTime, mQuitShowResult);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        PkLog.i("VCLogGlobal", "get log config failed:" + t.toString());
                        // The failure path passes an empty string instead of mQuitShowResult and
                        // skips the server-time fallback, so currentTime may still be 0.
                        PumpkinGlobal.getInstance().handleLog(mContext, currentTime, "");
                    }
                });
    }

    /**
     * Reports the outcome of getConfig: success carries the splash info from the conf result, and
     * getConfig's failure path always passes fromCache false with an empty string.
     */
    public interface GetConfCallback {
        void getConfSuccess(ConfigEntity.SplashEntity splashEntity);

        void getConfFail(boolean fromCache, String splashEntity);
    }

    /**
     * Saves first-stage fields, then always issues the second-stage request, even when
     * configEntity is null. When called from getConfig it runs on an io thread; when called from
     * setConfigEntity it runs on the caller's thread.
     */
    private void handleConfig(ConfigEntity configEntity) {
        if (configEntity != null) {
            // Optional strings here are written only when non-empty, so a blank response cannot
            // erase an earlier value; the remaining keys are overwritten every time.
            if (!TextUtils.isEmpty(configEntity.first_login_desc)) {
                SharedInstance.putString("USER_REGISTER_TIP", configEntity.first_login_desc);//欢迎说明
            }
            SharedInstance.putString("VIP_SURPLUS_MSG", configEntity.user_vip_renew_str_vip); //VIP剩余时间提示 显示
            SharedInstance.putString("VIP_SURPLUS_MSGLEFT", configEntity.user_vip_renew_str);//VIP剩余时间提示 显示
            SharedInstance.putInt("USER_VIP_RENEW_DAYS", configEntity.user_vip_renew_days); //VIP到期倒计时时间
            SharedInstance.putInt("LIMIT_DEVICE", configEntity.getLimit_device());
            SharedInstance.putString("pumpkin://wx_common_app_id", configEntity.wx_app_id);
            if (!TextUtils.isEmpty(configEntity.pay_success_url)) {
                SharedInstance.putString("PAY_SUCCESS_URL", configEntity.pay_success_url);
            }
            // 国际版说明页面
            String pay_url_str = configEntity.pay_url_str;
            PkLog.e("ConfLog", "pay_url_str" + "-------->" + configEntity.pay_url_str);
            if (pay_url_str != null && !"".equals(pay_url_str)) {
                SharedInstance.putString("INTERNATION_PAY_TIP_URL", configEntity.pay_url_str);
            }
            //国际版支付链接
            String pay_url_desc_page = configEntity.pay_url_desc_page;
            PkLog.e("ConfLog", "INTERNATION_PAY_URL" + "-------->" + configEntity.pay_url_desc_page + "\n---进程id--->" + android.os.Process.myPid());
            if (pay_url_desc_page != null && !"".equals(pay_url_desc_page)) {
                SharedInstance.putString("INTERNATION_PAY_URL", configEntity.pay_url_desc_page);
            }

            // 新的支付链接
            PkLog.d("ConfLog", "configEntity.android_new_pay_url = " + configEntity.android_new_pay_url);
            String android_new_pay_url = configEntity.android_new_pay_url;
            if (android_new_pay_url != null && !"".equals(android_new_pay_url)) {
                SharedInstance.putString("H5_ANDROID_NEW_PAY_URL", configEntity.android_new_pay_url);
            }

            String pay_for_svip = configEntity.pay_for_svip;
            if (pay_for_svip != null && !"".equals(pay_for_svip)) {
                SharedInstance.putString("PAY_H5_URL_ADD_HDR", configEntity.pay_for_svip);
            }
            if (!TextUtils.isEmpty(configEntity.collect_error_status)) {
                SharedInstance.putString("collect_error_status", configEntity.collect_error_status);
            }
            SharedInstance.putString("SELF_FRAGMENT_ACCUSATION_URL", configEntity.accusation_url);
        }

        // 全局配置
        HttpUtilForRetrofitKt.getApiServiceInstance()
                .confSecondCall()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ConfSecondEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ConfSecondEntity confSecondEntity) {
                        asyncConfig(confSecondEntity);
                    }

                    // Errors are dropped: a failed second-stage request leaves the stored values
                    // and mMQTTSendTime as they were.
                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the device headers and enqueues conf. On success the order matters: the entity and
     * server time are set first, then the log-settings request starts and handleConfig is
     * scheduled on an io thread. Only after that are confOk set and the callback invoked, so
     * callers may run before the SharedInstance writes finish. On failure nothing is stored and
     * configEntity keeps its previous value.
     */
    public void getConfig(final String mQuitShowResult, final GetConfCallback getConfCallback) {
        PkLog.d("zmq", "------>getConfig");
        String mdodelNum = HttpHeadersSaver.errorMessage(); // 调用最新的base_lib的头文件
        String deviceId = HttpHeadersSaver.getAndroidId();
        String deviceType = HttpHeadersSaver.getDeviceType();
        String storageId = HttpHeadersSaver.getIMEI();
        String software_number = HttpHeadersSaver.oaId();
        String current_version = DeviceUtils.getSystemVersion();

        Call<ConfigEntity> conf =
                HttpUtilForRetrofitKt.getApiServiceInstance()
                        .conf(deviceId ,
                              deviceType ,
                              mdodelNum ,
                              storageId ,
                              software_number ,
                              "Android" ,
                              current_version);

        conf
            .enqueue(new BaseRetrofitCallBack<ConfigEntity>() {
                @Override
                public void onSuccess(@NotNull Call<ConfigEntity> call, @NotNull Response<ConfigEntity> response, ConfigEntity data) {
                    PkLog.d("zmq", "------>getConfig  onSuccess");
                    PumpkinAppGlobal.this.configEntity = data;

                    TIMESTAMP = data.timestamp;
                    ServerDateUtils.INSTANCE.verifyServerTime(data.getTimestamp());
                    verifyServerTimeComplete = true;
                    getLogSetCollocation(mQuitShowResult);
                    // Exceptions thrown by handleConfig reach the error consumer and are only
                    // printed.
                    Completable.create((emitter) -> {
                        handleConfig(data);
                    }).subscribeOn(Schedulers.io())
                            .subscribe(() -> PkLog.i("handle Config successful! Congratulations! ")
                                    , Throwable::printStackTrace);
                    confOk = true;

                    // A null callback is allowed; the config is still stored.
                    if (getConfCallback != null) {
                        getConfCallback.getConfSuccess(data.getSplash_info());
                    }
                }

                @Override
                public void onFailureWithErrorMessage(@NotNull String type, @NotNull Call<ConfigEntity> call, @NotNull Throwable t) {
                    // fromCache is always false and the message empty here; configEntity and
                    // confOk are left unchanged.
                    if (getConfCallback != null) {
                        getConfCallback.getConfFail(false, "");
                    }
                }
            });


    }

    /**
     * Plain flag set by callers through setInBackGround; nothing in this class changes it on its
     * own.
     */
    private boolean isInBackGround;

    public boolean isInBackGround() {
        return isInBackGround;
    }

    public void setInBackGround(boolean isInBackGround) {
        this.isInBackGround = isInBackGround;
    }

    /**
     * Never returns null. Before the first conf succeeds it returns a new empty ConfigEntity on
     * each call, and that object is not stored, so changes to it are lost.
     */
    public ConfigEntity getConfigEntity() {
        if (configEntity == null) {
            return new ConfigEntity();
        }
        return configEntity;
    }

    /**
     * Returns a Retrofit call that has not run yet: true selects conf and false selects
     * confRefresh, both with the same headers.
     */
    public Call<ConfigEntity> getConfCall(boolean mQuitShowResult) {
        String mdodelNum = HttpHeadersSaver.errorMessage(); // 调用最新的base_lib的头文件
        String deviceId = HttpHeadersSaver.getAndroidId();
        String deviceType = HttpHeadersSaver.getDeviceType();
        String storageId = HttpHeadersSaver.getIMEI();
        String software_number = HttpHeadersSaver.oaId();
        String current_version = DeviceUtils.getSystemVersion();
        if (mQuitShowResult) {
            return HttpUtilForRetrofitKt.getApiServiceInstance().conf(
                    deviceId ,
                    deviceType ,
                    mdodelNum ,
                    storageId ,
                    software_number ,
                    "Android" ,
                    current_version);
        } else {
            return HttpUtilForRetrofitKt.getApiServiceInstance().confRefresh(
                    deviceId ,
                    deviceType ,
                    mdodelNum ,
                    storageId ,
                    software_number ,
                    "Android" ,
                    current_version);
        }
    }

    /**
     * Observable form of the conf request with no schedulers applied, so the subscriber chooses
     * the threads.
     */
    public Observable<ConfigEntity> getConfObservable() {
        String mdodelNum = HttpHeadersSaver.errorMessage(); // 调用最新的base_lib的头文件
        String deviceId = HttpHeadersSaver.getAndroidId();
        String deviceType = HttpHeadersSaver.getDeviceType();
        String storageId = HttpHeadersSaver.getIMEI();
        String software_number = HttpHeadersSaver.oaId();
        String current_version = DeviceUtils.getSystemVersion();
        return HttpUtilForRetrofitKt.getApiServiceInstance()
                .confObservable(deviceId,
                                deviceType,
                                mdodelNum,
                                storageId,
                                software_number,
                                "Android",
                                current_version);
    }

    /**
     * Repeats getConfig's success steps for a result fetched elsewhere, but handleConfig runs
     * synchronously on the calling thread and no callback is made. data must be non-null, since
     * its timestamp is read at once.
     */
    public void setConfigEntity(String mQuitShowResult, ConfigEntity data) {
        PkLog.d("zmq", "------>getConfig  onSuccess");
        this.configEntity = data;

        TIMESTAMP = data.timestamp;
        ServerDateUtils.INSTANCE.verifyServerTime(data.getTimestamp());
        verifyServerTimeComplete = true;
        getLogSetCollocation(mQuitShowResult);
        handleConfig(data);
        confOk = true;
    }
}
