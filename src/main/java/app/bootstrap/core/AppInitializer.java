/*
 * Bootstraps the app's process-wide services from one onCreate call. It loads a native library,
 * then decrypts a bundled asset into the AppData config held by RedPacketParamsHelper. It wires
 * analytics and image tags, starts the IM client with any saved login, and starts the X5 web core.
 * Only in the main process does it also set up push handling, the chat UI kit, audio/video chat
 * and WeChat registration. The application context is kept in a static field, so getAppContext and
 * getLoginInfo depend on onCreate having run first.
 */
package app.bootstrap.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norvarex.dingdatacontact.AppConstant;
import com.norvarex.dingdatacontact.Entity.AppData;
import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.contact.activity.QrcodeActivity;
import com.norvarex.dingdatacontact.main.activity.MainActivity;
import com.norvarex.dingdatacontact.session.SessionHelper;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.ITeamDataProvider;
import com.netease.nim.avchatkit.model.IUserInfoProvider;
import com.netease.nim.uikit.GetChildAc;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.AppDataProvider;
import com.netease.nim.uikit.api.model.main.CustomJumpProvider;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.utils.DESUtil;
import com.netease.nim.uikit.utils.MethodUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.io.InputStream;

import app.support.core.util.image.GlideTagHelper;
import app.config.store.log.AnalyticsHelper;
import app.prefs.AppPrefs;
import app.bootstrap.core.common.preference.NotificationPrefs;
import app.bootstrap.core.common.LikeActionHandler;
import app.bootstrap.core.online.OnlineStateProvider;
import app.bootstrap.core.location.LocationProvider;
import app.bootstrap.core.push.PushContentProvider;
import app.bootstrap.core.push.MixPushHandler;
import app.util.IoUtils;

/**
 * App启动入口
 */
public class AppInitializer {
    /**
     * Set once by onCreate and shared by all static helpers here; it is null until then.
     */
    private static Context mAppContext;

    /**
     * Created in regToWx, so it stays null outside the main process or before onCreate finishes.
     */
    public IWXAPI iwxapi;
    /**
     * Static so the Huawei activity manager is initialised at most once per process, even across
     * instances.
     */
    private static boolean hmsActivityMgrInited = false;


    private static AppInitializer application;

    static {
        // A missing native library is only logged, so startup goes on without it.
        try {
            System.loadLibrary("nc");
        } catch (UnsatisfiedLinkError e) {

            e.printStackTrace();
        }
    }

    /**
     * Lazily creates the single instance on first call and returns that same object afterwards.
     */
    public static AppInitializer getInstance() {
        if (application == null) {

            application = new AppInitializer();
        }
        return application;
    }


