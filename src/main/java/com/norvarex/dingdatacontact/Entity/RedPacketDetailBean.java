/*
 * Red packet detail response, nested as data, then red, then the myamount string; code, msg and
 * data are public fields.
 */
package com.norvarex.dingdatacontact.Entity;

public class RedPacketDetailBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        private RedBean red;

        public RedBean getRed() { return red; }
    }

    public static class RedBean {
        private String myamount;

        public String getMyamount() { return myamount; }
    }
}
