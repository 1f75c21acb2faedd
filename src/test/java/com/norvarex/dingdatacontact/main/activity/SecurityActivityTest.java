/*
 * Checks the security settings list. By default it has two rows, and the row at index 1 opens the
 * password change screen, while a saved change_login_pwd of false leaves the list empty.
 */
package com.norvarex.dingdatacontact.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.norvarex.dingdatacontact.R;
import com.norvarex.dingdatacontact.login.ChangePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @Test
    public void changePasswordRowOpensTheChangePasswordScreen() {
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.settings_listview);
        assertEquals(2, list.getAdapter().getCount());
        // Robolectric's item click reaches the list's listener, and the intent it starts is read
        // back from the activity's shadow.
        shadowOf(list).performItemClick(1);
        assertEquals(ChangePwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noRowsWhenTheSessionForbidsAPasswordChange() {
        // The flag is saved before the activity is built, so it is in place when the list is
        // filled.
        AppPrefs.putBoolean("change_login_pwd", false);
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.settings_listview)).getAdapter().getCount());
    }
}
