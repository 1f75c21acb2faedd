/*
 * Answer to sending a red packet: code and msg, with data carrying the redid and words strings,
 * all reached only through getters.
 */
package com.norvarex.dingdatacontact.Entity;

public class SendRedPacket {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String redid;
        private String words;

        public String getRedid() { return redid; }
        public String getWords() { return words; }
    }
}
