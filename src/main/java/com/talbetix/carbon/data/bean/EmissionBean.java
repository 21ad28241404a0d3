/*
 * Describes one emission item: a name given at construction, plus an id, type and unit, and two
 * double values, co2 and num, filled in later through setters.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class EmissionBean implements Serializable {
    private int id;
    private String name;
    private String type;
    private String unit;
    private double co2;
    private double num;

    /**
     * The only constructor, so Java provides no no-argument one. Until set, id is 0, type and unit
     * are null, and co2 and num are 0.0.
     */
    public EmissionBean(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getCo2() {
        return co2;
    }

    public void setCo2(double co2) {
        this.co2 = co2;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }
}
