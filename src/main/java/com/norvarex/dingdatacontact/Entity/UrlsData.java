package com.norvarex.dingdatacontact.Entity;

import cn.bmob.v3.BmobObject;

/**
 * The Bmob record that holds up to five lines for the app named in name.
 */
public class UrlsData extends BmobObject {
    private String name;
    /**
     * url1 to url5 are separate fields; any one left unset reads as null, so check each before
     * use.
     */
    private String url1;
    private String url2;
    private String url3;
    private String url4;
    private String url5;

    public String getName() { return name; }
    public String getUrl1() { return url1; }
    public String getUrl2() { return url2; }
    public String getUrl3() { return url3; }
    public String getUrl4() { return url4; }
    public String getUrl5() { return url5; }
}
