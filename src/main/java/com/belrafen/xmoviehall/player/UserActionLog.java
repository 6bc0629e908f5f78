/*
 * Records player user actions as short code strings, handing each one to the VCLogGlobal singleton
 * through setActionLog. The methods for play, pause, seek and full screen switch on the page code
 * stored by setPageCode. They log nothing while that code is null or empty, or when it is not one
 * of their cases, so setPageCode has to be called first. The other methods log a fixed code
 * whatever the page, some with an argument joined by "|" or passed as a second parameter.
 */
package com.belrafen.xmoviehall.player;

import android.text.TextUtils;

import com.belrafen.xmoviehall.utils.PkLog;
import com.belrafen.xmoviehall.utils.log.VCLogGlobal;

public class UserActionLog implements IActionLog {
    private String pageCode;//页面存在的时候，保存对应的页面code
    @Override
    public void clickPlay(String id) {
        // A switch on a null String throws NullPointerException, and this check prevents that. For
        // example, page "X9" with id "42" logs "F2|42".
        if (TextUtils.isEmpty(pageCode)) return;
        PkLog.d("clickPlay ","id : "+id);
        // Page codes other than X9, X20 and X10 match no case, so nothing is logged.
        switch (pageCode) {
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F2|" + id);
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("B1");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V2");
                break;
        }
    }

    @Override
    public void doubleClickPlay() {
        // Logs the same code as clickPlay does on page X20, but without checking the page code.
        VCLogGlobal.getInstance().setActionLog("B1");
    }

    @Override
    public void clickPause() {
        if (TextUtils.isEmpty(pageCode)) return;
        switch (pageCode) {
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F3");
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("B26");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V1");
                break;

        }
    }

    @Override
    public void doubleClickPause() {
        VCLogGlobal.getInstance().setActionLog("B26");
    }

    @Override
    public void happenSeekGoIn() {
        if (TextUtils.isEmpty(pageCode)) return;
        // The cases here are X9, X27 and X10, so on page X20 a forward seek logs nothing.
        switch (pageCode) {
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F11");
                break;
            case "X27":
                VCLogGlobal.getInstance().setActionLog("B27");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V5");
                break;
        }
    }


    @Override
    public void happenSeekGoBack() {
        if (TextUtils.isEmpty(pageCode)) return;
        // Uses the same page cases as happenSeekGoIn: X27 logs B28 and X20 logs nothing.
        switch (pageCode) {
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F12");
                break;
            case "X27":
                VCLogGlobal.getInstance().setActionLog("B28");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V6");
                break;
        }
    }

    @Override
    public void clickSameAccountDevice() {
        VCLogGlobal.getInstance().setActionLog("B13");
    }

    @Override
    public void clickSameWifiTitleDevice(String deviceName) {
        VCLogGlobal.getInstance().setActionLog("B14|" + deviceName);
    }

    @Override
    public void clickNextSeriesBtn() {
        VCLogGlobal.getInstance().setActionLog("B18");
    }

    @Override
    public void openShakeTurnOn() {

    }


    @Override
    public void clickAppBack(String mFromPageCode) {
        // The source page code is appended after "|", so "X9" gives "B0|X9". clickPhoneBack builds
        // the same string.
        VCLogGlobal.getInstance().setActionLog("B0|" + mFromPageCode);
    }

    @Override
    public void clickPhoneBack(String mFromPageCode) {
        VCLogGlobal.getInstance().setActionLog("B0|" + mFromPageCode);
    }

    @Override
    public void clickVideoViewBack(String mFromPageCode) {
        // Unlike the two back methods above, the page code goes to the two-argument overload
        // instead of being concatenated.
        VCLogGlobal.getInstance().setActionLog("B0", mFromPageCode);
    }

    @Override
    public void click4GPlay() {
        VCLogGlobal.getInstance().setActionLog("P31");
    }

    @Override
    public void clickChangeSeries() {

    }

    @Override
    public void clickVideoViewLockScreenBtn(boolean lock) {
        // true (locking) logs B25; false logs B24.
        if (lock) {
            VCLogGlobal.getInstance().setActionLog("B25");

        } else {
            VCLogGlobal.getInstance().setActionLog("B24");
        }

    }

    @Override
    public void clickGoInFullScreen() {
        if (TextUtils.isEmpty(pageCode)) return;
        switch (pageCode) {
            case "X9":
                VCLogGlobal.getInstance().setActionLog("F4");
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("P39");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V4");
                break;
        }
    }

    @Override
    public void clickGoOutFullScreen() {
        if (TextUtils.isEmpty(pageCode)) return;
        switch (pageCode) {
            case "X9":
                // For X9 and X10 this logs the same codes as clickGoInFullScreen (F4, V4), so only
                // X20 records the direction (P39 in, P40 out).
                VCLogGlobal.getInstance().setActionLog("F4");
                break;
            case "X20":
                VCLogGlobal.getInstance().setActionLog("P40");
                break;
            case "X10":
                VCLogGlobal.getInstance().setActionLog("V4");
                break;
        }
    }

    @Override
    public void clickMobileNetGoOnPlayBtn() {
        VCLogGlobal.getInstance().setActionLog("B23");
    }

    @Override
    public void clickProjectScreenBtn() {
        VCLogGlobal.getInstance().setActionLog("B5");
    }

    @Override
    public void sameWifiProjectScreenSuccess(String wifiMacAddress) {
        VCLogGlobal.getInstance().setActionLog("B34|" + wifiMacAddress);
    }

    @Override
    public void clickChangeChipRateBtn() {
        VCLogGlobal.getInstance().setActionLog("B20");
    }

    @Override
    public void changeChipRate(String chip) {
        VCLogGlobal.getInstance().setActionLog("B17|" + chip);
    }

    @Override
    public void changeSeries(int videoId) {
        // The numeric id is converted to text and passed as a separate argument, not joined with
        // "|".
        VCLogGlobal.getInstance().setActionLog("B2", String.valueOf(videoId));
    }

    @Override
    public String getPageCode() {
        return pageCode;
    }

    @Override
    public IActionLog setPageCode(String pageCode) {
        // Returning this lets a caller chain calls, e.g. setPageCode("X9").clickPlay(id).
        this.pageCode = pageCode;
        return this;
    }

}
