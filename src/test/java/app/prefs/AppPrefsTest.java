/*
 * Tests AppPrefs, static accessors over persisted key-value storage. It has named savers and
 * getters for login fields and generic string and long access. It also holds an error URL list
 * that expires one day after it was saved and is cleared when a login domain is saved.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

    @Test
    public void keepsLoginDomainAccountAndStrings() {
        AppPrefs.saveAccid("alice");
        AppPrefs.saveNimToken("token");
        AppPrefs.putString("mylines", "[]");
        AppPrefs.saveLoginedDomain("http://a");
        assertEquals("alice", AppPrefs.getAccid());
        assertEquals("token", AppPrefs.getNimToken());
        assertEquals("[]", AppPrefs.getString("mylines"));
        assertEquals("http://a", AppPrefs.getLoginedDomain());
        // A missing key gives the passed default, while the plain getter gives null.
        assertEquals("fallback", AppPrefs.getStringOrDefault("missing", "fallback"));
        assertNull(AppPrefs.getString("missing"));
    }

    @Test
    public void errorUrlLivesOneDayAndASavedDomainClearsIt() {
        AppPrefs.saveErrorUrl("[\"http://dead\"]");
        assertEquals("[\"http://dead\"]", AppPrefs.getErrorUrl());
        // Exactly one day old is still valid; older is dropped on read.
        AppPrefs.putLong("errorUrlTime", System.currentTimeMillis() - 24 * 60 * 60 * 1000 + 1000);
        assertEquals("[\"http://dead\"]", AppPrefs.getErrorUrl());
        AppPrefs.putLong("errorUrlTime", System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1000);
        // Reading an expired value also deletes it, so the raw key reads null afterwards.
        assertNull(AppPrefs.getErrorUrl());
        assertNull(AppPrefs.getString("errorUrl"));

        AppPrefs.saveErrorUrl("x");
        // Saving a login domain wipes the stored error URL.
        AppPrefs.saveLoginedDomain("http://b");
        assertNull(AppPrefs.getErrorUrl());
    }
}
