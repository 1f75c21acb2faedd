/*
 * Checks what application start sets up under Robolectric: the loaded config with the local server
 * url, the app key copied to prefs, the initialised UI kit with both like handlers, and
 * WelcomeActivity registered with GetChildAc. It also checks how AppInitializer.getLoginInfo
 * depends on the saved account and token.
 */
package app.bootstrap.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.nim.uikit.GetChildAc;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.norvarex.dingdatacontact.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    @Test
    public void applicationStartLoadsTheConfigAndStartsTheKits() {
        // Robolectric creates the application before each test, so no setup call is needed here.
        assertEquals("http://127.0.0.1:18080", RedPacketParamsHelper.getAppConfig().getUrl1());
        assertEquals(RedPacketParamsHelper.getAppConfig().getS1_key(), AppPrefs.getStringOrDefault("appkey", ""));
        assertTrue(NimUIKit.isInitComplete());
        assertNotNull(NimUIKitImpl.onAddPicToLike);
        assertNotNull(NimUIKitImpl.ondeletelike);
        assertEquals(WelcomeActivity.class, GetChildAc.getParentAc("WelcomeActivity"));
    }

    @Test
    public void loginInfoNeedsAccountAndTokenAndLowerCasesTheSessionAccount() {
        // Null while neither account nor token is saved.
        assertNull(AppInitializer.getLoginInfo());
        AppPrefs.saveAccid("Alice");
        AppPrefs.saveNimToken("token");
        LoginInfo info = AppInitializer.getLoginInfo();
        // The login account keeps its case, while the red packet account is lower-cased, so
        // "Alice" gives "alice".
        assertEquals("Alice", info.getAccount());
        assertEquals("alice", RedPacketParamsHelper.getAccount());
    }
}
