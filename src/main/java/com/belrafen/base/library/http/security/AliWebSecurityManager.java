/*
 * Lazily creates one process-wide manager that initializes the TigerTally library with an account
 * id and then signs request content through it. initWebSecurity must run first with a real
 * Context, because it stores the context and id that avmpSign reuses to retry initialization. Both
 * methods are synchronized on the instance, so initialization and signing never interleave.
 */
package com.belrafen.base.library.http.security;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.TigerTally.TigerTallyAPI;

/**
 * 阿里网络安全管理器
 *
 */
public class AliWebSecurityManager {
    private static AliWebSecurityManager instance;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 日志TAG
     */
    private final String tag = AliWebSecurityManager.class.getSimpleName();

    private boolean initFlag = false;

    /**
     * 阿里安全接入码
     */
    private int accountId = 0;

    /**
     * 是否初始化过
     */

    private boolean initialized;

    /**
     * 阿里安全管理类实例化
     *
     * @return
     */
    public static AliWebSecurityManager getInstance() {
        // The outer test skips locking after the first creation. The inner test stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AliWebSecurityManager.class) {
                if (instance == null) {
                    instance = new AliWebSecurityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 私有化构造函数
     */
    private AliWebSecurityManager() {
        initialized = false;
    }

    /**
     * 阿里网络签名方法
     *
     * @param content 内容
     * @return
     */
    public synchronized String avmpSign(String content) {
        String debugAliRequestSign = "";
        // This retries with the stored context and id. If initWebSecurity was never called, the
        // context is null, the exception is caught inside it, and the signature is an empty
        // string.
        if (!initialized) {
            if (!initWebSecurity(context, accountId)) {
                return "";
            }
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        try {
            // Null or empty content is signed as zero UTF-8 bytes. A failure here leaves the empty
            // default as the result.
            debugAliRequestSign = TigerTallyAPI.vmpSign(1, content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debugAliRequestSign;
    }

    /**
     * 初始化阿里网络安全
     *
     * @param context
     * @param accountId
     */
    public synchronized boolean initWebSecurity(Context context, int accountId) {
        this.context = context;
        if (!initialized) {
            try {
                this.accountId = accountId;
                TigerTallyAPI.setAccount(String.valueOf(accountId));
                int ret = TigerTallyAPI.init(context.getApplicationContext(), "MPCtpENmPgKraI5zxnlnFXm86h5bjkhjoJpMEEa5w2EuRIylEEXWyYO9js1G7x3nKPqO3MCjd1FJDeIpXe58lHafDuUDjw5FqjL9mgMOJjzJ69o-pul2JpMXXI5O8Jc71xDVDMWXoCqvZd1JmCaGtg==", 1);
                // Only a return code of 0 counts as success. Any other code or a thrown exception
                // leaves initialized false, so a later call tries again.
                initialized = (ret == 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return initialized;
    }
}
