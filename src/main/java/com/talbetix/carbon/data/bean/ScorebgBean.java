/*
 * Pairs an int image value with a title string. The only constructor takes both, so there is no
 * no-arg way to build an instance.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;

public class ScorebgBean implements Serializable {
    private int image;
    private String title;

    public ScorebgBean(int image, String title) {
        this.image = image;
        this.title = title;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
