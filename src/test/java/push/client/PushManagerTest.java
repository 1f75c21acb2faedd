/*
 * Robolectric tests of PushManager, each starting from a new manager made by fresh, which clears
 * the singleton's static instance field by reflection. They check how list operations persist
 * through later managers and CacheFlushTask, that callback results arrive only after the main
 * looper runs and not after unregistering, which arguments are rejected, how the enabled flag
 * governs connecting, and how the registration id decides what syncCache records.
 */
package push.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import push.client.util.PushException;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PushManager push;

    /** A new PushManager over this test's application (the singleton outlives a test). */
    static PushManager fresh(Application app) throws Exception {
        // Nulling the private static field makes getInstance build a new manager, which reads its
        // state from storage rather than from the previous object.
        Field instance = PushManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return PushManager.getInstance(app);
    }

    static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Before
    public void setUp() throws Exception {
        push = fresh(app);
    }

    @Test
    public void j26_storeThenRemoveChangesWhatTheFlushWrites() throws Exception {
        push.storeList(list("a"));
        // Two flushes of one stored item still give [a], so a repeated flush does not duplicate
        // it.
        CacheFlushTaskTest.flush(app);
        CacheFlushTaskTest.flush(app);
        assertEquals("[\"a\"]", push.getCacheMap().get("push_cache_sp"));
        push.storeList(list("b", "c"));
        push.removeFromCache(list("b"));
        push = fresh(app); // read back from the preferences
        push.storeList(list("d"));
        CacheFlushTaskTest.flush(app);
        CacheFlushTaskTest.flush(app);
        // b and c were stored and b removed before the new manager, and d after, so a, c and d
        // remain in that order.
        assertEquals("[\"a\",\"c\",\"d\"]", push.getCacheMap().get("push_cache_sp"));
    }

    @Test
    public void saveListReplacesAddListAppendsAndBothSurviveANewManager() throws Exception {
        push.saveList("t", list("x", "y"));
        push.saveList("t", list("z"));
        push.addList("t", list("w"));
        push.putListItem("t", "v");
        push.saveTypedList(list("d"));
        // The second saveList replaced [x, y] with [z]; addList and putListItem then appended w
        // and v, all read back by a new manager.
        assertEquals("[\"z\",\"w\",\"v\"]", fresh(app).getCacheMap().get("t"));
        assertEquals("[\"d\"]", push.getCacheMap().get(PushManager.TYPE_DEFAULT));
        // putCache replaces the whole list with a single item.
        push.putCache("t", "only");
        assertEquals("[\"only\"]", push.getCacheMap().get("t"));
        try {
            push.setCacheLimit(2); // keeps the newest items
            // With a limit of 2, adding n1 and n2 to [only] drops only, the oldest.
            push.addList("t", list("n1", "n2"));
            assertEquals("[\"n1\",\"n2\"]", push.getCacheMap().get("t"));
        } finally {
            // Restored even when an assertion above fails.
            push.setCacheLimit(Integer.MAX_VALUE);
        }
    }

    @Test
    public void bindingsDeliverTheirResultsToRegisteredCallbacks() {
        final List<Integer> codes = new ArrayList<>();
        // Collects each result code in arrival order.
        PushCallback callback = codes::add;
        push.bindAlias("me", callback);
        push.bindToken("tok", callback);
        assertTrue(codes.isEmpty()); // posted to the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // Both bindings report 1003 once the looper runs.
        assertEquals(Arrays.asList(1003, 1003), codes);
        assertEquals("tok", push.getToken());
        push.reportCode(callback);
        shadowOf(Looper.getMainLooper()).idle();
        // reportCode delivers 1030 as the third code.
        assertEquals(1030, (int) codes.get(2));

        push.bindAlias("later", callback);
        push.unregisterCallback(callback); // dropped before the result runs
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, codes.size());
        push.unbindPush();
        // Unbinding clears the token that bindToken set.
        assertNull(push.getToken());
    }

    @Test
    public void argumentChecksAndReportTypes() {
        // null, an empty list and a list holding null are each rejected with
        // IllegalArgumentException; a list holding an empty string is accepted.
        for (List<String> bad : Arrays.asList(null, list(), list("a", null))) {
            try {
                push.checkList(bad);
                fail("accepted " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        push.checkList(list(""));
        try {
            push.bindAlias(null, code -> { });
            fail("accepted a null alias");
        } catch (RuntimeException expected) {
        }
        // reportMessage accepts 1 as its last argument and refuses 0 and -1.
        assertFalse(push.reportMessage(app, 1, 0));
        assertFalse(push.reportMessage(app, 1, -1));
        assertTrue(push.reportMessage(app, 1, 1));
    }

    @Test
    public void connectionFollowsTheEnabledFlagAndRegIdDrivesSync() throws Exception {
        assertTrue(push.isPushSupported());
        // Starting connects; disabling disconnects, and resumePush does not reconnect while
        // disabled.
        push.startPush();
        assertTrue(push.isConnected());
        push.setPushEnabled(false);
        assertFalse(push.isConnected());
        assertFalse(push.isEnabled());
        push.resumePush();
        assertFalse(push.isConnected());
        try {
            // initPush throws PushException while push is disabled and connects once it is enabled
            // again.
            push.initPush();
            fail("init while disabled");
        } catch (PushException expected) {
        }
        push.setPushEnabled(true);
        push.initPush();
        assertTrue(push.isConnected());
        push.stopPushService();
        assertFalse(push.isConnected());

        PushStorage storage = PushStorage.getInstance(app);
        // syncCache records an entry only once a registration id is set, with that id as its
        // value; resetRegId clears the stored id.
        push.syncCache(); // no registration id: nothing recorded
        assertNull(storage.getCacheEntry());
        push.setRegId("reg");
        push.syncCache();
        assertEquals("reg", storage.getCacheEntry().getValue());
        push.resetRegId();
        assertNull(storage.getRegId());
    }
}
