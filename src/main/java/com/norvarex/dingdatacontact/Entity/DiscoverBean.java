/*
 * Response shape for the discover tabs: a status code and a list of entries, each pairing a tab
 * name with its page URL, all read through getters.
 */
package com.norvarex.dingdatacontact.Entity;

import java.util.List;

/**
 * The discover tabs: one web page per entry.
 */
public class DiscoverBean {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String name;
        private String url;

        public String getName() { return name; }
        public String getUrl() { return url; }
    }
}
