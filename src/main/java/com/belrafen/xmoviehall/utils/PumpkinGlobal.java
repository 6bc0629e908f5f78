/*
 * Holds app-wide state for the startup and logging flow in a single eagerly created instance. init
 * stores the context and, when the saved LOG_SEND_PACKAGEL_NAMES flag is on, builds packageNames
 * from the installed packages. PumpkinAppGlobal's log-settings callback then calls handleLog,
 * which reads the send count and interval that callback saved. The rest are independent helpers:
 * startup logging through LoggerGlobal, an MD5 file checksum built on toHexString, and flags that
 * other code reads and writes.
 */
package com.belrafen.xmoviehall.utils;

import cn.belrafen.base.util_lib.shared.SharedInstance;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;

import cn.belrafen.base.util_lib.ServerDateUtils;

import com.belrafen.pumpkin_log.LoggerGlobal;
import com.belrafen.pumpkin_log.entity.StartUpLoggerEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class PumpkinGlobal {
    private final static String TAG = "PumpkinGlobalTag";
    /**
     * Created when the class loads, so getInstance's null check finds it already set.
     */
    private static PumpkinGlobal instance = new PumpkinGlobal();
    public final static int USER_IP_LOCAL = 0;
    public final static int USER_IP_SEA = 1;

    public Context mContext = null;

    public int vipStatus = 0;

    /**
     * 用来标记启动类型
     */
    public String startKinds;

    /**
     * 已安装的非系统应用包名，以|分隔
     */
    public String packageNames = "";
    private boolean isShowNewAppVersionDialog = false;//是否显示过版本更新

    public long mCallbackCurrentTime = 0;

    public long mCallbackLastTime = 0;

    public int dpbpx = 2;

    private PumpkinGlobal() {
    }


    public static PumpkinGlobal getInstance() {
        if (instance == null)
            synchronized (PumpkinGlobal.class) {
                if (instance == null) {
                    instance = new PumpkinGlobal();
                }
            }
        return instance;
    }

    /**
     * Guards methods that need mContext; it throws until init has been called.
     */
    private void checkInit() {
        if (null == mContext) {
            throw new IllegalArgumentException("未初始化PumpkinGlobal类");
        }
    }

    /**
     * 获取InputMethodManager对象
     *
     * @return
     */
    public InputMethodManager getInputMethodManager() {
        checkInit();

        return (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        try {
            boolean isLogSendPackagelNames = SharedInstance.getBoolean("LOG_SEND_PACKAGEL_NAMES");
            if (isLogSendPackagelNames) {
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
                // 获取并删除所有系统的包名
                List<PackageInfo> deleteSystemPackagelNames = new ArrayList<PackageInfo>();
                for (int i = 0; i < packageInfos.size(); i++) {
                    PackageInfo mPackageInfo = packageInfos.get(i);
                    // Drops every package whose name contains "com.android" anywhere, not only as
                    // a prefix.
                    if (mPackageInfo.packageName.contains("com.android")) {
                        deleteSystemPackagelNames.add(mPackageInfo);
                    }
                }
                if (deleteSystemPackagelNames.size() > 0) {
                    packageInfos.removeAll(deleteSystemPackagelNames);
                }

                StringBuilder sb = new StringBuilder();
                for (PackageInfo packageInfo : packageInfos) {
                    sb.append(packageInfo.packageName + "|");
                }
                // Joins names with | and cuts the trailing one: packages com.foo and org.bar give
                // "com.foo|org.bar". If no package remains, substring(0, -1) throws and the catch
                // below leaves packageNames unchanged.
                packageNames = sb.toString().substring(0, sb.toString().length() - 1);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        PkLog.d(TAG, "---addNetObserver---");
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first. Masking before the
     * unsigned shift keeps negative bytes in range, so byte -1 (0xff) gives "ff" and 10 gives
     * "0a".
     */
    public static String toHexString(byte[] b) {  //b为数组
        char[] HEX_CHAR_TABLE = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_CHAR_TABLE[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_CHAR_TABLE[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    public enum STARTUP_KIND {
        UNKNOWN, // 未知
        MAIN, // 从主界面点击icon
        BACKGROUND, // 从后台返回
        PUSH // 应用被推送启动
    }

    /**
     * Sends one startup record stamped with the server time and the stored LOCATION_CITY; push id
     * and package names are sent empty.
     */
    public void setStartUpLog(String mStartKinds) {
        PkLog.d("nihao_log", "启动类型   startKinds   ：   " + mStartKinds);
        String location = SharedInstance.getString("LOCATION_CITY");
        StartUpLoggerEntity entity = new StartUpLoggerEntity();
        entity.setStartKind(mStartKinds);
        entity.setStartTime(String.valueOf(ServerDateUtils.INSTANCE.getServerTime()));
        entity.setPushId("");
        entity.setGps(location);
        entity.setPackageNames("");
        LoggerGlobal.INSTANCE.sendStarUpLogger(entity);

    }

    public void setCommonLog(Context mContext, int isUseData, String mSn) {
    }

    /**
     * Falls back to 30 and 600000 (1000*60*10) when either saved value is 0, logs the pair, then
     * passes USER_IP_LOCAL on to setCommonLog.
     */
    public void handleLog(Context context, long currentTime, String mOrderTywe) {
        int sendNum = SharedInstance.getInt("LOG_SEND_NUM");
        int sendTime = SharedInstance.getInt("LOG_SEND_TIME");
        if (sendNum == 0 || sendTime == 0) {
            sendNum = 30;
            sendTime = 1000 * 60 * 10;
        }
        PkLog.d("VCLogGlobal", "sendNum:    " + sendNum + "      sendTime:   " + sendTime);
        int userIpAddress = PumpkinGlobal.USER_IP_LOCAL;
        setCommonLog(context, userIpAddress, "");
    }

    private boolean isGetAppInfoSuccess = false; //用于标记app数据获取变量

    public boolean isGetAppInfoSuccess() {
        return isGetAppInfoSuccess;
    }

    public void setGetAppInfoSuccess(boolean getAppInfoSuccess) {
        isGetAppInfoSuccess = getAppInfoSuccess;
    }

    /**
     * 登录过后刷新应用接口是否已经获取标记
     */
    private boolean isLoginGetNewApp = true;

    public boolean isLoginGetNewApp() {
        return isLoginGetNewApp;
    }

    public void setLoginGetNewApp(boolean loginGetNewApp) {
        isLoginGetNewApp = loginGetNewApp;
    }

    public interface CheckUserInfoListener {
        void checkSuccess();
    }


    /**
     * Feeds the file to MD5 in 1024-byte chunks until read returns -1 and returns the 32-character
     * lowercase hex digest, or null if opening or reading fails.
     */
    public String md5sum(File file) {
        byte[] b = new byte[1024];
        try {
            InputStream fis = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int i = 0;
            while ((i = fis.read(b)) > 0) {
                md5.update(b, 0, i);
            }
            fis.close();
            return toHexString(md5.digest());
        } catch (Exception e) {
            PkLog.d("UpdataAppThread", "---md5sum Exception--->" + e.toString());
            return null;
        }
    }

}
