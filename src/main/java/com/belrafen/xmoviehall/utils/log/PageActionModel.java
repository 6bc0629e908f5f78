/*
 * Defines the short string codes that the rest of the app imports, grouped into nested interfaces
 * by screen or feature. There are no methods, no shared state and no call order, only constants.
 * Each field is initialized from a literal inside an interface, so it is implicitly public static
 * final and a compile-time constant. Javac copies the text of each code into every class that
 * reads it, so an edited value only reaches callers once they are recompiled. Most constants hold
 * their own field name as their value, but a few do not. Several codes are declared in more than
 * one group, so a plain string comparison cannot tell which group a value came from.
 */
package com.belrafen.xmoviehall.utils.log;

/**
 * The class serves only as a namespace. It declares no fields or methods of its own, and every
 * member is a nested interface, which Java makes implicitly static. Callers therefore read a code
 * as PageActionModel.Group.CODE without creating an instance.
 */
public class PageActionModel {

  /**
   * Each of the four values equals its field name, so LANGUAGE.XPL1.equals("XPL1") is true. No
   * other group in the class uses the XP prefix.
   */
  public interface LANGUAGE {
    String XPH0 = "XPH0";
    String XPL0 = "XPL0";
    String XPL1 = "XPL1";
    String XPL2 = "XPL2";
  }

  /**
   * The group holds a single code. Reading AuditModeLog.MJ does not initialize the interface,
   * because the compiler inlines the literal at the use site.
   */
  public interface AuditModeLog {
    String MJ = "MJ";
  }

  /**
   * JC1 here has the same string as PageLetterX49ButtonName.JC1. Equal compile-time string
   * constants are interned, so even SplendidPreview.JC1 == PageLetterX49ButtonName.JC1 is true. A
   * String switch cannot use both as case labels, because javac rejects them as duplicate labels.
   */
  public interface SplendidPreview {
    String JC1 = "JC1";
    String JC2 = "JC2";
    String JC3 = "JC3";
    String JC4 = "JC4";
    String JC5 = "JC5";
    String JC6 = "JC6";
    String JC7 = "JC7";
    String JCC1 = "JCC1";
    String JCSP1 = "JCSP1";
    String JCSP2 = "JCSP2";
  }

  /**
   * The CK values appear only in this group. No other constant in the class starts with CK, so a
   * value beginning with those letters can only have come from here.
   */
  public interface PageLog {
    String CK1 = "CK1";
    String CK2 = "CK2";
    String CK3 = "CK3";
  }

  /**
   * Two series share the XFC prefix: the plain XFCn codes and the XFCFn codes. A test like
   * value.startsWith("XFC") matches both series, while startsWith("XFCF") picks out only the
   * second. For example, "XFCF3" passes both tests and "XFC3" passes only the first.
   */
  public interface PipWindow {
    String XFC1 = "XFC1";
    String XFC2 = "XFC2";
    String XFC3 = "XFC3";
    String XFC4 = "XFC4";
    String XFC5 = "XFC5";
    String XFC6 = "XFC6";
    String XFC7 = "XFC7";
    String XFC8 = "XFC8";
    String XFC9 = "XFC9";
    String XFC10 = "XFC10";
    String XFC11 = "XFC11";
    String XFC23 = "XFC23";
    String XFCF1 = "XFCF1";
    String XFCF2 = "XFCF2";
    String XFCF3 = "XFCF3";
    String XFCF4 = "XFCF4";
    String XFCF5 = "XFCF5";
    String XFCF6 = "XFCF6";
    String XFCF7 = "XFCF7";
    String XFCF8 = "XFCF8";
    String XFCF9 = "XFCF9";
    String XFCF10 = "XFCF10";
    String XFCF11 = "XFCF11";
    String XFCF12 = "XFCF12";
    String XFCF13 = "XFCF13";
    String XFCF14 = "XFCF14";
    String XFCF15 = "XFCF15";
    String XFCF16 = "XFCF16";
    String XFCF17 = "XFCF17";
    String XFCF18 = "XFCF18";
    String XFCF19 = "XFCF19";
    String XFCF20 = "XFCF20";
    String XFCF21 = "XFCF21";
    String XFCF22 = "XFCF22";
    String XFCF23 = "XFCF23";
    String XFCF26 = "XFCF26";
  }

  /**
   * The ZB codes are mixed with P52. P52 follows the P numbering used in PageLetterX19ButtonName,
   * PageLetterX20ButtonName and PageLetterX42ButtonName, but no value there equals it. A switch
   * may therefore list LiveAction.P52 beside any of those P constants.
   */
  public interface LiveAction {
    String ZB1 = "ZB1";
    String ZB3 = "ZB3";//观影券购票界面观看券兑换
    String ZB4 = "ZB4";//观影券购票界面充
    String ZB5 = "ZB5";//放映厅游客账号出现以上提示框
    String ZB6 = "ZB6";//放映厅游客账号出现以上提示框
    String ZB7 = "ZB7";//观影券购票界面
    String ZB8 = "ZB8";//观影券购票界面
    String ZB9 = "ZB9";//观影券购票界面
    String P52 = "P52";//在法语预告片&直播放映厅问题列表分级一级页面“提交”
    String ZB10 = "ZB10";//直播页面资源版放映厅界面开播前观众查看结束退出瓦片的确定按钮
    String ZB11 = "ZB11";
    String ZB12 = "ZB12";
    String ZB13 = "ZB13";
    String ZB14 = "ZB14";//弹框
    String ZB18 = "ZB18";//直播内点击充值，首页提示框按钮
    String ZB19 = "ZB19";//直播内点击充值，首页提示框按钮
    String ZB20 = "ZB20";//直播内点击充值，首页提示框按钮
    String ZB21 = "ZB21";//直播内点击充值，首页提示框按钮
    String ZB22 = "ZB22";//直播内点击充值，首页提示框文字部分
    String ZB23 = "ZB23";//直播内点击充值，首页提示框下部分的‘x’号
  }

  /**
   * The YA codes are declared nowhere else, so each one is unique across the whole class.
   */
  public interface Shake{//摇一摇 YA
    String YA1 = "YA1";
    String YA2 = "YA2";
    String YA3 = "YA3";
  }

  /**
   * QA1 to QA9 and QW1 never clash with the Q codes in PageLetterX8ButtonName. Those codes are a
   * bare Q followed by digits, while these carry an A or W before the number.
   */
  public interface MineHall{
    String QA1 = "QA1";
    String QA2 = "QA2";
    String QA3 = "QA3";
    String QA4 = "QA4";
    String QA5 = "QA5";
    String QA6 = "QA6";
    String QA7 = "QA7";
    String QA8 = "QA8";
    String QA9 = "QA9";
    String QW1 = "QW1";
  }

  /**
   * The ZR numbering is split over three groups: ZR40 to ZR42 here, the Search group, and
   * PageLetterX3ButtonName. No ZR value is declared in more than one of them.
   */
  public interface Home {
    String KT1 = "KT1";
    String ZR40 = "ZR40";
    String ZR41 = "ZR41";
    String ZR42 = "ZR42";
  }

  /**
   * NAME holds "X10", the same string as PageLetter1.X10, while the V constants hold the button
   * codes. Only five ButtonName groups declare such a NAME field: X9, X10, X20, X27 and X84.
   */
  public interface PageLetterX10ButtonName {
    String NAME = "X10";
    String V0 = "V0";//女神币头
    String V1 = "V1";//女神币头
    String V2 = "V2";
    String V3 = "V3";
    String V4 = "V4";
    String V5 = "V5";
    String V6 = "V6";
  }
  /**
   * Declaration order carries no meaning for constants, so the U codes can appear out of numeric
   * order without effect. ND1 sits here, while ND2 to ND9 are declared in PageLetterX27ButtonName,
   * PageLetterX35ButtonName and PageLetterX36ButtonName.
   */
  public interface PageLetterX11ButtonName {
    String U0 = "U0";
    String ND1 = "ND1";
    String U1 = "U1";
    String U2 = "U2";
    String U3 = "U3";
    String U4 = "U4";
    String U17 = "U17";
    String U18 = "U18";

    String U5 = "U5";
    String U6 = "U6";
    String U7 = "U7";
    String U8 = "U8";
    String U9 = "U9";
    String U10 = "U10";
    String U13 = "U13";
    String U14 = "U14";
    String U15 = "U15";
    String U16 = "U16";
    String U19 = "U19";
    String U20 = "U20";

