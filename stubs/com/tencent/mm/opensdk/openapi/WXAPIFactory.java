// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (WeChat Open SDK): makes an IWXAPI that keeps the registered app id.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    /**
     * The context and checkSignature arguments are ignored here, and registerApp always returns
     * true; the real factory can have WeChat's app signature checked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }
        };
    }
}
