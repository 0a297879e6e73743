/*
 * Holds process-wide static state that any class can read or reassign: a base address, relative
 * endpoint paths, and device, session and user values. Nothing here is final, so each value is
 * whatever was last assigned to it.
 */
package com.beltevo.armoury.bean;

import java.util.ArrayList;
import java.util.List;

public class MyURL {

    /**
     * The base ends with a slash and the endpoint paths below start without one, so plain
     * concatenation gives a full address, for example url + month_bill.
     */
    public static String url = "https://api.service.example/";

    public static String material_list  = "admin/material_list";   // 材料列表
    public static String get_app_ad_ecmp = "ad/get_app_ad_ecmp" ;   // 广告开关
    public static String get_level = "admin/get_level" ;            // 获取等级
    public static String get_ad_position = "ad/get_ad_position" ;   // 广告位请求次数
    public static String get_income_day_info = "admin/get_income_day_info" ;   // 每日收益信息
    public static String month_bill = "admin/month_bill";        // 本月账单
    public static String get_income_record = "admin/get_income_record" ;   // 获取收益记录
    public static String get_user_income = "user/get_user_income" ;   // 获取提现记录
    public static String get_seven_day_income_info = "admin/get_seven_day_achievement";   // 七日收益信息
    public static String confirm_income = "admin/confirm_income";        //  获取收益运营金额
    public static String binding_user_fid = "user/binding_user_fid";        //  绑定师傅id
    public static String get_admin_list = "admin/get_admin_list";        //  获取师傅信息
    public static String diamond_record = "ad/diamond_record";        //  获取钻石明细
    public static String get_apprentice_list = "admin/get_apprentice_list";        //  获取徒弟列表
    public static String get_user_performance = "admin/get_user_performance";        //  获取本月徒弟明细信息
    public static String channel_status ="user/channel_status";     // 通道
    /**
     * Unlike the other paths, this one ends with a slash, so anything appended to it begins a new
     * path segment.
     */
    public static String loginUser = "user/login_user/";    // 注册账号接口
    public static String sendingCode = "user/sendingCode";  // 校验码接口
    public static String checkCode = "user/checkCode"; // 验证码验证登录接口接口
    public static String do_freeze_user = "user/do_freeze_user"; // 冻结请求接口
    public static String myAppID = "3";
    /**
     * These device and session fields start empty, or zero for mylevel, and carry real values only
     * after they are assigned.
     */
    public static String android_id = "";
    public static String android_version = "";
    public static String mytokenStr = "";
    public static int mylevel = 0;
    public static String model = "";
    public static String brand = "";
    public static String myPhoneStr = "";
    public static String myChannelStr = "";
    public static String myIPStr = "";

    public static String mybzw = "1";
    /**
     * A single shared ArrayList instance, with no synchronization, so every reader and writer
     * works on the same list.
     */
    public static List<MaterialListBean> feedMaterials = new ArrayList<MaterialListBean>();



}
