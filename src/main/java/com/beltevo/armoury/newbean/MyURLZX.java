/*
 * Static settings and session state shared by the whole program: the base address, the endpoint
 * paths, and the current user's token, id and channel. All fields are mutable. Tests point url at
 * a local server, and AddInfo and GetInfo write the session fields.
 */
package com.beltevo.armoury.newbean;

/**
 * Server address, paths and the signed-in user of the program, as MyURL holds them for the earlier
 * version. The paths have no leading slash and the base ends with one.
 */
public class MyURLZX {

    public static String url = "https://api.service.example/";

    public static String sendingCode = "user/sendingCode";  // 校验码接口
    public static String checkCode = "user/checkCode"; // 验证码验证登录接口
    public static String loginUser = "user/login_user/";    // 注册账号接口
    public static String channel_status = "user/channel_status";     // 通道
    public static String get_user_income = "user/get_user_income";   // 获取收益
    public static String get_ad_position = "ad/get_ad_position";   // 广告位
    public static String get_app_ad_ecmp = "ad/get_app_ad_ecmp";   // 广告开关
    public static String do_freeze_user = "user/do_freeze_user"; // 冻结请求接口

    /**
     * Sent as app_id in the login request.
     */
    public static String myAppID = "3";
    /**
     * My1Activity treats an empty value or "0" as signed out.
     */
    public static String mytokenStr = "";
    /**
     * The signed-in user's id (sent as "id").
     */
    public static String myPhoneStr = "";
    public static String myChannelStr = "";
}
