/*
 * Pairs a date string with a day_income_real string for one day's income, both read and written
 * through plain accessors without checks.
 */
package com.beltevo.armoury.bean;

public class MonthBillPeopleInfo {
    private String date  ;
    private String day_income_real ;
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }

    public String getDay_income_real() {
        return day_income_real;
    }
    public void setDay_income_real(String day_income_real) {
        this.day_income_real = day_income_real;
    }

}
