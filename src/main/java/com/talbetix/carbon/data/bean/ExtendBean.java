/*
 * Pairs a name with an int path, both required by the only constructor. The path is a number, not
 * a String, and is stored exactly as given.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class ExtendBean implements Serializable {
    private String name;
    private int path;

    public ExtendBean(String name, int path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPath() {
        return path;
    }

    public void setPath(int path) {
        this.path = path;
    }
}
