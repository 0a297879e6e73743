/*
 * Groups a list of IncomeRecordListIcon entries with an overall income-estimate string and a date,
 * read and written through plain getters and setters.
 */
package com.beltevo.armoury.bean;

import java.util.List;

public class IncomeRecordIcon {

    /**
     * The list is kept as the reference it was given, so any change a caller makes to it shows up
     * through getList.
     */
    private List<IncomeRecordListIcon> list ;

    private String all_income_estimate ;
    private String date ;

    public String getAll_income_estimate() {
        return all_income_estimate;
    }

    public void setAll_income_estimate(String all_income_estimate) {
        this.all_income_estimate = all_income_estimate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<IncomeRecordListIcon> getList() {
        return list;
    }

    public void setList(List<IncomeRecordListIcon> list) {
        this.list = list;
    }

}