    /**
     * The context is cast to Application further down in the main-process branch, so callers must
     * pass the Application itself.
     */
    public void onCreate(Context context) {
        mAppContext = context;
        AnalyticsHelper.init(context, "ANALYTICS_APP_ID", false);
        AnalyticsHelper.setAppName(context, context.getResources().getString(R.string.app_name));
        GetChildAc.setDesKey("CHANGEME");
        GetChildAc.setContext(getAppContext());
        GlideTagHelper.setTag(R.id.tag_glide);

        // Stays null if the asset cannot be opened or read, and the default config below is then
        // used.
        AppData appData = null;
        try {
            // The asset is read in two layers: IoUtils.readString turns the stream into a string,
            // then DES decryption with the same key passed to GetChildAc yields the JSON for
            // AppData.
            InputStream inputStream = getAppContext().getAssets().open("data.txt");


            String s = IoUtils.readString(inputStream);
            String mi = DESUtil.decryptDES(s, "CHANGEME");
            appData = JSON.parseObject(mi, AppData.class);
        } catch (IOException e) {
            e.printStackTrace();

        }


        // The default AppData is set before the decrypted one so that getAppConfig() below never
        // returns null. The getVipState() call on line 143 dereferences it directly, and the chat
        // colour provider reads it later.
        if (RedPacketParamsHelper.getAppConfig() == null) {
            // A default config is set only when none exists yet. The decrypted one then replaces
            // it, so a failed read keeps whatever config was already present.
            RedPacketParamsHelper.setAppConfig(new AppData());
        }
        if (appData != null) {
            RedPacketParamsHelper.setAppConfig(appData);
        }
        // Runs after the config is in place so the helper starts with either the decrypted or the
        // default AppData.
        RedPacketParamsHelper.init(context);

        // The provider reads the config on every call rather than capturing it, so later
        // setAppConfig calls change the chat colour. A missing config or colour yields "".
        NimUIKit.setAppDataProvider(new AppDataProvider() {
            @Override
            public String getChatColor() {
                AppData appData = RedPacketParamsHelper.getAppConfig();
                if (appData == null || appData.getChatColor() == null) {
                    return "";
                } else {
                    return appData.getChatColor();
                }
            }
        });

        String aa = AppPrefs.getStringOrDefault("appkey", "");
        AppData appData1 = RedPacketParamsHelper.getAppConfig();
        // Seeds the stored app key from S1_key only when no key is stored. For example, with an
        // empty preference and S1_key "k1", "k1" is saved; on the next launch a new S1_key "k2"
        // does not replace it.
        if (TextUtils.isEmpty(aa)&&appData1!=null&&appData1.getS1_key()!=null) {
            aa=appData1.getS1_key();
            AppPrefs.putString("appkey", aa);
        }




        GetChildAc.setVipState(RedPacketParamsHelper.getAppConfig().getVipState());


        // Analytics gets an account only when one is already known, for instance from a saved
        // login.
        if (!TextUtils.isEmpty(RedPacketParamsHelper.getAccount())) {
            AnalyticsHelper.setAccount(RedPacketParamsHelper.getAccount());

        }


        // getLoginInfo is evaluated here, after the config and app key are settled. It passes null
        // when no account or token is saved.
        NIMClient.init(getAppContext(), getLoginInfo(), CacheDirHelper.getSdkCacheDir(getAppContext()));


        MethodUtil.init("com.norvarex.dingdatacontact");

        // Called in every process, unlike the main-process branch below.
        initX5();


        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(context)) {

            // Needs the Application instance; a plain Context here would throw ClassCastException.
            initHuaweiActivityMgr((Application) context);
            // 注册自定义推送消息处理
            NIMPushClient.registerMixPushMessageHandler(new MixPushHandler());
            PinYin.init(context);
            PinYin.validate();
            initUIKit();
            // Applies the saved notification preference to the IM client before message
            // notification is switched on.
            NIMClient.toggleNotification(NotificationPrefs.isNotificationEnabled());
            NotifySettings.getInstance().setMessageNotify(true);
            // Follows initUIKit because the user and team providers it installs delegate to UIKit
            // helpers.
            initAVChatKit();
            regToWx();

        }


    }


    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(getAppContext(), AppConstant.WX_ID, false);
        // 将该app注册到微信
        iwxapi.registerApp(AppConstant.WX_ID);
        // Re-registers the app ID whenever the refresh broadcast arrives, using the same IWXAPI
        // instance.
        getAppContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                iwxapi.registerApp(AppConstant.WX_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }


    private void initAVChatKit() {
        AVChatOptions avChatOptions = new AVChatOptions() {
            @Override
            public void logout(Context context) {
                // The true argument is passed straight to MainActivity.launchLogin when the call
                // kit asks for logout.
                MainActivity.launchLogin(context, true);
            }
        };

        // The entrance activity is resolved by name through GetChildAc rather than referenced
        // directly.
        avChatOptions.entranceActivity = GetChildAc.getParentAc("WelcomeActivity");
        avChatOptions.notificationIconRes = R.drawable.logo;


        AVChatKit.init(avChatOptions);

        AppPrefs.clearErrorUrl();


        AVChatKit.setUserInfoProvider(new IUserInfoProvider() {

            @Override
            public String getUserDisplayName(String account) {
                return UserInfoHelper.getUserDisplayName(account);

            }

            @Override
            public UserInfo getUserInfo(String account) {
                // Looks up the UIKit provider at call time, so it only works once NimUIKit.init
                // has run.
                return NimUIKit.getUserInfoProvider().getUserInfo(account);

            }
        });

        AVChatKit.setTeamDataProvider(new ITeamDataProvider() {

            @Override
            public String getDisplayNameWithoutMe(String teamId, String account) {
                // Both team methods simply forward to TeamHelper with the same arguments.
                return TeamHelper.getDisplayNameWithoutMe(teamId, account);
            }

            @Override
            public String getTeamMemberDisplayName(String teamId, String account) {
                return TeamHelper.getTeamMemberDisplayName(teamId, account);
            }
        });
    }


    private void initX5() {


        // Callback for X5 initialisation; onViewInitFinished receives whether view setup
        // succeeded.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {


            @Override
            public void onViewInitFinished(boolean b) {
                String msg = " onViewInitFinished is " + b;

            }

            @Override
            public void onCoreInitFinished() {
            }
        };


        QbSdk.initX5Environment(getAppContext(), cb);


    }

    /**
     * Returns true only when the asset "a.js" can be opened. Any exception, or a null context,
     * gives false, and errors on close are ignored.
     */
    private boolean isRunningInsideShell(Context context) {
        boolean ret = false;
        if (context != null) {

            InputStream is = null;
            try {
                is = context.getAssets().open("a.js");
                ret = true;
            } catch (Exception e) {
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return ret;
    }


    private void initHuaweiActivityMgr(Application app) {
        // A failed init is swallowed and leaves the flag false, so a later call would try again.
        if (!hmsActivityMgrInited && app != null) {
            try {
                ActivityMgr.INST.init(app);
                hmsActivityMgrInited = true;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The UIKit must be initialised before the location, session, push-content and online-state
     * customisations are attached to it.
     */
    private void initUIKit() {
        // 初始化uikit模块
        NimUIKit.init(getAppContext(), buildUIKitOptions());

        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new LocationProvider());

        // IM 会话窗口的定制初始化。
        SessionHelper.init(getAppContext());

        AppPrefs.clearErrorUrl();

        // 添加自定义推送文案
        NimUIKit.setCustomPushContentProvider(new PushContentProvider());

        // 添加自定义在线状态
        NimUIKit.setOnlineStateContentProvider(new OnlineStateProvider());

        // Team QR code requests from the UI kit open QrcodeActivity in "team" mode for the given
        // team ID.
        NimUIKitImpl.setCustomJumpProvider(new CustomJumpProvider() {
            @Override
            public void JumpTeamQrCode(Context context, String teamid) {

                QrcodeActivity.start(context, "team", teamid);
            }
        });


        NimUIKitImpl.onAddPicToLike = new NimUIKitImpl.onAddPicToLike() {
            @Override


            public void onClick(IMMessage message, Context context) {
                // A new handler is made for each like, so no state is kept between events.
                LikeActionHandler actionHandler = new LikeActionHandler();
                actionHandler.onLike(message, context);
            }
        };


        NimUIKitImpl.ondeletelike = new NimUIKitImpl.onDeleteLike() {


            @Override
            public void onDelete(Context context, String like) {
                // Deletion likewise uses a fresh handler and passes the like string through
                // unchanged.
                LikeActionHandler actionHandler = new LikeActionHandler();
                actionHandler.onDelete(context, like);

            }
        };

    }


    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = CacheDirHelper.getAppCacheDir(getAppContext()) + "/app";
        return options;
    }


    /**
     * @return ApplicationContext
     */
    public static Context getAppContext() {
        return mAppContext;
    }

    /**
     * Builds the IM auto-login credentials from preferences. It returns null unless both the
     * account ID and the token are non-empty.
     */
    public static LoginInfo getLoginInfo() {
        String account = AppPrefs.getAccid();
        String token = AppPrefs.getNimToken();


        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {

            String app_k = "";
            // Records the lower-cased account ID, so "UserA" is stored as "usera". The LoginInfo
            // itself keeps the original case.
            RedPacketParamsHelper.setAccid(account.toLowerCase());

            // S1_key only serves as the fallback app key. A toast warns when it is missing, and
            // the fallback is then "".
            if (RedPacketParamsHelper.getAppConfig() != null && RedPacketParamsHelper.getAppConfig().getS1_key() != null) {
                app_k = RedPacketParamsHelper.getAppConfig().getS1_key();
            } else {
                ToastHelper.showToast(getAppContext(), "getS1_key为null2，可能影响应用体验");
            }

            // A stored "appkey" preference takes priority over S1_key, matching the seeding done
            // in onCreate.
            String aa = AppPrefs.getStringOrDefault("appkey", app_k);
            return new LoginInfo(account, token, aa);
        } else {
            return null;
        }
    }
}
