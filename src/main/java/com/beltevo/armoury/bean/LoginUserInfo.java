/*
 * Holds four strings, appId, diamond count, update time and subtotal earnings, read and written
 * through plain accessors with no parsing, so the numeric values come in and go out as text.
 */
package com.beltevo.armoury.bean;

public class LoginUserInfo {
    /**
     * Every field starts null and stays null until its setter runs.
     */
    private  String appId ;
    private  String diamond ;//钻石数量
    private  String updateTime;// 更新时间
    private  String subtotal ;//收益

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

}
