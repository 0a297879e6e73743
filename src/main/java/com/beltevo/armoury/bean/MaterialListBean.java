/*
 * Plain holder of six strings for one material. No parsing or validation happens here, and every
 * field stays null until its setter runs.
 */
package com.beltevo.armoury.bean;

/**
 * One material of the library as the server lists it: its type, title, text, video address and
 * creation time.
 */
public class MaterialListBean {
    /**
     * Write-only: it has a setter but no getter, so the id can be stored but not read back through
     * this class.
     */
    private String id;
    private String type;
    private String material_title;
    private String material_illustrate;
    private String material_value;//视频地址
    private String create_time;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * type is kept as the raw string; nothing here interprets it.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMaterial_title() {
        return material_title;
    }

    public void setMaterial_title(String material_title) {
        this.material_title = material_title;
    }

    public String getMaterial_illustrate() {
        return material_illustrate;
    }

    public void setMaterial_illustrate(String material_illustrate) {
        this.material_illustrate = material_illustrate;
    }

    public String getMaterial_value() {
        return material_value;
    }

    public void setMaterial_value(String material_value) {
        this.material_value = material_value;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
