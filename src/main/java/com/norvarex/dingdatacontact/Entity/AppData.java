/*
 * A settings bean whose private fields are reached through plain getter and setter pairs, while
 * the two line lists are public fields with no accessors at all.
 */
package com.norvarex.dingdatacontact.Entity;

import java.util.List;

/**
 * App config read from assets/data.txt.
 */
public class AppData {
    private String url1;
    private String url2;
    /**
     * Starts as an empty string, so getLineAddress returns "" rather than null when it is never
     * set; the other strings stay null.
     */
    private String lineAddress = "";
    private String ourWebUrl;
    private String bmobUrl;
    private String chatColor;
    private String s1_key;
    private String vipState;
    /**
     * Set and read directly by other code; both lists stay null unless something assigns them.
     */
    public List<String> allLines;
    public List<String> cdnLine;

    public String getUrl1() { return url1; }
    public void setUrl1(String url1) { this.url1 = url1; }
    public String getUrl2() { return url2; }
    public void setUrl2(String url2) { this.url2 = url2; }
    public String getLineAddress() { return lineAddress; }
    public void setLineAddress(String lineAddress) { this.lineAddress = lineAddress; }
    public String getOurWebUrl() { return ourWebUrl; }
    public void setOurWebUrl(String ourWebUrl) { this.ourWebUrl = ourWebUrl; }
    public String getBmobUrl() { return bmobUrl; }
    public void setBmobUrl(String bmobUrl) { this.bmobUrl = bmobUrl; }
    public String getChatColor() { return chatColor; }
    public void setChatColor(String chatColor) { this.chatColor = chatColor; }
    public String getS1_key() { return s1_key; }
    public void setS1_key(String s1_key) { this.s1_key = s1_key; }
    public String getVipState() { return vipState; }
    public void setVipState(String vipState) { this.vipState = vipState; }
}
