// Stand-in for the UI kit's entry point (com.netease.nim.uikit.api.NimUIKit): init, logout, the
// providers the app sets, and the user info the kit knows.
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.AppDataProvider;
import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.user.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class NimUIKit {
    private static Context context;
    private static UIKitOptions options;
    private static boolean initComplete;

    private static AppDataProvider appDataProvider;
    private static LocationProvider locationProvider;
    private static CustomPushContentProvider customPushContentProvider;
    private static OnlineStateContentProvider onlineStateContentProvider;

    /** No user directory here: an account's name is the account itself. */
    private static final UserInfoProvider userInfoProvider = account -> new UserInfo(account);

    public static void init(Context ctx, UIKitOptions uiKitOptions) {
        context = ctx;
        options = uiKitOptions;
        initComplete = true;
    }

    public static boolean isInitComplete() {
        return initComplete;
    }

    /** The kit keeps no per-account cache here, so there is nothing to drop. */
    public static void logout() {
    }

    /**
     * The providers set here are only stored and nothing in this stub reads them, unlike the kit,
     * which calls them.
     */
    public static void setAppDataProvider(AppDataProvider provider) {
        appDataProvider = provider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }
}