    String U21 = "U21";
    String U22 = "U22";
    String U23 = "U23";
    String U33 = "U33";
    String U34 = "U34";
    String U35 = "U35";
  }
  /**
   * D0 to D13 run without gaps, and no other group uses a bare D prefix, so these values are
   * unique in the class.
   */
  public interface PageLetterX12ButtonName {
    String D0 = "D0";
    String D1 = "D1";
    String D2 = "D2";
    String D3 = "D3";
    String D4 = "D4";
    String D5 = "D5";
    String D6 = "D6";
    String D7 = "D7";
    String D8 = "D8";
    String D9 = "D9";
    String D10 = "D10";
    String D11 = "D11";
    String D12 = "D12";
    String D13 = "D13";
  }
  /**
   * The group holds a single code. W0 is distinct from the WQ codes in PageLetterX70ButtonName.
   */
  public interface PageLetterX13ButtonName {
    String W0 = "W0";
  }

  /**
   * The bare R codes differ from the RE values in PageLetterX34ButtonName, the RD values in
   * PageLetterX41ButtonName and the RF values elsewhere. A check such as value.startsWith("R")
   * would still match all four series, so "RE3" and "R3" both pass it.
   */
  public interface PageLetterX14ButtonName {
    String R0 = "R0";
    String R1 = "R1";
    String R2 = "R2";
    String R3 = "R3";
    String R4 = "R4";
    String R5 = "R5";
    String R6 = "R6";
    String R7 = "R7";
    String R8 = "R8";
    String R9 = "R9";
    String R10 = "R10";
    String R11 = "R11";
    String R12 = "R12";
    String R13 = "R13";
    String R14 = "R14";
    String R15 = "R15";
  }

  /**
   * K0 and K1 are the only bare K codes. KT1 in Home has a different string, so it never equals
   * either of them.
   */
  public interface PageLetterX15ButtonName {
    String K0 = "K0";
    String K1 = "K1";
  }

  /**
   * SP1 and SP2 are declared again in PageLetterX43ButtonName with identical strings.
   * Splash.SP1.equals(PageLetterX43ButtonName.SP1) is therefore true, and the two cannot share a
   * switch.
   */
  public interface Splash{
    String SP1 = "SP1";//启动页
    String SP2 = "SP2";
    String SP3 = "SP3";//首页推荐全屏点击
    String SP4 = "SP4";
  }

  /**
   * The ZJ values are declared only in this group and run from ZJ1 to ZJ8 without gaps.
   */
  public interface ShortCut{
    String ZJ1 = "ZJ1";
    String ZJ2 = "ZJ2";
    String ZJ3 = "ZJ3";
    String ZJ4 = "ZJ4";
    String ZJ5 = "ZJ5";
    String ZJ6 = "ZJ6";
    String ZJ7 = "ZJ7";//VOD
    String ZJ8 = "ZJ8";//直播
  }

  /**
   * RF4 here equals PageLetterX80ButtonName.RF4. RF21 and RF22 appear only in this group, and RF24
   * is declared in PageLetterX3ButtonName, so the RF series is split over three groups.
   */
  public interface BottomColumn{
    String CZ1 = "CZ1";
    String CZ2 = "CZ2";
    String CZ3 = "CZ3";
    String RF21 = "RF21";//底部小标签●精选
    String RF22 = "RF22";//底部小标签●精选
    String RF4 = "RF4";//底部小标签●精选
  }

  /**
   * Y0 and Y1 have the same strings as in PageLetterX26ButtonName. A class that implemented both
   * interfaces and referred to plain Y0 would not compile, because the simple name would be
   * ambiguous.
   */
  public interface PageLetterX16ButtonName {
    String Y0 = "Y0";
    String Y1 = "Y1";
    String Y2 = "Y2";
    String Y3 = "Y3";
    String Y4 = "Y4";
    String Y5 = "Y5";
  }

  /**
   * The T values are declared only in this group. The TZ and TP codes in other groups are longer
   * strings, so they never equal these.
   */
  public interface PageLetterX17ButtonName {
    String T0 = "T0";
    String T1 = "T1";
    String T2 = "T2";
    String T3 = "T3";
    String T4 = "T4";//直播间问题投诉
    String T5 = "T5";
  }

  /**
   * P2 is also declared in PageLetterX42ButtonName, and P20 in PageLetterX20ButtonName, each with
   * the same string. A String switch that names two of those pairs together fails with a duplicate
   * label. Equality checks also treat each pair as the same code.
   */
  public interface PageLetterX19ButtonName {
    String P0 = "P0";
    String P1 = "P1";
    String P2 = "P2";
    String P4 = "P4";
    String P5 = "P5";
    String P6 = "P6";
    String P7 = "P7";
    String P8 = "P8";
    String P13 = "P13";
    String P14 = "P14";
    String P15 = "P15";//多集后返回列表
    String P20 = "P20";//多集后返回列表
  }


  /**
   * NAME is "X20", the same string as PageLetter1.X20. A51, A55 and A56 in this group do not
   * collide with the A codes in PageLetterX25ButtonName, whose numbers jump from A30 to A58.
   */
  public interface PageLetterX20ButtonName {
    String NAME = "X20";
    String P16 = "P16";//升级
    String P17 = "P17";//纠错
    String P18 = "P18";//退出登录
    String P19 = "P19";//切换账户
    /**
     * This constant has the same string as PageLetterX19ButtonName.P20, so comparing by value
     * cannot tell which of the two groups produced it.
     */
    String P20 = "P20";
    String P21 = "P21";//前往兑换页面
    String P22 = "P22";//充值-点击小图标
    String P23 = "P23";//亮点
    String P24 = "P24";//大咖说电影
    String P25 = "P25";//云端影库海报
    String P26 = "P26";//片长
    String P27 = "P27";//关键词
    String P28 = "P28";//话题
    String P29 = "P29";//评分
    String P30 = "P30";//精彩片段
    String P31 = "P31";//入场
    String P32 = "P32";//选择绑定推荐码
    String P33 = "P33";//选择不绑定推荐码，直接升级
    String P34 = "P34";//输入推荐码并选择绑定
    String P35 = "P35";//输入其他推荐码重新绑定支付
    String P39 = "P39";//观影券购票介绍页
    String P40 = "P40";//女神币兑换页
    String P50 = "P50";//电影详情页右下角直播点击
    String P51 = "P51";//放映厅详情内上方显示
    String P80 = "P80";//蒲公英地址，没有直播，关注微信
    String P81 = "P81";//弹框关闭
    String P82 = "P82";//显示半个小时开播或。放映厅号
    String A51 = "A51";//二维码
    String A55 = "A55";//打开
    String A56 = "A56";//取消
  }

  /**
   * The bare S codes here stop at S11 and then jump to S20. S12 to S17 are declared in
   * MovieCommentBlackList, TeenagerModel and PumpkinLaboratory, and none of them repeats a value
   * from this group.
   */
  public interface PageLetterX23ButtonName {
    String S0 = "S0";
    String S1 = "S1";
    String S2 = "S2";
    String S3 = "S3";
    String S4 = "S4";
    String S5 = "S5";
    String S6 = "S6";
    String S7 = "S7";
    String S8 = "S8";
    String S9 = "S9";
    String S10 = "S10";
    String S11 = "S11";
    String S20 = "S20";
  }

