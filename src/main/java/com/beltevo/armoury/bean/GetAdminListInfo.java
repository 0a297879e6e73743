/*
 * Plain holder for the four strings of an agent row, each with a getter and a setter. Nothing is
 * parsed or checked, and any field stays null until it is set.
 */
package com.beltevo.armoury.bean;

/**
 * One agent row: phone, remark, level name and creation time.
 */
public class GetAdminListInfo {
    private String tel;
    private String remark;
    /**
     * The accessor names keep the field's snake case, as in getLevel_name and setCreate_time.
     */
    private String level_name;
    private String create_time;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
