/*
 * Holds four strings, an id, an androidId, a brand and a masterTime, through plain setters and
 * getters with no checks, so each field stays null until its setter is called.
 */
package com.beltevo.armoury.bean;

public class ApprenticeListInfo {
    private String id ;
    private String androidId ;
    private String brand ;
    private String masterTime ;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return brand;
    }

    public void setMasterTime(String masterTime) {
        this.masterTime = masterTime;
    }

    public String getMasterTime() {
        return masterTime;
    }
}
