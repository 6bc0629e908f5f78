/*
 * Shared message strings for a prompt to check the network connection.
 */
package com.belrafen.basic.view;

public class TextConstants {
    public static String PLEASE_CHECK_NET_DEAFULT = "请检查网络连接";

    public static String PLEASE_CHECK_NET = "请检查网络连接";
}