  /**
   * The J codes run J0 to J10 and appear only here. JC and JX values in other groups are distinct
   * strings.
   */
  public interface PageLetterX24ButtonName {
    String J0 = "J0";//广告分享
    String J1 = "J1";
    String J2 = "J2";
    String J3 = "J3";
    String J4 = "J4";
    String J5 = "J5";
    String J6 = "J6";
    String J7 = "J7";
    String J8 = "J8";
    String J9 = "J9";
    String J10 = "J10";//跳过
  }
  /**
   * This is the main A series; A31 to A33 live in MovieCommentBlackList and A51 to A56 in
   * PageLetterX20ButtonName. The group also holds the YRD and FHDY codes, which appear nowhere
   * else.
   */
  public interface PageLetterX25ButtonName {
    String A0 = "A0";
    String A1 = "A1";
    String A2 = "A2";
    String A3 = "A3";
    String A4 = "A4";
    String A5 = "A5";
    String A6 = "A6";
    String A7 = "A7";
    String A8 = "A8";
    String A9 = "A9";
    String A10 = "A10";
    String A11 = "A11";
    String A12 = "A12";
    String A13 = "A13";
    String A14 = "A14";
    String A15 = "A15";
    String A16 = "A16";
    String A17 = "A17";
    String A18 = "A18";
    String A19 = "A19";
    String A20 = "A20";
    String A21 = "A21";
    String A22 = "A22";
    String A23 = "A23";
    String A24 = "A24";
    String A25 = "A25";
    String A26 = "A26";
    String A27 = "A27";
    String A28 = "A28";
    String A29 = "A29";
    String A30 = "A30";
    String A58 = "A58";
    String A59 = "A59";
    String A60 = "A60";
    String A61 = "A61";
    String A68 = "A68";
    String A69 = "A69";
    String A70 = "A70";
    String YRD1 = "YRD1";//空间+进入
    String YRD2 = "YRD2";//空间+分享
    String YRD3 = "YRD3";
    String YRD4 = "YRD4";
    String YRD5 = "YRD5";
    String YRD6 = "YRD6";
    String FHDY1 = "FHDY1";//放映厅内导入样片视频
    String FHDY2 = "FHDY2";//放映厅内导入样片视频
  }
  /**
   * Both values here equal PageLetterX16ButtonName.Y0 and Y1, so they are interchangeable wherever
   * only the string matters.
   */
  public interface PageLetterX26ButtonName {
    String Y0 = "Y0";
    String Y1 = "Y1";//已等级
  }
  /**
   * AY1 to AY20 form one unbroken run, and the AY prefix appears in no other group.
   */
  public interface MovieDetailFromOtherApp {
    String AY1 = "AY1";
    String AY2 = "AY2";
    String AY3 = "AY3";
    String AY4 = "AY4";
    String AY5 = "AY5";
    String AY6 = "AY6";
    String AY7 = "AY7";
    String AY8 = "AY8";
    String AY9 = "AY9";
    String AY10 = "AY10";
    String AY11 = "AY11";
    String AY12 = "AY12";
    String AY13 = "AY13";
    String AY14 = "AY14";
    String AY15 = "AY15";
    String AY16 = "AY16";
    String AY17 = "AY17";
    String AY18 = "AY18";
    String AY19 = "AY19";
    String AY20 = "AY20";
  }
  /**
   * NAME is "X27", the same string as PageLetter1.X27. B50 to B56 share their strings with
   * constants in ScreenShot (B52 to B56) and MovieCommentBlackList (B50 and B51). ND9 is shared
   * with PageLetterX36ButtonName.
   */
  public interface PageLetterX27ButtonName {
    String NAME = "X27";
    String B0 = "B0";
    String B1 = "B1";
    String B2 = "B2";
    String B4 = "B4";
    String B5 = "B5";
    String B6 = "B6";
    String B7 = "B7";
    String B8 = "B8";
    String B9 = "B9";
    String B10 = "B10";
    String B11 = "B11";
    String B12 = "B12";
    String B13 = "B13";
    String B14 = "B14";
    String B15 = "B15";
    String B16 = "B16";
    String B17 = "B17";
    String B18 = "B18";
    String B19 = "B19";
    String B20 = "B20";
    String B21 = "B21";
    String B22 = "B22";
    String B23 = "B23";
    String B24 = "B24";
    String B25 = "B25";
    String B26 = "B26";
    String B27 = "B27";
    String B28 = "B28";
    String B29 = "B29";
    String B30 = "B30";
    String B31 = "B31";
    String B32 = "B32";//更多
    String B33 = "B33";
    String B34 = "B34";
    String B35 = "B35";
    String B36 = "B36";
    String B37 = "B37";
    String B38 = "B38";
    String B39 = "B39";
    String B40 = "B40";
    String B41 = "B41";
    String B42 = "B42";
    String B43 = "B43";
    String B44 = "B44";
    String B45 = "B45";
    String B46 = "B46";
    String B47 = "B47";
    String B48 = "B48";
    String B499 = "B49";
    String B50 = "B50";
    String B51 = "B51";
    String B52 = "B52";
    String B53 = "B53";
    String B54 = "B54";
    String B55 = "B55";
    String B56 = "B56";
    /**
     * The B00n codes use a leading zero, so "B001" and "B1" are different strings even though both
     * end in the number one. Likewise "B0010" is not "B10".
     */
    String B001 = "B001";
    String B002 = "B002";
    String B003 = "B003";
    String B004 = "B004";
    String B005 = "B005";
    String B006 = "B006";
    String B007 = "B007";
    String B008 = "B008";
    String B009 = "B009";
    String B0010 = "B0010";//字幕球
    String B0011 = "B0011";//加号
    String B0012 = "B0012";//电影详情页到全屏播放页暂停后点击播放按钮
    String ND2 = "ND2";
    String ND3 = "ND3";
    String ND4 = "ND4";
    String ND5 = "ND5";
    String ND6 = "ND6";
    /**
     * This value is the same as PageLetterX36ButtonName.ND9.
     */
    String ND9 = "ND9";
    String BFQ1 = "BFQ1";//缓冲条
  }

  /**
   * B108 and B110 to B130 lie above the numbers used in PageLetterX27ButtonName and ScreenShot.
   * They repeat none of those values, and the order in which they are declared has no effect.
   */
  public interface HdrPlay{
    String B110 = "B110";
    String B108 = "B108";
    String B111 = "B111";
    String B112 = "B112";

    String B113 = "B113";
    String B114 = "B114";
    String B115 = "B115";
    String B116 = "B116";
    String B117 = "B117";
    String B118 = "B118";
    String B119 = "B119";
    String B120 = "B120";
    String B121 = "B121";
    String B122 = "B122";
    String B123 = "B123";
    String B124 = "B124";
    String B125 = "B125";
    String B126 = "B126";
    String B127 = "B127";
    String B128 = "B128";
    String B129 = "B129";
    String B130 = "B130";
  }

  /**
   * JX3 is the only code in this group and the only JX value in the class.
   */
  public interface HdrVip{
    String JX3 = "JX3";
  }

  /**
   * B145 to B148 do not overlap any other B code in the class.
   */
  public interface Play{
    String B145 = "B145";
    String B146 = "B146";
    String B147 = "B147";
    String B148 = "B148";
  }

  /**
   * B52 to B56 here equal the same-named constants in PageLetterX27ButtonName, while B57 to B79
   * and B89 are unique to this group. A switch mixing both groups must list each shared value only
   * once.
   */
  public interface ScreenShot{
    String B89 = "B89";
    String B52 = "B52";//放映厅截图分享
    String B53 = "B53";//放映厅截图分享
    String B54 = "B54";//放映厅截图分享
    String B55 = "B55";//放映厅截图分享
    String B56 = "B56";//放映厅截图分享
    String B57 = "B57";//放映厅截图分享
    String B58 = "B58";//放映厅截图分享
    String B59 = "B59";//放映厅截图分享
    String B60 = "B60";//直播截图分享
    String B61 = "B61";//直播截图分享
    String B62 = "B62";//直播截图分享
    String B63 = "B63";//直播截图分享
    String B64 = "B64";//直播截图分享
    String B65 = "B65";//直播截图分享
    String B66 = "B66";//直播截图分享
    String B67 = "B67";//直播截图分享
    String B68 = "B68";//自由截图分享
    String B69 = "B69";//自由截图分享
    String B70 = "B70";//自由截图分享
    String B71 = "B71";//自由截图分享
    String B72 = "B72";//自由截图分享
    String B73 = "B73";//自由截图分享
    String B74 = "B74";//自由截图分享
    String B75 = "B75";//自由截图分享
    String B76 = "B76";//全屏自由截图分享
    String B77 = "B77";//全屏自由截图分享
    String B78 = "B78";//全屏自由截图分享
    String B79 = "B79";//全屏自由截图分享
  }

  /**
   * The group mixes the NG series with Q23, Q29 and S17. Those three fall between the numbers used
   * by PageLetterX8ButtonName and PageLetterX23ButtonName, so they collide with neither.
   */
  public interface PumpkinLaboratory{//实验室活动埋点
    String NG1 = "NG1";
    String NG2 = "NG2";
    String NG3 = "NG3";
    String NG4 = "NG4";
    String NG5 = "NG5";
    String NG6 = "NG6";
    String NG17 = "NG17";
    String Q23 = "Q23";
    String S17 = "S17";

