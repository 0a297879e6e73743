/*
 * Plain holder of three strings for one app within a day. SalaryRecordsActivity fills it from the
 * "app_name", "income_estimate" and "icon_path" keys of a day's "list" entry.
 */
package com.beltevo.armoury.bean;

/**
 * One app's income within a day of the income records: its name, icon and estimated income.
 */
public class IncomeRecordListIcon {
    private String app_name;
    private String income_estimate;
    /**
     * Stored as the raw string, with no check of its form.
     */
    private String icon_path;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getIncome_estimate() {
        return income_estimate;
    }

    public void setIncome_estimate(String income_estimate) {
        this.income_estimate = income_estimate;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }
}
