/*
 * Holds a type string and a nested ValuesBean whose single field is uid. values stays null until
 * setValues is called, so callers must check it before reading uid.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String type;
    private ValuesBean values;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    /**
     * The outer bean's Java serialization writes this object too, so it must stay Serializable.
     */
    public static class ValuesBean implements Serializable {
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
