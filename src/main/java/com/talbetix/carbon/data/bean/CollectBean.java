/*
 * Serializable reply holding a code and a list of EnterpriceBean entries, with a getter and setter
 * for each; the list stays null until it is set.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class CollectBean implements Serializable {
    private int code;
    private List<EnterpriceBean> enterprices;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<EnterpriceBean> getEnterprices() {
        return enterprices;
    }

    public void setEnterprices(List<EnterpriceBean> enterprices) {
        this.enterprices = enterprices;
    }
}
