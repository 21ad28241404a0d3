/*
 * Middle level of the place tree: a text label with a list of ChildrenBean leaves beneath it.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class ChildrenBeanX implements Serializable {
    private String text;
    private List<ChildrenBean> children;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }
}
