/*
 * Top level of a three-level tree: text here, ChildrenBeanX entries below it, and ChildrenBean at
 * the bottom.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {
    private String text;
    private List<ChildrenBeanX> children;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ChildrenBeanX> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBeanX> children) {
        this.children = children;
    }
}
