/*
 * Turns a server result code into one action on an ErrorCodeListener. dealString checks that the
 * code has 12 characters and reads its fifth and sixth characters as category and sub-category. It
 * then either calls a listener action directly or goes through dealTerminalCode, which hands the
 * six-character tail to dealErrorCode. dealAction is a separate dispatch on a one-character
 * action. Parsed pieces land in instance fields that each call overwrites.
 */
package com.belrafen.xmoviehall.net;

import android.text.TextUtils;

import com.belrafen.xmoviehall.utils.PkLog;

public class DealErrorCode {

    public static final String TAG = "DealErrorCode";
    /**
     * dealString uses this field and passes it on to dealTerminalCode; dealAction acts only on its
     * own argument.
     */
    private ErrorCodeListener listener;

    public DealErrorCode(ErrorCodeListener listener) {
        this.listener = listener;
    }

    /**
     * Action "2", "3" and "4" map to exitLogin, killApp and updateApp; "1", any other value and a
     * null listener do nothing.
     */
    public void dealAction(String action, ErrorCodeListener listener) {
        if (listener == null)
            return;
        switch (action) {
            case "1":
                break;
            case "2":
                listener.exitLogin();
                break;
            case "3":
                listener.killApp();
                break;
            case "4":
                listener.updateApp();
                break;
        }
    }

    String prefix;
    char[] codeChars;
    String category;
    String subCategory;
    String errorNumber;

    public void dealString(String code, String msg) {

        PkLog.i(TAG, "----dealString----code---->" + code + "---msg--->" + msg);

        // Any other length, empty included, goes straight to the public web view with the raw
        // code.
        if (code.length() != 12) {
            listener.goToPubulicWebView(code);
            return;
        }

        prefix = code.substring(0, 4);

        codeChars = code.toCharArray();
        String codeString = String.valueOf(codeChars);

        // This one exact code ends the call with no listener action.
        if (codeString.equals("190410000000")) {
            return;
        }

        category = String.valueOf(codeChars[4]);
        subCategory = String.valueOf(codeChars[5]);

        // Trace: "000012000000" has category "1" and sub-category "2", so the toast shows msg and
        // then exitLogin runs; digits with no case fall to goToPubulicWebView.
        switch (category) {
            case "0":
                switch (subCategory) {
                    case "0":
                    case "1":
                        dealTerminalCode(code, listener, msg);
                        break;
                    case "2":
                        listener.exitLogin();
                        break;
                    case "3":
                        listener.killApp();
                        break;
                    case "4":
                        listener.updateApp();
                        break;

                    default:
                        listener.goToPubulicWebView(code);
                        break;
                }

                break;
            case "1":
                // Categories 0 and 1 dispatch alike except for this toast. The excluded code also
                // returns early in dealTerminalCode, so it yields neither a toast nor a
                // dealErrorCode call.
                if (!TextUtils.equals(code, "122011111111")) {
                    listener.showToast(msg);
                }

                switch (subCategory) {
                    case "0":
                    case "1":
                        dealTerminalCode(code, listener, msg);
                        break;
                    case "2":
                        listener.exitLogin();
                        break;
                    case "3":
                        listener.killApp();
                        break;
                    case "4":
                        listener.updateApp();
                        break;
                    default:
                        listener.goToPubulicWebView(code);
                        break;
                }
                break;
            case "2":
                switch (subCategory) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        listener.dialogOneButton(msg, subCategory, code);
                        break;
                    default:
                        listener.goToPubulicWebView(code);
                        break;
                }

                break;

            case "3":
                listener.toWebView(msg);
                break;

            case "4":
                // 从msg中获取数据
                listener.dialogTwoButton(msg);
                break;
            default:
                listener.goToPubulicWebView(code);
                break;

        }
    }

    public interface ErrorCodeListener {
        void showToast(String msg);

        void toWebView(String msg);

        void updateApp();

        void dialogTwoButton(String msg);

        void dialogOneButton(String msg, String subCategory, String code);

        void exitLogin();

        void killApp();

        void dealErrorCode(String code, String error_code, String msg);

        void goToPubulicWebView(String error_code);
    }


    /**
     * Takes the last six characters, e.g. "000000000042" gives "000042", which Integer.valueOf
     * turns into "42"; "000000" stays as is rather than becoming "0". Exceptions from the listener
     * are swallowed, but the parse sits outside the try, so the tail must be numeric.
     */
    public void dealTerminalCode(String code, ErrorCodeListener listener, String error_info) {
        if (listener == null)
            return;

        errorNumber = code.substring(6);
        if (TextUtils.equals(code, "122011111111")) {
            return;
        }
        if (!errorNumber.equals("000000")) {
            // 非0转小数
            errorNumber = String.valueOf(Integer.valueOf(errorNumber));
        }
        try {
            listener.dealErrorCode(errorNumber, code, error_info);

        } catch (Exception e) {

        }
    }


}
