// Stand-in for the IM SDK's third-party push message handler (no members are called).
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}
