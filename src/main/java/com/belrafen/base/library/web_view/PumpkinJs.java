/*
 * Declares the methods page script can call on the object given to
 * PumpkinBaseWebView.addPumpkinJavascriptInterface, which checks for this interface and exposes it
 * as jsObj. Through the bridge, String and int results go back to script as strings and numbers.
 * Bridge calls run on a WebView background thread rather than the main thread, so implementations
 * that touch views, windows or activities must post that work to the main thread. Every method
 * here is abstract, so an implementation must supply all of them.
 */
package com.belrafen.base.library.web_view;

/**
 * pumpkinJs
 */
public interface PumpkinJs {

    /**
     * 跳转链接
     *
     * @param url url
     */
    void jumpToAppStore(String url);

    /**
     * 拨打电话
     */
    void callPhone(String phone);

    /**
     * 关闭界面
     */
    void closeThisPage();

    /**
     * 支付宝
     *
     * @param url url
     */
    void aliAutomaticRenewal(String url);

    /**
     * 微信支付
     */
    void wxpay(String appid, String noncestr, String partnerid, String prepayid);

    /**
     * 拦截网址内容
     */
    String isAppUrlInstance(String url);

    /**
     * 关闭续订
     */
    void closeAutomatic();

    /**
     * 关闭支付
     */
    void closePay();

    /**
     * 回到首页
     */
    void closeToHome();

    /**
     * 京东支付
     */
    void jdPay(String parames, String md5Sign);

    void aliPayOk();

    /**
     * 打分跳转
     *
     * @param url url
     */
    void setPrice(String url, String star);

    /**
     * quitApp
     */
    void quitApp();

    /**
     * As an interface field, this is implicitly public static final and readable as
     * PumpkinJs.H5_VERSION. getH5Version is a separate method that each implementation must
     * supply.
     */
    String H5_VERSION = "2.0.0";

    /**
     * An empty marker annotation with no retention set, so it defaults to class retention and
     * cannot be read by reflection at run time. It is applied only to getH5Version.
     */
    @interface VERSION {
    }

    /**
     * h5Version
     *
     * @return H5 version
     */
    @VERSION
    String getH5Version();

    /**
     * 注销账号
     *
     * @param data data
     */
    void writenOffAccount(final String data);

    /**
     * toast 提示 并关闭当前页面
     *
     * @param toast toast
     */
    void closePageWithToast(String toast);

    /**
     * 返回
     */
    void goBack();

    /**
     * 显示红包
     */
    void showRedBag(String data);

    /**
     * 设置当前界面时候是全屏
     *
     * @param isFullScreen
     */
    void setFullScreen(int isFullScreen);


    /**
     * 获取当前界面是否全屏
     *
     * @return
     */
    int isFullScreen();

    /**
     * 设置是否支持下拉退出
     *
     * @param data
     */
    void canSlideBack(String data);

    /**
     * int results such as this one and isFullScreen reach script as numbers, not strings.
     */
    int showNavBackBtn();

    /**
     * H5 导航返回
     */
    void onH5NavBack();

    /**
     * saveImageToLocal
     *
     * @param base64Source base64Source
     * @param fileName     fileName
     */
    void saveImageToLocal(String base64Source, String fileName);

    /**
     * 检查新版本
     */
    void checkNewAppVersion();

    /**
     * 获取版本信息
     *
     * @return 版本信息
     */
    String getAppVersion();

    /**
     * 获取渠道信息
     *
     * @return 渠道信息
     */
    String getChannel();

    /**
     * 获取OS信息
     *
     * @return OS信息
     */
    String getOsVersion();

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    String getDeviceType();


    /**
     * 获取厂商名称信息
     *
     * @return 厂商名称信息
     */
    String getPlatformName();

    /**
     * 获取冠字码
     *
     * @return 冠字码
     */
    String getCid();

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    int getUserId();

    int getVipState();

    /**
     * gerErrorCode
     *
     * @return error code
     */
    String getErrorCode();

    String getPlatform();

    String getRefer(String data);

    String getInstallation(String data);

    /**
     * 支付宝回调
     *
     * @param responseBody
     */
    void alipayReturn(String responseBody);

    void setProductDescription(String infoDescription);

    String getP2pToid();

    void dealErrorCode(String errorCodeToast);

    void showTabbar(String data);

    /**
     * 提交成功
     */
    void submitSuccess();

    String getDeviceInfo();

    void contactCustomer(int type);

    void mailTo(String mail);

    void redeemBtn();

    void openWx();

    /**
     * Like isInstallAliPayApp, isInstallOtherApp and isSupportHdr, this returns a String rather
     * than a boolean, so script receives text and must compare it as text.
     */
    String isInstallWeChatApp();

    void jdAutomaticPayReturn();

    /**
     * 设备uuid
     */
    String getDeviceUUID();

    String getSignature_Nonce();

    String getSignature_Secret(String nonce, String timestamp);

    /**
     * Takes its flag as a String, like hideStatusBar, canSlideBack and showTabbar. The interface
     * fixes no format for that text.
     */
    void isHiddenNav(String flag);

    void aliPayTask(String task);

    /**
     * 判断是否安装支付宝
     *
     * @return
     */
    String isInstallAliPayApp();

    /**
     * alipay
     */
    void AlipayAuthorization(String out_trade_no);

    /**
     * 判断是否安装指定应用
     *
     * @return
     */
    String isInstallOtherApp(String packageName);

    void aliPay();

    void jumpOtherApp(String packageName);

    void wxpayOpenSdk(String appId);

    void toRedeemVip();

    String getTerminalCode();

    String getHosterUserId();

    void jumpOtherAppWithoutActTask(String packageName);

    /**
     * 吊起系统浏览器
     */
    void jumpSystemBrowser(String url);

    void buyVipType(String url);

    void jumpPaySuccess();

    void wxIntlPay(String appId, String extData, String sign);

    void payHelperResult(int pack);

    void jumpOtherPage(String url);

    String comeFromPageid();

    void msgJSInterface(String data);

    void openPayHelper();

    void showShareWindow(String share_id, String logInfo, String shareType, String sharePlatform, String bgid);

    void toChangeVip();

    void downloadImage(String url);

    /**
     * 微信自动续费
     */
    void wechatAutomatic();

    /**
     * H5启动页点击
     *
     * @param welfare
     * @param nameCn
     */
    void achivePageClick(String welfare, String nameCn);

    void toAbout();

    String isSupportHdr();

    void openSinaBlog(String url);

    /**
     * Overloads the five-parameter showShareWindow with four String parameters, so implementations
     * must supply both.
     */
    void showShareWindow(String title, String content, String url, String imgUrl);

    String getMarking();

    String getBeautifulSnowUser();

    void showHallMovieList();

    void clickMessageTab(int i);

    void clickLoverFriendHeadBg(String reviewUserId, String hallId);

    void joinLoverFriendHall(String hallId);

    void goLogin();

    void goPayWebPage();

    void goIndex(String url);

    void logout();

    String getNickName();

    void clearUser();

    void hideStatusBar(String flag);
}
