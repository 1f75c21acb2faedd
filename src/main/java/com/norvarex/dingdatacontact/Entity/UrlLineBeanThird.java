package com.norvarex.dingdatacontact.Entity;

/**
 * A line list whose content is AES text holding one host per line.
 */
public class UrlLineBeanThird {
    private int code;
    private String msg;
    private String content;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    /**
     * Still AES text; the host lines exist only after it is decrypted.
     */
    public String getContent() { return content; }
}