    String Q29 = "Q29";
  }

  /**
   * The BD codes appear only here and run BD1 to BD5 without gaps.
   */
  public interface PumpkinTop{
    String BD1 = "BD1";//南瓜上周榜
    String BD2 = "BD2";//南瓜上周榜
    String BD3 = "BD3";//南瓜上周榜
    String BD4 = "BD4";//更多
    String BD5 = "BD5";//更多
  }

  /**
   * FYT10 to FYT23 continue the FYT numbering that PrivateLiveChat uses for FYT1 to FYT9, and no
   * value is reused. A check like startsWith("FYT") matches codes from both groups.
   */
  public interface ChoiceMovie{//轮播投票相关
    String ZY1 = "ZY1";//轮播投票相关
    String ZY2 = "ZY2";
    String ZY3 = "ZY3";
    String ZY4 = "ZY4";
    String ZY5 = "ZY5";
    String ZY6 = "ZY6";
    String ZY7 = "ZY7";
    String ZY8 = "ZY8";
    String ZY9 = "ZY9";
    String ZY10 = "ZY10";
    String ZY11 = "ZY11";

    String FYT10 = "FYT10";//选影儿，确定投票
    String FYT11 = "FYT11";//选影儿，确定投票
    String FYT12 = "FYT12";//选影儿，认真一想
    String FYT13 = "FYT13";//选影儿，保密、公开二选一
    String FYT14 = "FYT14";//选影儿，选择检索条件
    String FYT15 = "FYT15";//选影儿，点击影片
    String FYT16 = "FYT16";//选影儿，投票状态显示
    String FYT17 = "FYT17";//选影儿，显示片名
    String FYT18 = "FYT18";//选影儿，进入详情页
    String FYT20 = "FYT20";//选影儿，同意拒绝
    String FYT21 = "FYT21";//选影儿，对白片投票局部样式显示
    String FYT22 = "FYT22";//选影儿，对白片片名显示,
    String FYT23 = "FYT23";//选影儿，对白片详情页
  }

  /**
   * ZR31 to ZR37 are part of the ZR numbering shared with Home and PageLetterX3ButtonName, without
   * any repeated value.
   */
  public interface Search{//首页搜索框点击
    String ZR31 = "ZR31";
    String ZR32 = "ZR32";
    String ZR33 = "ZR33";
    String ZR36 = "ZR36";
    String ZR37 = "ZR37";
  }

  /**
   * The group holds one code, and no other group declares YSSZ.
   */
  public interface RULES {
    String YSSZ = "YSSZ";
  }

  /**
   * The SS codes are unique to this group and run SS1 to SS5.
   */
  public interface RenewSearch{//搜索页
    String SS1 = "SS1";
    String SS2 = "SS2";
    String SS3 = "SS3";
    String SS4 = "SS4";
    String SS5 = "SS5";
  }

  /**
   * The group draws on several series. XZ1 to XZ4 equal those in PageLetterX65ButtonName, XY16 to
   * XY18 equal those in PageLetterX50ButtonName, and B50 and B51 equal PageLetterX27ButtonName's.
   * A31 to A33, S12, S14 to S16, XY13 to XY15 and YP18 to YP20 use numbers that no other group
   * takes.
   */
  public interface MovieCommentBlackList{//评论相关
    String A31 = "A31";
    String XY13 = "XY13";
    String XY14 = "XY14";
    String XY15 = "XY15";
    String XY16 = "XY16";
    String XY17 = "XY17";
    String XY18 = "XY18";
    String AQ1 = "AQ1";
    String A32 = "A32";
    String A33 = "A33";
    String B50 = "B50";
    String B51 = "B51";
    String S12 = "S12";

    String YP18 = "YP18";
    String YP19 = "YP19";
    String YP20 = "YP20";
    String YPH1 = "YPH1";
    String YPH2 = "YPH2";
    String YPH3 = "YPH3";

    String AQ2 = "AQ2";//举报失败
    String AQ3 = "AQ3";//点击后选择举报原因弹层分享
    String AQ4 = "AQ4";//点击后选择举报原因弹层分享
    String S14 = "S14";
    String S15 = "S15";
    String S16 = "S16";
    String XZ1 = "XZ1";
    String XZ2 = "XZ2";
    String XZ3 = "XZ3";
    String XZ4 = "XZ4";
  }

  /**
   * FYY94 and FYY95 here equal the same-named constants in PrivateLive. The other FYY values in
   * this group appear nowhere else.
   */
  public interface RED_PACKET{//红包统计
    String FYY55 = "FYY55";//点击红包领取红包
    String FYY56 = "FYY56";//点击领取红包时提示没有红包
    String FYY57 = "FYY57";//截图分享-点击领取
    String FYY58 = "FYY58";//星星大战-点击领取
    String FYY59 = "FYY59";//发表评论分享页-点击领取
    String FYY60 = "FYY60";//扫描二维码-点击领取
    String FYY61 = "FYY61";//释放天使（VIP）-点击领取
    String FYY62 = "FYY62";//梦幻星球
    String FYY63 = "FYY63";//圣洁光环-点击领取
    String FYY64 = "FYY64";
    String FYY76 = "FYY76";//添加好友分享页-点击领取
    String FYY75 = "FYY75";//点击播放广告-点击领取
    String FYY80 = "FYY80";//点击播放广告-点击分享
    String FYY91 = "FYY91";//點擊播放廣告-點擊小喇叭

    String FYY65 = "FYY65";//观影页面回复统计（分享）
    String FYY66 = "FYY66";
    String FYY67 = "FYY67";
    String FYY68 = "FYY68";
    String FYY69 = "FYY69";
    String FYY70 = "FYY70";
    String FYY71 = "FYY71";
    String FYY72 = "FYY72";
    String FYY74 = "FYY74";
    String FYY78 = "FYY78";
    String FYY79 = "FYY79";
    String FYY94 = "FYY94";//分享统计-首页级别
    String FYY95 = "FYY95";//点击领取统计-已登录
    String FYY73 = "FYY73";//分享统计
  }

  /**
   * BSB1 to BSB14 run without gaps. Because "BSB1".startsWith("BS") is true, a prefix test meant
   * for DeviceList's BS codes would also match every code in this group.
   */
  public interface SpeedModel{//速度埋点
    String BSB1 = "BSB1";
    String BSB2 = "BSB2";
    String BSB3 = "BSB3";//vod影城进入
    String BSB4 = "BSB4";//进入VOD MENU 界面（B10 报头为VOD MENU名称）
    String BSB5 = "BSB5";//切换至缓存播放
    String BSB6 = "BSB6";//切换至缓存播放
    String BSB7 = "BSB7";//启动缓存审核模式
    String BSB8 = "BSB8";//轮播投票选影儿-进入正片播放
    String BSB9 = "BSB9";//轮播投票选影儿-进入正片播放
    String BSB10 = "BSB10";//直播-进入直播播放
    String BSB11 = "BSB11";//审核直播-进入直播播放
    String BSB12 = "BSB12";//进入直播播放-法语片-直播播放页
    String BSB13 = "BSB13";//直播电影点最佳投票后跳验证码，验证码弹层里的进入正片播放
    String BSB14 = "BSB14";// 从万圣节验证码跳转到正片job
  }

  /**
   * YF1 and YF2 appear only in this group.
   */
  public interface JoinInProjectionHall {
    String YF1 = "YF1";
    String YF2 = "YF2";
  }

