// Stand-in for the IM SDK's entry point (a cloud messaging and sign-in service; plain stand-in):
// keeps the login it is started with and gives one instance of each service.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(MsgService.class, new MsgService());
        SERVICES.put(MsgServiceObserve.class, new MsgServiceObserve());
        SERVICES.put(MixPushService.class, new MixPushService());
    }

    private static Context context;
    private static LoginInfo loginInfo;
    private static String sdkStorageRoot;
    private static boolean notificationEnabled;

    /** loginInfo is null when no login is saved. */
    public static void init(Context ctx, LoginInfo info, String storageRoot) {
        context = ctx;
        loginInfo = info;
        sdkStorageRoot = storageRoot;
    }

    /** The account of the LoginInfo given to init, or "" when none. */
    public static String getCurrentAccount() {
        return loginInfo == null ? "" : loginInfo.getAccount();
    }

    /** MsgService, MsgServiceObserve or MixPushService; null for any other class. */
    public static <T> T getService(Class<T> clazz) {
        // Other classes give null here, unlike the SDK, which serves every service interface.
        return clazz.cast(SERVICES.get(clazz));
    }

    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }
}
