/*
 * Bill page response with public fields; each bill keeps its title, money and time as unparsed
 * strings.
 */
package com.norvarex.dingdatacontact.Entity;

import java.util.List;

/**
 * One page of wallet bills.
 */
public class WalletBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String money;
        public String time;
    }
}
