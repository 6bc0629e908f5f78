/*
 * Holds the terminal type in one static field, which stays empty until setAppType is called.
 */
package cn.belrafen.terminal;

/**
 * 终端类型，随消息一起发送
 */
public class Version {
    private static String appType = "";

    public static void setAppType(String type) {
        appType = type;
    }

    public static String getAppType() {
        return appType;
    }
}
