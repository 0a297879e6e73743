/*
 * Holds a date, a user count and a rebate sum, all as strings, through plain setters and getters
 * with no validation; each field reads null until set.
 */
package com.beltevo.armoury.bean;

public class UserPerformance {

    private String date;

    private String countUser ;

    private String rebateSum ;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setCountUser(String countUser) {
        this.countUser = countUser;
    }

    public String getCountUser() {
        return countUser;
    }

    public void setRebateSum(String rebateSum) {
        this.rebateSum = rebateSum;
    }

    public String getRebateSum() {
        return rebateSum;
    }

}
