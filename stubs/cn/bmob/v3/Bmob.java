// Stand-in for cn.bmob.v3.Bmob (Bmob cloud database SDK): keeps the domain and application id; there is no service here.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {

    private static String domain;
    private static String applicationId;

    public static void resetDomain(String url) {
        domain = url;
    }

    public static void initialize(Context context, String appId) {
        applicationId = appId;
    }
}
