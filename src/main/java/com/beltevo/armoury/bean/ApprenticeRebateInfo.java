/*
 * Carries five strings, date, androidId, brand, tel and rebateEstimate, through plain setters and
 * getters with no validation or conversion, so every field reads null until set.
 */
package com.beltevo.armoury.bean;

public class ApprenticeRebateInfo {

    private String date ;
    private String androidId ;
    private String brand ;
    private String tel ;
    /**
     * Stored as a String, not a number, so any arithmetic on the estimate needs the caller to
     * parse it first.
     */
    private String rebateEstimate ;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTel() {
        return tel;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public void setRebateEstimate(String rebateEstimate) {
        this.rebateEstimate = rebateEstimate;
    }

    public String getRebateEstimate() {
        return rebateEstimate;
    }
}
