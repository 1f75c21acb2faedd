/*
 * Response for a line list: a status code, a message and the lines as plain strings. Its nested
 * DataBean is the richer per-line record that LineStorage parses back from preferences.
 */
package com.norvarex.dingdatacontact.Entity;

import java.util.List;

public class DomainBean {
    private int code;
    private String msg;
    private List<String> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<String> getData() { return data; }

    /**
     * One server line: its URL, number, name and the time its probe took.
     */
    public static class DataBean {
        /**
         * Public as well as behind getUrl and setUrl, so code may read or write it either way.
         */
        public String url;
        private int id;
        private String name;
        private long exeTime;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public long getExeTime() { return exeTime; }
        public void setExeTime(long exeTime) { this.exeTime = exeTime; }
    }
}
