// Stand-in for the IM SDK's third-party push client (a cloud push service; plain stand-in).
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler messageHandler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
        messageHandler = handler;
    }
}
