/*
 * Carries one carbon-calculation group: a type, a list of EmissionBean items, and a numeric value
 * held in num.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class CarboncalculateBean implements Serializable {
    private String type;
    private List<EmissionBean> emission;
    /**
     * Not taken by the constructor, so it stays 0.0 until setNum is called.
     */
    private double num;

    public CarboncalculateBean(String type, List<EmissionBean> emission) {
        this.type = type;
        // The list reference is stored as given, so the caller and this bean share the same list.
        this.emission = emission;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<EmissionBean> getEmission() {
        return emission;
    }

    public void setEmission(List<EmissionBean> emission) {
        this.emission = emission;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }
}
