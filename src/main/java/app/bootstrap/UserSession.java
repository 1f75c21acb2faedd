package app.bootstrap;

import app.bootstrap.core.RedPacketParamsHelper;
import app.prefs.AppPrefs;

/**
 * The logged-in session: whether the login password may be changed, and logging out.
 */
public class UserSession {
    /** Stored session flag; never stored means true. */
    private static final String CHANGE_LOGIN_PWD_KEY = "change_login_pwd";

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * The default for a never-stored flag comes from AppPrefs.getBoolean.
     */
    public boolean isChangeLoginPwd() {
        return AppPrefs.getBoolean(CHANGE_LOGIN_PWD_KEY);
    }

    /**
     * Clears the saved login (account and token) and the account held for requests.
     */
    public static void logout() {
        // Account and token are saved as empty strings, while the account held for requests
        // becomes null.
        AppPrefs.saveAccid("");
        AppPrefs.saveNimToken("");
        RedPacketParamsHelper.setAccid(null);
    }
}
