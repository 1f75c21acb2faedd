// Stand-in for the UI kit's plain server answer (code 0 is success, msg tells why not).
package com.netease.nim.uikit.rest.entity;

public class BaseBean {
    public int code;
    public String msg;
}