  /**
   * This is the largest group, mixing FY, FYY and YU codes in no numeric order. Since
   * "FYY1".startsWith("FY") is true, a prefix check on "FY" also matches every FYY code and the
   * FYT codes of other groups. Only full-string equality separates them.
   */
  public interface PrivateLive{//私人定制直播放映厅内埋点
    String FY1 = "FY1";
    String FY2 = "FY2";
    String FY3 = "FY3";
    String YU1 = "YU1";
    String YU2 = "YU2";
    String YU3 = "YU3";
    String YU4 = "YU4";
    String YU5 = "YU5";
    String YU6 = "YU6";
    String YU7 = "YU7";
    String YU8 = "YU8";
    String YU9 = "YU9";
    String YU10 = "YU10";
    String YU11 = "YU11";
    String YU12 = "YU12";
    String YU13 = "YU13";
    String YU14 = "YU14";
    String YU15 = "YU15";
    String YU16 = "YU16";
    String YU17 = "YU17";
    String YU18 = "YU18";
    String YU19 = "YU19";
    String YU20 = "YU20";
    String YU21 = "YU21";
    String YU22 = "YU22";
    String YU23 = "YU23";
    String YU24 = "YU24";
    String YU25 = "YU25";
    String FY4 = "FY4";
    String FY5 = "FY5";
    String FY6 = "FY6";
    String FY7 = "FY7";
    String FY8 = "FY8";
    String FY9 = "FY9";
    String FY10 = "FY10";
    String FY11 = "FY11";
    String FY12 = "FY12";
    String FY13 = "FY13";
    String FY14 = "FY14";
    String FY15 = "FY15";
    String FY16 = "FY16";
    String FY17 = "FY17";
    String FY18 = "FY18";
    String FY19 = "FY19";
    String FY20 = "FY20";
    String FY21 = "FY21";
    String FY22 = "FY22";
    String FY23 = "FY23";
    String FY24 = "FY24";
    String FY25 = "FY25";
    String FY26 = "FY26";
    String FY27 = "FY27";
    String FY28 = "FY28";
    String FY29 = "FY29";
    String FY30 = "FY30";
    String FY31 = "FY31";
    String FY32 = "FY32";
    String FY33 = "FY33";
    String FY34 = "FY34";
    String FY35 = "FY35";
    String FY36 = "FY36";
    String FY37 = "FY37";
    String FYY1 = "FYY1";
    String FY38 = "FY38";
    String FY39 = "FY39";
    String FY40 = "FY40";
    String FY41 = "FY41";
    String FY42 = "FY42";
    String FY43 = "FY43";
    String YU31 = "YU31";
    String YU32 = "YU32";
    String YU33 = "YU33";
    String YU34 = "YU34";
    String YU35 = "YU35";
    String YU36 = "YU36";
    String YU37 = "YU37";
    String YU38 = "YU38";
    String YU39 = "YU39";
    String FY44 = "FY44";
    String FY45 = "FY45";
    String FY46 = "FY46";
    String FY47 = "FY47";
    String FY48 = "FY48";
    String FY49 = "FY49";
    String FY50 = "FY50";
    String FY51 = "FY51";
    String FY52 = "FY52";
    String FY53 = "FY53";
    String FY54 = "FY54";
    String FY55 = "FY55";
    String FY56 = "FY56";
    String FY57 = "FY57";
    String FY58 = "FY58";
    String FY59 = "FY59";
    String FY60 = "FY60";
    String FY61 = "FY61";
    String FY62 = "FY62";
    String FY63 = "FY63";
    String FY64 = "FY64";
    String FY65 = "FY65";
    String FY66 = "FY66";
    String FY67 = "FY67";
    String FYY54 = "FYY54";
    String FYY3 = "FYY3";
    String FYY34 = "FYY34";
    String FYY47 = "FYY47";
    String FYY45 = "FYY45";
    String FYY42 = "FYY42";
    String FYY36 = "FYY36";
    String FYY51 = "FYY51";
    String FYY37 = "FYY37";
    String FYY35 = "FYY35";
    String FYY49 = "FYY48";
    String FYY52 = "FYY52";
    String FYY40 = "FYY40";
    String FYY39 = "FYY39";
    String FYY38 = "FYY38";
    String FYY41 = "FYY41";
    String FYY43 = "FYY43";
    String FYY44 = "FYY44";
    String FYY48 = "FYY48";
    String FYY88 = "FYY88";
    String FYY83 = "FYY83";
    String FYY84 = "FYY84";
    String FYY85 = "FYY85";
    String FYY86 = "FYY86";
    String FYY87 = "FYY87";
    String FYY89 = "FYY89";
    String FYY90 = "FYY90";


    String FYY96 = "FYY96";

    String YU40 = "YU40";
    String YU41 = "YU41";
    String YU42 = "YU42";
    String YU43 = "YU43";
    String YU44 = "YU44";
    String YU45 = "YU45";
    String YU46 = "YU46";
    String YU47 = "YU47";
    String YU48 = "YU48";
    String YU49 = "YU49";
    String YU50 = "YU50";
    /**
     * FYY94 has the same string as RED_PACKET.FYY94, so the two are indistinguishable by value.
     */
    String FYY94 = "FYY94";
    String FYY97 = "FYY97";
    String FYY92 = "FYY92";
    String FYY93 = "FYY93";
    String FYY95 = "FYY95";
    String FYY98 = "FYY98";
    String FYY99 = "FYY99";
    String FYY100 = "FYY100";

    String FYY77 = "FYY77";//观影页面分享（首页）
    String FYY82 = "FYY82";//观影页面分享（素材页）

    String FYY101 = "FYY101";
    String FYY102 = "FYY102";//显示二维码时红包弹层
    String FYY103 = "FYY103";//星星大战

    String FYY104 = "FYY104";//加入观影团成功时分享
    String FYY105 = "FYY105";//生成二维码时分享
    String FYY106 = "FYY106";//点击退团分享
    String FYY107 = "FYY107";//显示倒计时时红包弹层
    String FYY109 = "FYY109";
    String FYY110 = "FYY110";
    String FYY111 = "FYY111";
    String FYY112 = "FYY112";

  }
  /**
   * FYT1 to FYT9 are unique here, and the numbering continues in ChoiceMovie from FYT10.
   */
  public interface PrivateLiveChat{//聊天统计
    String FYT1 = "FYT1";
    String FYT2 = "FYT2";//放映厅内私信列表点击单个对话
    String FYT3 = "FYT3";//私信分享
    String FYT4 = "FYT4";//私信点击分享
    String FYT5 = "FYT5";//祝
    String FYT6 = "FYT6";//贺
    String FYT7 = "FYT7";//祝贺分享
    String FYT8 = "FYT8";//点击语音按钮
    String FYT9 = "FYT9";//语音分享
  }


  /**
   * The M series is split: M0 to M19 and M25 are here, M20 to M22 in PageLetterX34ButtonName, and
   * M23 and M24 in PageLetterX45ButtonName. No value repeats.
   */
  public interface PageLetterX29ButtonName {
    String M0 = "M0";
    String M1 = "M1";
    String M2 = "M2";
    String M3 = "M3";
    String M4 = "M4";
    String M5 = "M5";
    String M6 = "M6";
    String M7 = "M7";
    String M8 = "M8";
    String M9 = "M9";
    String M10 = "M10";
    String M11 = "M11";
    String M12 = "M12";
    String M13 = "M13";
    String M14 = "M14";
    String M15 = "M15";
    String M16 = "M16";
    String M17 = "M17";
    String M18 = "M18";
    String M19 = "M19";
    String M25 = "M25";
  }

  /**
   * N0 is the only code in this group and the only bare N value in the class.
   */
  public interface PageLetterX28ButtonName {
    String N0 = "N0";
  }

  /**
   * RE0 to RE14 are unique to this group, and M20 to M22 continue the M numbering from
   * PageLetterX29ButtonName.
   */
  public interface PageLetterX34ButtonName {
    String RE1 = "RE1";
    String RE2 = "RE2";
    String RE3 = "RE3";
    String RE4 = "RE4";
    String RE5 = "RE5";
    String RE6 = "RE6";
    String RE7 = "RE7";
    String RE8 = "RE8";
    String RE9 = "RE9";
    String RE10 = "RE10";
    String RE11 = "RE11";
    String RE12 = "RE12";
    String RE13 = "RE13";
    String RE14 = "RE14";
    String RE0 = "RE0";
    String M20 = "M20";
    String M21 = "M21";
    String M22 = "M22";
  }

  /**
   * ND7 and ND8 appear only here, between the ND values of PageLetterX27ButtonName.
   */
  public interface PageLetterX35ButtonName {
    String ND7 = "ND7";
    String ND8 = "ND8";
  }

  /**
   * The only constant here equals PageLetterX27ButtonName.ND9.
   */
  public interface PageLetterX36ButtonName {
    String ND9 = "ND9";
  }

