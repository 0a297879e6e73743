/*
 * Carries one month's billing row as five strings, id, countUser, notes, monthStr and rebate,
 * through plain setters and getters. Counts and amounts are kept as text, so callers must convert
 * them before doing arithmetic.
 */
package com.beltevo.armoury.bean;

public class MonthBillInfo {

    private String id ;
    private String countUser ;
    private String notes ;
    private String monthStr ;
    /**
     * Null until setRebate is called; no default amount is assumed.
     */
    private String rebate ;


    public String getMonthStr() {
        return monthStr;
    }

    public void setMonthStr(String monthStr) {
        this.monthStr = monthStr;
    }
    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }
    public String getCountUser() {
        return countUser;
    }

    public void setCountUser(String countUser) {
        this.countUser = countUser;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
