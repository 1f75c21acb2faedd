/*
 * Keeps login data (domain, accid, token, account, friend cover), two boolean flags and one error
 * URL in a single private SharedPreferences file that every call looks up again through the app
 * context, so the class holds no state of its own. String writes use commit, while long and
 * boolean writes and removals use apply. The error URL is stored with its save time and read back
 * only within one day. Saving a logged-in domain clears any stored error URL.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.util.AppContextUtils;

/**
 * Static helpers over one private preferences file named "Demo"; every call fetches it again
 * through AppContextUtils.requireContext().
 */
public class AppPrefs {
	private static final String WEB_COOKIE_KEY = "web_cookie";
	private static final String ACCID_KEY = "accid";
	private static final String NIM_TOKEN_KEY = "nim_token";
	private static final String ACCOUNT_KEY = "account";
	private static final String FRIEND_COVER_KEY = "friend_cover";
	private static final String ERROR_URL_TIME_KEY = "errorUrlTime";
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int before it is widened to long.
	 */
	private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
	private static final String LOGINED_DOMAIN_KEY = "logined_domain";
	private static final String ERROR_URL_KEY = "errorUrl";
	private static final String FIRST_RUN_KEY = "first_run";
	private static final String WINDOW_KEY = "window";

	public static SharedPreferences getPrefs() {
		return AppContextUtils.requireContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
	}

	public static void saveLoginedDomain(String loginedDomain) {
		putString(LOGINED_DOMAIN_KEY, loginedDomain);
		// 保存登录后的domain，如果之前有错误url，移除它
		clearErrorUrl();
	}

	public static String getAccid() {
		return getString(ACCID_KEY);
	}

	public static void saveAccid(String accid) {
		putString(ACCID_KEY, accid);
	}

	public static void saveNimToken(String nimToken) {
		putString(NIM_TOKEN_KEY, nimToken);
	}

	public static void saveAccount(String account) {
		putString(ACCOUNT_KEY, account);
	}


	public static String getAccount() {
		return getString(ACCOUNT_KEY);
	}

	public static void saveFriendCover(String cover) {
		putString(FRIEND_COVER_KEY, cover);
	}


	/**
	 * apply updates the in-memory values at once and writes to disk in the background, so a read
	 * right after sees the new value.
	 */
	public static void putLong(String key, long value) {
		Editor editor = getPrefs().edit();
		editor.putLong(key, value);
		editor.apply();
	}

	public static long getLongPref(String name, long defaultValue){
		SharedPreferences preferences = getPrefs();
		return preferences.getLong(name, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		Editor editor = getPrefs().edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static String getStringOrDefault(String key, String defaultValue) {
		SharedPreferences preferences = getPrefs();
		return preferences.getString(key, defaultValue);
	}

	public static String getAccidString() {
		return getString(ACCID_KEY);
	}


	public static void remove(String key) {
		Editor editor = getPrefs().edit();
		editor.remove(key);
		editor.apply();
	}

	public static String getString(String key) {
		return getPrefs().getString(key, null);
	}

	/**
	 * commit writes to disk synchronously and blocks the caller until it finishes; its boolean
	 * result is ignored here.
	 */
	public static void putString(String key, String value) {
		Editor editor = getPrefs().edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * An absent key reads as true, so isFirstRun and isWindow report true until they are
	 * explicitly set to false.
	 */
	public static boolean getBoolean(String key) {
		return getPrefs().getBoolean(key, true);
	}

	public static String getFriendCover() {
		return getString(FRIEND_COVER_KEY);
	}

	public static String getNimToken() {
		return getString(NIM_TOKEN_KEY);
	}

	public static void saveAccidId(String accid) {
		putString(ACCID_KEY, accid);
	}

	public static boolean isFirstRun() {
		return getBoolean(FIRST_RUN_KEY);
	}

	public static String getLoginedDomain() {
		return getString(LOGINED_DOMAIN_KEY);
	}

	public static void setFirstRun(boolean isFirstRun) {
		putBoolean(FIRST_RUN_KEY, isFirstRun);
	}

	public static void setWindow(boolean windowOff) {
		putBoolean(WINDOW_KEY, windowOff);
	}

	public static boolean isWindow() {
		return getBoolean(WINDOW_KEY);
	}

	public static String getErrorUrl() {
		// 记录的错误url在一天之内有效，返回它；否则清除记录并返回null
		long savedTime = getLongPref(ERROR_URL_TIME_KEY, 0L);
		long currentTime = System.currentTimeMillis();
		// A savedTime of 0 means no time was recorded, because that is the default passed above.
		// For example, a URL saved at time t is returned at t + 86,400,000 but cleared at t +
		// 86,400,001.
		if (savedTime > 0 && (currentTime - savedTime) <= ONE_DAY_MILLIS) {
			return getString(ERROR_URL_KEY);
		} else {
			clearErrorUrl();
			return null;
		}
	}

	public static void clearErrorUrl() {
		// 清除记录的错误url及其记录时间
		remove(ERROR_URL_KEY);
		remove(ERROR_URL_TIME_KEY);
	}

	/**
	 * The URL is written first and its time second, and getErrorUrl honours the URL only when that
	 * time is present and fresh.
	 */
	public static void saveErrorUrl(String errorUrl) {
		putString(ERROR_URL_KEY, errorUrl);
		putLong(ERROR_URL_TIME_KEY, System.currentTimeMillis());
	}
}
