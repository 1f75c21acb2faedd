package com.norvarex.dingdatacontact;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {
    /**
     * Lines that failed a probe in this session; WelcomeActivity stores them in onStop.
     */
    public static List<String> errorUrlList = new ArrayList<>();

    public static final String WX_ID = "wx_app_id";
}
