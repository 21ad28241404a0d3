/*
 * Holds a single int itemId, 0 until set; unlike its sibling beans it is not Serializable.
 */
package com.talbetix.carbon.data.bean;

public class MenuItemBean {
    private int itemId;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
