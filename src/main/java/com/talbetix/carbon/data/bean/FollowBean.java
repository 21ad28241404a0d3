/*
 * Carries a status code and a list of boxed Integer uids. Unboxing a null element into an int
 * throws NullPointerException.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class FollowBean implements Serializable {
    private int code;
    private List<Integer> uids;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Integer> getUids() {
        return uids;
    }

    public void setUids(List<Integer> uids) {
        this.uids = uids;
    }
}
