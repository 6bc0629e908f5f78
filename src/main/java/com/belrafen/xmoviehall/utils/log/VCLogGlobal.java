/*
 * Holds the log-type codes and a single eagerly created instance that passes user-action log text
 * to the shared logger. The setActionLog overloads narrow step by step. The map-based forms build
 * a JSON string through ActionLogTransform, and the shorter string forms fill the missing audit
 * arguments with empty strings. The three-argument form appends the audit info and hands the text
 * to LoggerGlobal. getServerTimeStamp reads its time from ServerDateUtils.
 */
package com.belrafen.xmoviehall.utils.log;

import android.content.Context;

import cn.belrafen.base.util_lib.ServerDateUtils;

import com.belrafen.pumpkin_log.LoggerGlobal;
import com.belrafen.xmoviehall.utils.PkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VCLogGlobal {

    public static final String TAG = "com.belrafen.xmoviehall.utils.log.VCLogGlobal";

    /**
     * debug标识
     */
    public static boolean DEBUG;

    /**
     * String codes that label each log category; the values are not contiguous, so don't derive
     * one code from another.
     */
    public static class LOG_TYPE {

        /**
         * 启动页
         */
        public static final String STARTUP = "0";
        
        /**
         * 主影片播放
         */
        public static final String MOVIEPLAY = "1";

        /**
         * 用户行为
         */
        public static final String USERACTION = "2";
        
        /**
         * 下载
         */
        public static final String DOWNLOAD = "3";
        
        /**
         * 广告
         */
        public static final String ADVERTISE = "4";
        
        /**
         * 预览
         */
        public static final String TRAILERPLAY = "5";

        /**
         * 直播
         */
        public static final String LIVE = "6";

        /**
         * 画中画点播
         */
        public static final String PIP_PLAY = "8";

        /**
         * 画中画直播
         */
        public static final String PIP_LIVE = "9";

        /**
         * 剧情视频
         */
        public static final String VIDEO_NARRATE = "10";

        /**
         * 情侣好友厅
         */
        public static final String LOVER_FRIENDS_HALL = "11";

        /**
         * 云盘播放日志
         */
        public static final String CLOUD_DISK_PLAY = "12";
    }

    public static int CFG_MAX_LOG_NUM;

    public static int CFG_MAX_WAIT_TIME;

    public static long CFG_CLIENT_CUR_ELAPSETIME;

    public static long CFG_SERVER_TIMESTAMP;

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static VCLogGlobal instance = new VCLogGlobal();

    private static Timer logTimer;

    private static TimerTask logTimerTask;

    private List<String> recordSendTags = new ArrayList<String>();

    private boolean isRelease = false;

    /**
     * Public, and set by both init and setContext; whichever runs last wins.
     */
    public Context mContext = null;

    private VCLogGlobal() {

    }

    public static VCLogGlobal getInstance() {
        return instance;
    }

    /**
     * 获得准确服务器时间，
     * return 当前时间戳
     */
    public long getServerTimeStamp() {
        long startTime = ServerDateUtils.INSTANCE.getServerTime();
        return startTime;
    }


    public void init(Context context, int cfg_max_log_num,
                     int cfg_max_wait_time, long server_timeStamp) {
        this.mContext = context;
    }

    public void setContext(Context context){
        this.mContext = context;
    }

    public void setActionLog(String page_id, String user_component_id, HashMap<String,String> page_order,HashMap<String,String> target_page
            ,HashMap<String,String> assign_obj_id){
        // assign_obj_id goes to createActionLogJson as its second argument, ahead of
        // user_component_id, so the argument order differs from this method's parameter order.
        setActionLog(ActionLogTransform.INSTANCE.createActionLogJson(page_id,assign_obj_id,user_component_id,page_order,target_page));
    }

    public void setActionLog(String page_id,String user_component_id,HashMap<String,String> page_order,HashMap<String,String> target_page ) {
        // Same as the five-argument form with a null assign_obj_id.
        setActionLog(ActionLogTransform.INSTANCE.createActionLogJson(page_id,null,user_component_id,page_order,target_page));
    }

    public void setActionLog(String detail) {
        // Empty audit info appends nothing, and an empty type is passed through to the logger.
        setActionLog(detail,"","");
    }

    public void setActionLog(String detail,String audit_info) {
        setActionLog(detail,audit_info,"");
    }

    public void setActionLog(String detail,String audit_info,String audit_info_type) {
        // Null or empty audit info leaves detail unchanged; otherwise the two are joined with a
        // pipe, so detail "a" with audit info "b" sends "a|b".
        if (audit_info!=null&&!"".equals(audit_info)){
            detail += "|"+audit_info;
        }
        PkLog.d("VCLogGlobalActionDetail","---detail--->"+detail);
        // audit_info_type is passed on as given, without the empty check applied to audit_info.
        LoggerGlobal.INSTANCE.sendActionLogger(detail,audit_info_type);
    }

}
