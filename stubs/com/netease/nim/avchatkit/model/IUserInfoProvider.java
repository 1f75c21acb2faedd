// Stand-in for com.netease.nim.avchatkit.model.IUserInfoProvider (NetEase AV chat kit): user names and info for calls.
package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {

    String getUserDisplayName(String account);

    UserInfo getUserInfo(String account);
}
