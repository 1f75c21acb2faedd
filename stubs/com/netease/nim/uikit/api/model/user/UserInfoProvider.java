// Stand-in for the UI kit's user info provider (what NimUIKit.getUserInfoProvider() gives).
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface UserInfoProvider {
    UserInfo getUserInfo(String account);
}
