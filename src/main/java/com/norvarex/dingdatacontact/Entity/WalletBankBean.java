/*
 * Bank card list with public fields: per card an id, bank name, card number and select flag.
 */
package com.norvarex.dingdatacontact.Entity;

import java.util.List;

public class WalletBankBean {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String bank_name;
        public String bank_card_no;
        public boolean select;
    }
}
