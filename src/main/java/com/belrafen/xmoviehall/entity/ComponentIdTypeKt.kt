/*
 * Declares the component ids as top-level compile-time string constants, each holding exactly its
 * own name, grouped by the page or feature named in the nearby comments. @file:JvmName fixes the
 * Java facade class to ComponentIdTypeKt, so Java code reads them as static fields such as
 * ComponentIdTypeKt.C0002. Because const val values are inlined where they are used, changing a
 * value only reaches code compiled afterward. The ComponentIdType annotation on
 * ActionLogEntity.component_id marks that field, but neither the annotation nor the String type
 * stops other strings from being stored there.
 */
@file:JvmName("ComponentIdTypeKt")

package com.belrafen.xmoviehall.entity

/**
 * These ids come before any group heading; their numbers rise but with gaps, for example C0060 is
 * followed by C0226.
 */
const val C0002 = "C0002"
const val C0008 = "C0008"
const val C0012 = "C0012"
const val C0014 = "C0014"
const val C0015 = "C0015"
const val C0016 = "C0016"
const val C0017 = "C0017"
const val C0020 = "C0020"
const val C0037 = "C0037"
const val C0042 = "C0042"
const val C0056 = "C0056"
const val C0060 = "C0060"
const val C0226 = "C0226"
const val C0229 = "C0229"
const val C0233 = "C0233"
const val C0235 = "C0235"
const val C0236 = "C0236"
const val C0238 = "C0238"
const val C0240 = "C0240"
const val C0247 = "C0247"
const val C0251 = "C0251"
const val C0267 = "C0267"
const val C0269 = "C0269"
const val C0272 = "C0272"
const val C0286 = "C0286"
const val C0288 = "C0288"
const val C0296 = "C0296"
const val C0297 = "C0297"
const val C0304 = "C0304"
const val C0306 = "C0306"
const val C0307 = "C0307"
const val C0308 = "C0308"
const val C0309 = "C0309"
const val C0315 = "C0315"
const val C0316 = "C0316"
const val C0320 = "C0320"
const val C0322 = "C0322"
const val C0324 = "C0324"
const val C0325 = "C0325"
const val C0330 = "C0330"
const val C0337 = "C0337"
const val C0343 = "C0343"
const val C0345 = "C0345"
const val C0534 = "C0534"
const val C0537 = "C0537"
const val C0539 = "C0539"
const val C0546 = "C0546"
const val C0548 = "C0548"

/**
 * ----- 激活码页面 ------
 * */
const val C0676 = "C0676";
/**
 * Rest of the activation-code group; no ids between C0676 and C0686 are declared.
 */
const val C0686 = "C0686";
const val C0687 = "C0687";
const val C0688 = "C0688";
const val C0689 = "C0689";
const val C0690 = "C0690";
const val C0691 = "C0691";
const val C0692 = "C0692";
const val C0693 = "C0693";
const val C0694 = "C0694";
const val C0695 = "C0695";
/* ----- 激活码页面结束 ------*/

/* ------ 回看页面 ------*/
const val C0552 = "C0552";
/**
 * Look-back page ids continue in rising order up to C0616.
 */
const val C0566 = "C0566";
const val C0568 = "C0568";
const val C0569 = "C0569";
const val C0574 = "C0574";
const val C0575 = "C0575";
const val C0577 = "C0577";
const val C0580 = "C0580";
const val C0581 = "C0581";
const val C0582 = "C0582";
const val C0583 = "C0583";
const val C0585 = "C0585";
const val C0590 = "C0590";
const val C0591 = "C0591";
const val C0593 = "C0593";
const val C0595 = "C0595";
const val C0598 = "C0598";
const val C0603 = "C0603";
const val C0605 = "C0605";
const val C0606 = "C0606";
const val C0607 = "C0607";
const val C0609 = "C0609";
const val C0611 = "C0611";
const val C0612 = "C0612";
const val C0613 = "C0613";
const val C0614 = "C0614";
const val C0615 = "C0615";
const val C0616 = "C0616";
/* ----- 回看页面结束 ------*/

/* ------ 个人页面 ------*/
const val C0627 = "C0627";
/**
 * Personal-page ids end at C0667, just below the activation-code range that starts at C0676.
 */
const val C0631 = "C0631";
const val C0632 = "C0632";
const val C0636 = "C0636";
const val C0638 = "C0638";
const val C0639 = "C0639";
const val C0640 = "C0640";
const val C0641 = "C0641";
const val C0642 = "C0642";
const val C0643 = "C0643";
const val C0644 = "C0644";
const val C0645 = "C0645";
const val C0646 = "C0646";
const val C0647 = "C0647";
const val C0649 = "C0649";
const val C0654 = "C0654";
const val C0655 = "C0655";
const val C0656 = "C0656";
const val C0659 = "C0659";
const val C0663 = "C0663";
const val C0667 = "C0667";
/* ----- 个人页面结束 ------*/

/**
 * ----------
 * 弹窗类型
 * ----------
 */
const val C0359 = "C0359";
/**
 * Popup ids are not kept in strict numeric order; see C0660 below.
 */
