// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI (WeChat Open SDK): the app's handle to WeChat.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
