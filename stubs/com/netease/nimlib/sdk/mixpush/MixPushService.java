// Stand-in for the IM SDK's third-party push service (a cloud push service; plain stand-in):
// an FCM launch intent carries the push's JSON payload in the string extra "fcm_payload".
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

public class MixPushService {
    private static final String EXTRA_FCM_PAYLOAD = "fcm_payload";

    public boolean isFCMIntent(Intent intent) {
        return intent.hasExtra(EXTRA_FCM_PAYLOAD);
    }

    /** The JSON payload of an FCM intent, or null. */
    public String parseFCMPayload(Intent intent) {
        return intent.getStringExtra(EXTRA_FCM_PAYLOAD);
    }
}
