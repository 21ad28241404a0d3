/*
 * Innermost level of the place tree: a single text entry with no children.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class ChildrenBean implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
