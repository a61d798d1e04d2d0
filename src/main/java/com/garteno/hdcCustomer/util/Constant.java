/*
 * Holds fixed server and sharing-page addresses, each built by appending a path to SERVERURL. It
 * also holds mutable static fields that act as process-wide state for the current user. Any class
 * can read or overwrite these fields. Nothing here persists or resets them, so they only last as
 * long as the process.
 */
package com.garteno.hdcCustomer.util;

public class Constant {

    public static final String SERVERURL="http://app.example/";
    /**
     * Derived addresses are computed once at class initialization, so changing SERVERURL changes
     * every address built from it.
     */
    public static final String serviceUrl=SERVERURL+"hdcServer/app/";
    public static final String VIDEOURL="http://vod.app.example/";
    public static final String SHARE_IMAGE = SERVERURL+"hdcServer/saeh5/logo.png";
    public static final String SHARE_ZB = SERVERURL+"hdcServer/saeh5/index.html#/Zbxq";
    public static final String SHARE_KC = SERVERURL+"hdcServer/saeh5/index.html#/Kcxq";
    public static final String SHARE_ZX = SERVERURL+"hdcServer/saeh5/index.html#/Zxxq";
    public static final String SHARE_JXJ = SERVERURL+"hdcServer/saeh5/index.html#/Jxjxq";
    public static final String SHARE_AL = SERVERURL+"hdcServer/saeh5/index.html#/Alxq";
    public static final String SHARE_REGISTER = SERVERURL+"hdcServer/saeh5/shareRegister.html";

    /**
     * Empty strings and false act as the defaults before any user data is assigned, so readers
     * must treat "" as "not set".
     */
    public static String userId = "";
    public static String nickName = "";
    public static String userName = "";
    public static String isVip ="";
    public static String phoneNo ="";
    public static boolean isLogin = false;
    /**
     * Unlike the other defaults, pushFlag starts as "1" rather than empty.
     */
    public static String pushFlag = "1";
    public static String headImage = "";
    public static boolean isHeadChange=false;
    public static String lecturerIdentity = "";
    public static String verifyStatus="";
    public static boolean isBuyVip =false;
    public static boolean isWxPaySuccess =false;
    public static String JPUSH_EXTRA ="";
    public static String JPUSH_LIVEID ="";

    public static String email= "";
    public static String nationId="";
    public static String nationName="";
}
