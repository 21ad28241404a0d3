/*
 * Serializable holder pairing an integer result code with a list of NewsBeans; setNews stores the
 * given reference as is, so getNews returns null until it is set.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class NewsListBean implements Serializable {

    private int code;
    private List<NewsBeans> news;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NewsBeans> getNews() {
        return news;
    }

    public void setNews(List<NewsBeans> news) {
        this.news = news;
    }

}
