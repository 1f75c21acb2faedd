// Stand-in for the UI kit's user name helper.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;

public class UserInfoHelper {

    public static String getUserDisplayName(String account) {
        return NimUIKit.getUserInfoProvider().getUserInfo(account).getName();
    }
}