  /**
   * RD10 and RD11 here share their strings with PrevueFullScreenSwitchButtonList, and the other RD
   * values are unique. Lexical sorting of these codes puts "RD10" before "RD2", because strings
   * compare character by character.
   */
  public interface PageLetterX41ButtonName {
    String RD1 = "RD1";
    String RD2 = "RD2";
    String RD3 = "RD3";
    String RD4 = "RD4";
    String RD5 = "RD5";
    String RD6 = "RD6";
    String RD7 = "RD7";
    String RD8 = "RD8";
    String RD9 = "RD9";
    String RD10 = "RD10";
    String RD11 = "RD11";
    String RD14 = "RD14";
    String RD15 = "RD15";
    String RD16 = "RD16";
    String RD17 = "RD17";
    String RD18 = "RD18";
    String RD19 = "RD19";
    String RD20 = "RD20";
    String RD21 = "RD21";
    String RD22 = "RD22";
    String RD23 = "RD23";
    String RD24 = "RD24";
    String RD25 = "RD25";
    String RD26 = "RD26";
    String RD27 = "RD27";
    String RD28 = "RD28";
    String RD29 = "RD29";
    String RD30 = "RD30";
    String RD31 = "RD31";
    String RD32 = "RD32";
    String RD33 = "RD33";
    String RD34 = "RD34";
    String RD35 = "RD35";
    String RD36 = "RD36";
    String RD37 = "RD37";
    String RD38 = "RD38";
    String RD39 = "RD39";
    String RD40 = "RD40";
    String RD41 = "RD41";
    String RD42 = "RD42";
  }

  /**
   * P2 here equals PageLetterX19ButtonName.P2. P9, P10 and P36 to P38 appear in no other group.
   */
  public interface PageLetterX42ButtonName {
    String P2 = "P2";
    String P9 = "P9";
    String P10 = "P10";
    String P36 = "P36";
    String P37 = "P37";
    String P38 = "P38";
  }

  /**
   * Both values equal the same-named constants in Splash.
   */
  public interface PageLetterX43ButtonName {
    String SP1 = "SP1";
    String SP2 = "SP2";
  }

  /**
   * M23 and M24 fill the gap between PageLetterX34ButtonName's M22 and PageLetterX29ButtonName's
   * M25.
   */
  public interface PageLetterX45ButtonName {
    String M23 = "M23";
    String M24 = "M24";
  }

  /**
   * FX1 to FX4 appear only in this group.
   */
  public interface PageLetterX48ButtonName {
    String FX1 = "FX1";
    String FX2 = "FX2";
    String FX3 = "FX3";
    String FX4 = "FX4";
  }

  /**
   * JC1 here is the same string as SplendidPreview.JC1.
   */
  public interface PageLetterX49ButtonName {
    String JC1 = "JC1";
  }

  /**
   * E1 and E2 are the only E codes in the class.
   */
  public interface PageLetterX0ButtonName {
    String E1 = "E1";
    String E2 = "E2";
  }

  /**
   * L2 to L7 are unique to this group, and the LT codes of PageLetterX73ButtonName are distinct
   * strings.
   */
  public interface PageLetterX1ButtonName {
    String L2 = "L2";
    String L3 = "L3";
    String L4 = "L4";
    String L5 = "L5";
    String L6 = "L6";
    String L7 = "L7";
  }

  /**
   * CH is a single two-letter code used nowhere else.
   */
  public interface PageLetterX2ButtonName {
    String CH = "CH";
  }

  /**
   * This group mixes H, ZR, ZC and RF24 codes with SYDJ1 and FYTSJ1. None of these values repeats
   * in another group. FYTSJ1 starts with "FYT", so a prefix test aimed at the FYT chat or vote
   * codes would also catch it.
   */
  public interface PageLetterX3ButtonName {
    String H1 = "H1";
    String H2 = "H2";
    String H3 = "H3";
    String H4 = "H4";
    String H5 = "H5";
    String H6 = "H6";
    String H7 = "H7";
    String H8 = "H8";
    String H9 = "H9";
    String H10 = "H10";
    String H11 = "H11";
    String H12 = "H12";
    String H13 = "H13";
    String H14 = "H14";
    String H15 = "H15";
    String H16 = "H16";
    String H17 = "H17";
    String H18 = "H18";
    String H19 = "H19";
    String H20 = "H20";
    String H21 = "H21";
    String H22 = "H22";//家的味道tab区域点击
    String H23 = "H23";//家的味道海报点击
    String H24 = "H24";//失恋了啊tab区域点击
    String H28 = "H28";
    String H29 = "H29";
    String H30 = "H30";
    String H31 = "H31";
    String H32 = "H32";
    String H33 = "H33";
    String H34 = "H34";
    String H35 = "H35";
    String H36 = "H36";
    String H37 = "H37";
    String H38 = "H38";
    String H40 = "H40";
    String H41 = "H41";
    String H42 = "H42";
    String H43 = "H43";
    String H44 = "H44";
    String H45 = "H45";
    String H47 = "H47";
    String H71 = "H71";
    /**
     * Three-digit H values sort oddly as strings. "H771" compares before "H78", because the fourth
     * characters are 7 and 8.
     */
    String H772 = "H772";
    String H771 = "H771";
    String H78 = "H78";

    String ZR38 = "ZR38";
    String ZR63 = "ZR63";
    String ZR61 = "ZR61";
    String ZR62 = "ZR62";
    String ZR27 = "ZR27";
    String ZR28 = "ZR28";
    String ZR7 = "ZR7";
    String ZR8 = "ZR8";
    String ZR9 = "ZR9";
    String ZR10 = "ZR10";
    String ZR11 = "ZR11";
    String SYDJ1 = "SYDJ1";//首页日历点击
    String ZR16 = "ZR16";
    String ZR17 = "ZR17";
    String RF24 = "RF24";
    String ZR18 = "ZR18";
    String ZR26 = "ZR26";
    String ZR25 = "ZR25";
    String ZR19 = "ZR19";
    String ZR1 = "ZR1";
    String ZR4 = "ZR4";
    String ZR5 = "ZR5";
    String ZC31 = "ZC31";
    String ZC32 = "ZC32";
    String ZC33 = "ZC33";
    String ZC34 = "ZC34";
    String ZC35 = "ZC35";
    String ZR14 = "ZR14";
    String ZR15 = "ZR15";
    String ZR13 = "ZR13";
    String ZR20 = "ZR20";
    String ZR22 = "ZR22";
    String FYTSJ1 = "FYTSJ1";
  }

  /**
   * C4 here shares its string with PageLetterX5ButtonName.C4. The other values (C10 to C22) are
   * unique to this group.
   */
  public interface PageLetterX4ButtonName {
    String C4 = "C4";
    String C20 = "C20";
    String C10 = "C10";
    String C11 = "C11";
    String C12 = "C12";
    String C13 = "C13";
    String C14 = "C14";
    String C15 = "C15";
    String C16 = "C16";
    String C17 = "C17";
    String C18 = "C18";
    String C19 = "C19";
    /**
     * C1 and C2 here hold "C21" and "C22", not their names. PageLetterX4ButtonName.C1 and
     * PageLetterX5ButtonName.C1 therefore differ, and only PageLetterX5ButtonName.C1 equals "C1".
     */
    String C1 = "C21";
    String C2 = "C22";
  }

  /**
   * C0 to C9 each equal their names. The group overlaps PageLetterX4ButtonName only on C4.
   */
  public interface PageLetterX5ButtonName {
    String C0 = "C0";
    String C1 = "C1";
    String C2 = "C2";
    String C3 = "C3";
    String C4 = "C4";
    String C5 = "C5";
    String C6 = "C6";
    String C7 = "C7";
    String C8 = "C8";
    String C9 = "C9";
  }

  /**
   * G0 to G6 are unique, and the GS codes of PageLetterX68ButtonName are distinct strings.
   */
  public interface PageLetterX7ButtonName {
    String G0 = "G0";
    String G1 = "G1";
    String G2 = "G2";
    String G3 = "G3";
    String G4 = "G4";
    String G5 = "G5";
    String G6 = "G6";

  }

