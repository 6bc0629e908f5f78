/*
 * Collects device identifiers used as request headers: Android ID, IMEI, model, Wi-Fi MAC and
 * OAID. Each is read through a method that returns an empty string or a fixed fallback instead of
 * throwing. Android ID and IMEI are cached in static fields once read, so later calls skip the
 * system lookup. OAID arrives asynchronously: initOaid starts the MdidSdkHelper request once per
 * process, and its listener writes the public OAID field, which oaId returns as it stands at the
 * moment of the call.
 */
package com.belrafen.base.library.http.security;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.belrafen.base.library.NetLibrary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 网络请求中的请求头操作类
 * 该类存放一些固定的请求头信息
 * <p>
 * 还有一些动态操作的变量需要在网络请求的时候进行传递
 */
public class HttpHeadersSaver {

    /**
     * Written by the listener in initOaid. It stays empty until that callback fires with a
     * non-null supplier.
     */
    public static String OAID = "";
    public static int ERROR_CODE_OAID = 0;

    /**
     * Set before the platform check, so initOaid runs at most once even when it exits early.
     */
    public static boolean isInitOaid = false;

    private static String androidId = "";

    //将参数变为非空
    private static String orEmpty(String input) {
        return TextUtils.isEmpty(input) ? "" : input;
    }


    /**
     * 通过 wifi 获取 MAC 地址
     *
     * @param context 上下文
     * @return MAC 地址
     */
    private static String getWifiMacAddress(Context context) {
        // Each missing piece (context, Wi-Fi service, connection info) returns the fallback value.
        // A null MAC from WifiInfo is passed back as null, and getMacAddress turns it into an
        // empty string.
        if (context == null) return "02:00:00:00:00:00";
        WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMan == null) return "02:00:00:00:00:00";
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiMan.getConnectionInfo();
        } catch (Exception e) {
        }
        if (wifiInfo == null) return "02:00:00:00:00:00";
        String result = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(result))
            result = result.toUpperCase(Locale.ENGLISH);
        return result;
    }

    /**
     * 从文件中获取 MAC 地址，兼容android版本在6.0到7.0之间
     *
     * @return
     */
    private static String readWlanMacFromFile() {
        String strMacPath = "/sys/class/net/wlan0/address";
        String address = "02:00:00:00:00:00";
        BufferedReader bReader = null;
        try {
            bReader = new BufferedReader(new FileReader(new File(strMacPath)));
            // Only the first line of the file is read. On IOException the fallback value stays.
            address = bReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * 从网卡中获取获取设备的mac地址信息，兼容android7.0以上版本
     *
     * @return
     */
    private static String readWlanMacFromInterface() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0"))
                    continue;
                byte[] macBytes = networkInterface.getHardwareAddress();
                // An interface without a hardware address yields an empty string rather than the
                // fallback.
                if (macBytes == null)
                    return "";
                StringBuilder macStringBuilder = new StringBuilder();
                for (byte macByte : macBytes) {
                    // Each byte becomes two upper-case hex digits plus a colon, so six bytes give
                    // 18 characters. Removing the trailing colon leaves the 17-character form,
                    // such as AA:BB:CC:DD:EE:FF.
                    macStringBuilder.append(String.format("%02X:", macByte));
                }
                if (macStringBuilder.length() > 0) {
                    macStringBuilder.deleteCharAt(macStringBuilder.length() - 1);
                }
                return macStringBuilder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * OAID 操作类错误码
     *
     * @return
     */
    public static String errorMessage() {
        // Returns the current code as decimal text; for example, 0 becomes "0".
        return String.valueOf(ERROR_CODE_OAID);
    }

    /**
     * 获取AndroidId
     *
     * @return
     */
    public static String getAndroidId() {
        // Without policy consent nothing is read or cached, and the result is empty.
        if (!NetLibrary.Companion.isAgreePolicy()) {
            return "";
        }
        String androidId = "";
        try {
            // The system is queried only while the cached value is empty, so a null or empty
            // answer is asked for again on the next call.
            if (TextUtils.isEmpty(HttpHeadersSaver.androidId)) {
                ContentResolver contentResolver = NetLibrary.Companion.getApplicationContext().getContentResolver();
                androidId = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID);
                HttpHeadersSaver.androidId = androidId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orEmpty(HttpHeadersSaver.androidId);
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getDeviceType() {
        return android.os.Build.MODEL;
    }

    private static String imei = "";

    /**
     * 获取IMEI
     *
     * @return
     */
    public static String getIMEI() {
        String localImei = "";
        try {
            if (TextUtils.isEmpty(imei)) {
                Context context = NetLibrary.Companion.getApplicationContext();
                // android 8,9
                if (android.os.Build.VERSION.SDK_INT >= 26 && android.os.Build.VERSION.SDK_INT < 29) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return imei;
                    }
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    // 获取设备 IMEI
                    localImei = telephonyManager.getImei();
                    imei = localImei;
                } else {
                    return imei;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(imei) ? "" : imei;
    }

    /**
     * 获取 MAC 地址
     *
     * @param context 上下文
     * @return MAC 地址
     */
    public static String getMacAddress(Context context) {
        String mac = "02:00:00:00:00:00";
        // Versions below 23 ask WifiManager, 23 reads the sysfs file, and 24 and above walk the
        // network interfaces. The last test is always true when reached.
        if (Build.VERSION.SDK_INT < 23) {
            mac = getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24) {
            mac = readWlanMacFromFile();
        } else if (Build.VERSION.SDK_INT >= 24) {
            mac = readWlanMacFromInterface();
        }
        return orEmpty(mac);
    }

    public static String oaId() {
        return HttpHeadersSaver.OAID;
    }

    public static void initOaid(Context context) {
        if (isInitOaid) {
            return;
        }
        isInitOaid = true;
        //仅 platform 为 1 或 2 时获取 OAID
        if (NetLibrary.Companion.platform() != 1 && NetLibrary.Companion.platform() != 2) {
            return;
        }
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                // A null supplier leaves both OAID and the error code unchanged.
                if (_supplier == null) {
                    return;
                }
                HttpHeadersSaver.OAID = _supplier.getOAID();
                // Only the code 1008614 is cleared; any other stored code is kept.
                if (HttpHeadersSaver.ERROR_CODE_OAID == 1008614) {
                    //获取到 OAID 后重置该错误码
                    HttpHeadersSaver.ERROR_CODE_OAID = 0;
                }
            }
        });
    }


}
