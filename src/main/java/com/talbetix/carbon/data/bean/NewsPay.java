/*
 * Pairs a status code with a list of NewsBean wrappers, each holding exactly one NewsBeans record.
 */
package com.talbetix.carbon.data.bean;

import java.io.Serializable;
import java.util.List;

public class NewsPay implements Serializable {
    private int code;
    private List<NewsBean> news;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    public static class NewsBean implements Serializable {
        /**
         * Starts as an empty NewsBeans, so getNews on a fresh wrapper returns an object rather
         * than null unless setNews(null) is called.
         */
        private NewsBeans news = new NewsBeans();

        public NewsBeans getNews() {
            return news;
        }

        public void setNews(NewsBeans news) {
            this.news = news;
        }
    }
}