  /**
   * The Q numbering here jumps from Q18 to Q31. Q23 and Q29 are declared in PumpkinLaboratory, so
   * the two groups never share a value.
   */
  public interface PageLetterX8ButtonName {
    String Q0 = "Q0";
    String Q1 = "Q1";
    String Q2 = "Q2";
    String Q3 = "Q3";
    String Q4 = "Q4";
    String Q5 = "Q5";
    String Q6 = "Q6";
    String Q7 = "Q7";
    String Q8 = "Q8";
    String Q9 = "Q9";
    String Q10 = "Q10";
    String Q11 = "Q11";
    String Q12 = "Q12";
    String Q13 = "Q13";
    String Q14 = "Q14";
    String Q15 = "Q15";
    String Q16 = "Q16";
    String Q17 = "Q17";
    String Q18 = "Q18";
    String Q31 = "Q31";//段位按钮
    String Q32 = "Q32";
    String Q33 = "Q33";
    String Q34 = "Q34";
    String Q35 = "Q35";
    String Q36 = "Q36";//看报纸
    String Q37 = "Q37";
    String Q38 = "Q38";
    String Q39 = "Q39";
    String Q40 = "Q40";
    String Q41 = "Q41";
    String Q42 = "Q42";
    String Q43 = "Q43";
    String Q44 = "Q44";
    String Q45 = "Q45";
    String Q46 = "Q46";
    String Q47 = "Q47";
    String Q48 = "Q48";
    String Q49 = "Q49";
    String Q50 = "Q50";
    String Q51 = "Q51";
    String Q52 = "Q52";
    String Q53 = "Q53";
  }

  /**
   * NAME is "X9", the same string as PageLetter1.X9. F81 is its own code, not a sub-code of F8,
   * and F5 is also declared in PageLetterX84ButtonName with the same value.
   */
  public interface PageLetterX9ButtonName {
    String NAME = "X9";
    String F0 = "F0";
    String F1 = "F1";
    String F2 = "F2";
    String F3 = "F3";
    String F4 = "F4";
    String F5 = "F5";
    String F6 = "F6";
    String F7 = "F7";
    String F8 = "F8";
    String F81 = "F81";
    String F9 = "F9";
    String F10 = "F10";
    String F11 = "F11";
    String F12 = "F12";
    String F13 = "F13";
    String F14 = "F14";
    String F15 = "F15";
    String F16 = "F16";
    String F17 = "F17";
    String F18 = "F18";
    String F19 = "F19";
    String F20 = "F20";
    String F21 = "F21";
    String F22 = "F22";
  }

  /**
   * The Z codes here are single letters plus a digit. startsWith("Z") would also match the ZB, ZJ,
   * ZR, ZC, ZY and other Z-prefixed codes, so only full equality isolates this group.
   */
  public interface PageLetterX18ButtonName {
      String Z0 = "Z0";//反馈问题
      String Z1 = "Z1";//主题认领
      String Z2 = "Z2";//节点
      String Z3 = "Z3";//推荐
      String Z4 = "Z4";//问题列表
      String Z5 = "Z5";//播放按钮
}

  /**
   * XY16 to XY18 here equal the same constants in MovieCommentBlackList, while XY13 to XY15 exist
   * only there.
   */
  public interface PageLetterX50ButtonName {
    String XY1 = "XY1";
    String XY2 = "XY2";//开启
    String XY3 = "XY3";//废片扫描
    String XY4 = "XY4";
    String XY5 = "XY5";//显示全部相关主题
    String XY6 = "XY6";
    String XY7 = "XY7";
    String XY8 = "XY8";
    String XY9 = "XY9";
    String XY10 = "XY10";
    String XY11 = "XY11";
    String XY12 = "XY12";
    String XY16 = "XY16";
    String XY17 = "XY17";
    String XY18 = "XY18";
    String XY19 = "XY19";
    String XY20 = "XY20";
    String XY21 = "XY21";
    String XY22 = "XY22";
    String XY23 = "XY23";
    String XY24 = "XY24";
    String XY25 = "XY25";
    String XY26 = "XY26";//最新主题
  }

  /**
   * TZ1 to TZ6 appear only in this group.
   */
  public interface PageLetterX51ButtonName {
    String TZ1 = "TZ1";
    String TZ2 = "TZ2";
    String TZ3 = "TZ3";
    String TZ4 = "TZ4";
    String TZ5 = "TZ5";
    String TZ6 = "TZ6";
  }

  /**
   * XT1 to XT5 appear only in this group.
   */
  public interface PageLetterX61ButtonName {
    String XT1 = "XT1";
    String XT2 = "XT2";
    String XT3 = "XT3";
    String XT4 = "XT4";
    String XT5 = "XT5";
  }

  /**
   * The YP series skips from YP17 to YP21. YP18 to YP20 live in MovieCommentBlackList with no
   * clash, while the YPH codes there are different strings.
   */
  public interface PageLetterX62ButtonName {
    String YP1 = "YP1";
    String YP2 = "YP2";
    String YP3 = "YP3";
    String YP4 = "YP4";
    String YP5 = "YP5";
    String YP6 = "YP6";
    String YP7 = "YP7";
    String YP8 = "YP8";
    String YP9 = "YP9";
    String YP10 = "YP10";
    String YP11 = "YP11";
    String YP12 = "YP12";
    String YP13 = "YP13";
    String YP14 = "YP14";
    String YP15 = "YP15";
    String YP16 = "YP16";
    String YP17 = "YP17";
    String YP21 = "YP21";
    String YP22 = "YP22";
    String YP23 = "YP23";
    String YP24 = "YP24";
    String YP25 = "YP25";
    String YP26 = "YP26";
    String YP27 = "YP27";
    String YP28 = "YP28";
    String YP29 = "YP29";
    String YP30 = "YP30";
    String YP31 = "YP31";
    String YP32 = "YP32";
    String YP33 = "YP33";
  }

  /**
   * TP1 to TP3 appear only in this group.
   */
  public interface PageLetterX64ButtonName {
    String TP1 = "TP1";
    String TP2 = "TP2";
    String TP3 = "TP3";
  }

  /**
   * XZ1 to XZ4 equal the same-named constants in MovieCommentBlackList, and XZ5 exists only here.
   */
  public interface PageLetterX65ButtonName {
    String XZ1 = "XZ1";
    String XZ2 = "XZ2";
    String XZ3 = "XZ3";
    String XZ4 = "XZ4";
    String XZ5 = "XZ5";
  }

  /**
   * ZP1 is the only code in this group.
   */
  public interface PageLetterX66ButtonName {
    String ZP1 = "ZP1";
  }

  /**
   * GS1 to GS3 appear only here.
   */
  public interface PageLetterX68ButtonName {
    String GS1 = "GS1";
    String GS2 = "GS2";
    String GS3 = "GS3";
  }

  /**
   * QT1 to QT7 are distinct from the QA, QW and QCN codes in other groups.
   */
  public interface PageLetterX69ButtonName {
    String QT1 = "QT1";
    String QT2 = "QT2";
    String QT3 = "QT3";
    String QT4 = "QT4";
    String QT5 = "QT5";
    String QT6 = "QT6";
    String QT7 = "QT7";
  }

  /**
   * WQ1 to WQ5 are unique to this group.
   */
  public interface PageLetterX70ButtonName {
    String WQ1 = "WQ1";
    String WQ2 = "WQ2";
    String WQ3 = "WQ3";
    String WQ4 = "WQ4";
    String WQ5 = "WQ5";
  }

  /**
   * DZ1 and DZ2 appear only here.
   */
  public interface PageLetterX71ButtonName {
    String DZ1 = "DZ1";
    String DZ2 = "DZ2";
  }

  /**
   * PL1 and PL2 appear only here.
   */
  public interface PageLetterX72ButtonName {
    String PL1 = "PL1";
    String PL2 = "PL2";
  }

  /**
   * LT1 to LT5 are unique to this group.
   */
  public interface PageLetterX73ButtonName {
    String LT1 = "LT1";
    String LT2 = "LT2";
    String LT3 = "LT3";
    String LT4 = "LT4";
    String LT5 = "LT5";
  }

  /**
   * FB1 to FB7 are unique to this group.
   */
  public interface PageLetterX74ButtonName {
    String FB1 = "FB1";
    String FB2 = "FB2";
    String FB3 = "FB3";
    String FB4 = "FB4";
    String FB5 = "FB5";
    String FB6 = "FB6";
    String FB7 = "FB7";
  }

  /**
   * ZG1 to ZG3 appear only here.
   */
  public interface PageLetterX75ButtonName {
    String ZG1 = "ZG1";
    String ZG2 = "ZG2";
    String ZG3 = "ZG3";
  }

  /**
   * ZF1 and ZF2 appear only here.
   */
  public interface PageLetterX76ButtonName {
    String ZF1 = "ZF1";
    String ZF2 = "ZF2";
  }

