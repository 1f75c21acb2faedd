/*
 * Logs out the chat UI kit, then the local UserSession, then destroys the shared DropManager
 * instance.
 */
package app.bootstrap.account;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.drop.DropManager;

import app.bootstrap.UserSession;

public class LogoutHelper {

    public static void logout() {
        NimUIKit.logout();
        UserSession.logout();
        DropManager.getInstance().destroy();
    }
}
