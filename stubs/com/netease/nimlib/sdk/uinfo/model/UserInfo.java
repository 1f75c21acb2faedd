// Stand-in for the IM SDK's user info (a cloud messaging service; plain stand-in).
package com.netease.nimlib.sdk.uinfo.model;

/**
 * A class here; in the SDK, UserInfo is an interface.
 */
public class UserInfo {
    private final String name;

    public UserInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