  /**
   * YR1 to YR28 run without gaps, followed by YR43. None of them collides with the YRD codes in
   * PageLetterX25ButtonName, though startsWith("YR") would match both.
   */
  public interface PageLetterX78ButtonName {
    String YR1 = "YR1";
    String YR2 = "YR2";
    String YR3 = "YR3";
    String YR4 = "YR4";//消耗剩余共xx张
    String YR5 = "YR5";//使用
    String YR6 = "YR6";//购买
    String YR7 = "YR7";//购买
    String YR8 = "YR8";//购买
    String YR9 = "YR9";//购买
    String YR10 = "YR10";
    String YR11 = "YR11";
    String YR12 = "YR12";
    String YR13 = "YR13";
    String YR14 = "YR14";
    String YR15 = "YR15";
    String YR16 = "YR16";
    String YR17 = "YR17";
    String YR18 = "YR18";
    String YR19 = "YR19";
    String YR20 = "YR20";
    String YR21 = "YR21";
    String YR22 = "YR22";
    String YR23 = "YR23";
    String YR24 = "YR24";
    String YR25 = "YR25";
    String YR26 = "YR26";
    String YR27 = "YR27";
    String YR28 = "YR28";
    String YR43 = "YR43";
  }

  /**
   * DL1 to DL7 appear only in this group.
   */
  public interface PageLetterX77ButtonName {
    String DL1 = "DL1";
    String DL2 = "DL2";
    String DL3 = "DL3";
    String DL4 = "DL4";
    String DL5 = "DL5";
    String DL6 = "DL6";
    String DL7 = "DL7";
  }

  /**
   * These codes carry a leading zero, so "ZM01".equals("ZM1") is false.
   */
  public interface PageLetterX79ButtonName {
    String ZM01 = "ZM01";
    String ZM02 = "ZM02";
    String ZM03 = "ZM03";
  }

  /**
   * RF4 here equals BottomColumn.RF4. RF23 is declared here, while RF21, RF22 and RF24 sit in
   * other groups.
   */
  public interface PageLetterX80ButtonName {
    String RF1 = "RF1";
    String RF2 = "RF2";//Banner点击部分→进入主会场
    String RF3 = "RF3";//Banner点击部分→跳转到小分会场
    String RF4 = "RF4";//模块1→进入主会场
    String RF5 = "RF5";//模块1→跳转小分会场
    String RF6 = "RF6";//模块2→进入主会场
    String RF7 = "RF7";//模块2→跳转小分会场
    String RF8 = "RF8";//模块3→进入主会场
    String RF9 = "RF9";//模块3→跳转小分会场
    String RF10 = "RF10";//模块4→进入主会场
    String RF11 = "RF11";//模块4→跳转小分会场
    String RF12 = "RF12";//模块5→进入主会场
    String RF13 = "RF13";//模块5→跳转小分会场
    String RF14 = "RF14";//模块6→进入主会场
    String RF15 = "RF15";//模块6→跳转小分会场
    String RF16 = "RF16";//模块7→进入主会场
    String RF17 = "RF17";//模块7→跳转小分会场
    String RF18 = "RF18";
    String RF19 = "RF19";
    String RF20 = "RF20";

    String RF23 = "RF23";//奖杯点击
  }

  /**
   * BS1 to BS13 are unique as whole strings, but each BSB code in SpeedModel also starts with
   * "BS".
   */
  public interface DeviceList{
    String BS1 = "BS1";//智能设备节点---访问Device
    String BS2 = "BS2";
    String BS3 = "BS3";

    String BS4 = "BS4";
    String BS5 = "BS5";
    String BS6 = "BS6";
    String BS7 = "BS7";


    String BS8 = "BS8";
    String BS9 = "BS9";
    String BS10 = "BS10";
    String BS11 = "BS11";


    String BS12 = "BS12";
    String BS13 = "BS13";
  }

  /**
   * RD10 and RD11 have the same strings as in PageLetterX41ButtonName.
   */
  public interface PrevueFullScreenSwitchButtonList{//首页预告片与全屏的切换按钮点击量
    String RD10 = "RD10";
    String RD11 = "RD11";
  }


  /**
   * NAME holds "X84", and no constant in PageLetter1 holds that string. F5 here equals
   * PageLetterX9ButtonName.F5, and the other F values continue that group's numbering from F23.
   */
  public interface PageLetterX84ButtonName{
    String NAME = "X84";
    String F23 = "F23";
    String F25 = "F25";
    String F24 = "F24";
    String F26 = "F26";

    String F27 = "F27";
    String F28 = "F28";
    String F5 = "F5";
    String F29 = "F29";

    String F30 = "F30";
    String F31 = "F31";
    String F32 = "F32";
    String F33 = "F33";

    String F34 = "F34";
    String F35 = "F35";
    String F36 = "F36";
    String F37 = "F37";

    String F38 = "F38";
    String F39 = "F39";
    String F40 = "F40";
    String F41 = "F41";

    String F42 = "F42";
    String F43 = "F43";
    String F44 = "F44";
    String F45 = "F45";

    String F46 = "F46";//私人爱收藏
    String F47 = "F47";
    String F48 = "F48";
    String F49 = "F49";
    String F50 = "F50";
  }

  /**
   * The QCN codes appear only here. S13 fills a gap in the S numbering, between
   * MovieCommentBlackList's S12 and S14.
   */
  public interface TeenagerModel {
    String QCN1 = "QCN1";
    String QCN2 = "QCN2";
    String QCN3 = "QCN3";
    String QCN4 = "QCN4";
    String QCN5 = "QCN5";
    String QCN6 = "QCN6";
    String QCN7 = "QCN7";
    String QCN8 = "QCN8";
    String QCN9 = "QCN9";
    String QCN10 = "QCN10";
    String QCN11 = "QCN11";
    String QCN12 = "QCN12";
    String QCN13 = "QCN13";
    String QCN14 = "QCN14";
    String QCN15 = "QCN15";
    String QCN17 = "QCN17";
    String QCN18 = "QCN18";
    String QCN27 = "QCN27";
    String QCN28 = "QCN28";
    String S13 = "S13";
  }

  /**
   * The X codes here match the NAME fields of several ButtonName groups: X9, X10, X20 and X27
   * equal those NAME values exactly. Declaration order is irrelevant, so the grouping by blank
   * lines has no effect on behaviour.
   */
  public interface PageLetter1{
    String X1 = "X1";
    String X2 = "X2";
    String X3 = "X3";//评论车
    String X4 = "X4";//大家都在回复

    String X0 = "X0";
    String X5 = "X5";//点亮地球
    String X6 = "X6";
    String X9 = "X9";

    String X8 = "X8";

    String X30 = "X30";

    String X7 = "X7";
    String X50 = "X50";//摇一摇

    String X10 = "X10";//女神币订单页

    String X11 = "X11";//电影详情页历史播放记录元素点击
    String X80 = "X80";//发现页
    String X12 = "X12";//直播页面历史播
    String X13 = "X13";//直播页面历史播
    String X14 = "X14";//消息小红点
    String X15 = "X15";
    String X16 = "X16";
    String X17 = "X17";
    String X18 = "X18";//左滑流程感知
    String X19 = "X19";
    String X20 = "X20";//我的
    String X21 = "X21";
    String X22 = "X22";//flashlight
    String X23 = "X23";//预告片历史播放记录元素点击
    String X24 = "X24";//左滑出现的效果感知;
    String X25 = "X25";//切换input的元素点击
    String X26 = "X26";//放映厅
    String X27 = "X27";//女神币充值页
    String X28 = "X28";
    String X29 = "X29";
    String X41 = "X41";
    String X42 = "X42";
    String X43 = "X43";
    String X31 = "X31";
    String X32 = "X32";
    String X33 = "X33";
    String X34 = "X34";
    String X35 = "X35";
    String X36 = "X36";
    String X51 = "X51";
    String X61 = "X61";
    String X62 = "X62";
    String X64 = "X64";
    String X65 = "X65";
    String X66 = "X66";
    String X68 = "X68";

    String X69 = "X69";

    String X70 = "X70";
    String X71 = "X71";
    String X78 = "X78";
    String X72 = "X72";//INS
    String X74 = "X74";//JPUSH
    String X77 = "X77";//软件内消息list---反馈/推送---点击消息
    String X79 = "X79";


    /**
     * X44 is the one constant in this group whose value is not its name. It holds "JPUSH", so
     * PageLetter1.X44.equals("X44") is false, and no constant anywhere in the class holds "X44".
     */
    String X44 = "JPUSH";//点击推送或者软件内推送
  }


}