const val C0360 = "C0360";
const val C0363 = "C0363";
const val C0364 = "C0364";
const val C0366 = "C0366";
const val C0379 = "C0379";
const val C0381 = "C0381";
/**
 * C0660 sits among the popup ids although its number falls inside the personal-page range C0627 to
 * C0667, so group membership follows placement, not number.
 */
const val C0660 = "C0660";
const val C0401 = "C0401";
const val C0423 = "C0423";
const val C0424 = "C0424";
const val C0447 = "C0447";
const val C0454 = "C0454";
const val C0455 = "C0455";
const val C0456 = "C0456";
const val C0457 = "C0457";
const val C0466 = "C0466";
const val C0473 = "C0473";
const val C0476 = "C0476";
const val C0511 = "C0511";
const val C0512 = "C0512";
const val C0513 = "C0513";
const val C0514 = "C0514";

/**
 * ----------------
 * C channels ID
 */
const val C0711 = "C0711"
/**
 * From the channel group on, values drop the trailing semicolons of the earlier groups, which
 * Kotlin treats the same.
 */
const val C0712 = "C0712"
const val C0715 = "C0715"
const val C0716 = "C0716"
const val C0717 = "C0717"
const val C0720 = "C0720"
const val C0721 = "C0721"
const val C0722 = "C0722"
const val C0723 = "C0723"
const val C0724 = "C0724"
const val C0725 = "C0725"
const val C0726 = "C0726"
const val C0728 = "C0728"
const val C0730 = "C0730"

/**
 * Declared after a blank line but still under the channel heading, so they belong to that group.
 */
const val C0737 = "C0737"
const val C0738 = "C0738"
const val C0739 = "C0739"
const val C0740 = "C0740"
const val C0742 = "C0742"

/**
 * ----------------------------
 * 功能引导ID
 * ---------------------------
 */
const val C0756 = "C0756"
/**
 * Feature-guide ids, sparse between C0756 and C0780.
 */
const val C0768 = "C0768"
const val C0774 = "C0774"
const val C0777 = "C0777"
const val C0778 = "C0778"
const val C0779 = "C0779"
const val C0780 = "C0780"

/**
 * ----------------------------
 * 回看页面：标签移动
 * ---------------------------
 */
const val C0790 = "C0790"
/**
 * The tag-move ids form an unbroken run from C0790 through C0802.
 */
const val C0791 = "C0791"
const val C0792 = "C0792"
const val C0793 = "C0793"
const val C0794 = "C0794"
const val C0795 = "C0795"
const val C0796 = "C0796"
const val C0797 = "C0797"
const val C0798 = "C0798"
const val C0799 = "C0799"
const val C0800 = "C0800"
const val C0801 = "C0801"
const val C0802 = "C0802"

/**
 * C0830 and C0832 have no heading of their own and simply follow the tag-move run.
 */
const val C0830 = "C0830"
const val C0832 = "C0832"

/*** ---------------
 项目名称、项目编号的复制粘贴
 ----------------*/
const val C0856 = "C0856"
/**
 * Unbroken run through C0860.
 */
const val C0858 = "C0858"
const val C0859 = "C0859"
const val C0860 = "C0860"


/*** ---------------
 tv当前版本 版本id
 ----------------*/
const val C0861 = "C0861"

/**
 * These follow the version id C0861 after a blank line and have no heading of their own.
 */
const val C0862 = "C0862"
const val C0863 = "C0863"


/*** ---------------
 回看 电影简介点赞评论
 ----------------*/
const val C0864 = "C0864"
/**
 * Unbroken run through C0868.
 */
const val C0865 = "C0865"
const val C0866 = "C0866"
const val C0867 = "C0867"
const val C0868 = "C0868"

//视频编码
const val C0869 = "C0869"
/**
 * Video-encoding ids run without gaps from C0869 to C0883, fifteen constants in all.
 */
const val C0870 = "C0870"
const val C0871 = "C0871"
const val C0872 = "C0872"
const val C0873 = "C0873"
const val C0874 = "C0874"
const val C0875 = "C0875"
const val C0876 = "C0876"
const val C0877 = "C0877"
const val C0878 = "C0878"
const val C0879 = "C0879"
const val C0880 = "C0880"
const val C0881 = "C0881"
const val C0882 = "C0882"
const val C0883 = "C0883"

//(无上报)
const val C0884 = "C0884"
/**
 * Ten ids, C0884 to C0893, sit under the no-report heading; the constants carry no flag
 * themselves, so that status is recorded only in the comment.
 */
const val C0885 = "C0885"
const val C0886 = "C0886"
const val C0887 = "C0887"
const val C0888 = "C0888"
const val C0889 = "C0889"
const val C0890 = "C0890"
const val C0891 = "C0891"
const val C0892 = "C0892"
const val C0893 = "C0893"

//---今日配置
const val C0948 = "C0948"
/**
 * Today-config ids, C0948 through C0950.
 */
const val C0949 = "C0949"
const val C0950 = "C0950"

//切换画质
const val C0956 = "C0956"
/**
 * Last constant in the file, pairing with C0956 for the picture-quality switch.
 */
const val C0957 = "C0957"
