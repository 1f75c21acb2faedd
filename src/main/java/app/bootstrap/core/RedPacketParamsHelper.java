package app.bootstrap.core;

import android.content.Context;

import com.norvarex.dingdatacontact.Entity.AppData;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.masking.ConvertUtils;
import app.util.AppContextUtils;

/**
 * Process-wide holder of the app config from data.txt, the logged-in account and the values of
 * the "v" request parameter.
 */
public class RedPacketParamsHelper {
    private static AppData appConfig;
    private static Context appContext;
    private static String account;
    private static boolean welcomeActive;

    public static AppData getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppData appData) {
        appConfig = appData;
    }

    /**
     * Keeps the application context rather than the one passed in, so an Activity given here is
     * not held by this static field.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccid(String accid) {
        account = accid;
    }

    /** Set while the welcome (line choice) screen is running. */
    public static void setWelcomeActive(boolean active) {
        welcomeActive = active;
    }

    /** The current time in seconds. */
    public static String getTimestamp() {
        // Integer division drops the milliseconds, so 1700000000999 ms gives "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The "v" value: the timestamp, a dot and the first 8 hex digits of MD5(timestamp + package name).
     */
    public static String sign(String timestamp) {
        // Before init has run, the context comes from AppContextUtils.
        Context context = appContext != null ? appContext : AppContextUtils.requireContext();
        try {
            // A 10-digit timestamp gives a 19-character value: 10 digits, a dot and 8 hex digits.
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((timestamp + context.getPackageName()).getBytes(StandardCharsets.UTF_8));
            return timestamp + "." + ConvertUtils.bytesToHex(digest).substring(0, 8);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
