/*
 * Checks that MainActivity.launchLogin with true logs out and opens the login screen. It must
 * clear the saved account and token and the red packet account, then start LoginActivity.
 */
package app.bootstrap.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvarex.dingdatacontact.login.LoginActivity;
import com.norvarex.dingdatacontact.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.bootstrap.core.RedPacketParamsHelper;
import app.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class LogoutHelperTest {

    @Test
    public void launchLoginLogsOutAndOpensTheLoginScreen() {
        // Seeds a logged-in state first, so that each assertion below sees a real clearing.
        AppPrefs.saveAccid("alice");
        AppPrefs.saveNimToken("token");
        RedPacketParamsHelper.setAccid("alice");
        MainActivity.launchLogin(RuntimeEnvironment.getApplication(), true);
        assertTrue(AppPrefs.getAccid().isEmpty());
        assertTrue(AppPrefs.getNimToken().isEmpty());
        assertEquals(null, RedPacketParamsHelper.getAccount());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The start comes from the application context rather than an activity, and Android
        // requires FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
