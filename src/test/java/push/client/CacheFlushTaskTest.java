/*
 * Robolectric tests of CacheFlushTask over PushStorage, read back through
 * PushManager.getCacheMap() under the push_cache_sp key. runNow lets a test run the task at once,
 * and flush is shared with PushManagerTest. As the expectations show, a run writes the
 * registration entry, appends the stored messages and then lets the pending list replace them, and
 * with nothing stored it neither waits nor writes.
 */
package push.client;

import static org.junit.Assert.*;
import static push.client.PushManagerTest.list;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheFlushTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the task with this thread interrupted, so its 10 s wait ends at once. */
    private static void runNow(CacheFlushTask task) {
        Thread.currentThread().interrupt();
        task.run();
        // Clears the interrupt flag whether or not the task left it set, so it cannot cut short
        // later waits on this thread.
        Thread.interrupted();
    }

    static void flush(Application app) {
        runNow(new CacheFlushTask(PushStorage.getInstance(app)));
    }

    @Test
    public void j26_replaysEntryThenStoredThenPendingMessages() throws Exception {
        PushManager push = PushManagerTest.fresh(app);
        PushStorage storage = PushStorage.getInstance(app);
        push.setRegId("reg");
        // Records the registration id as the entry the task starts the list with.
        push.syncCache();
        push.storeList(list("a", "b"));
        runNow(new CacheFlushTask(storage));
        // entry puts [reg], stored messages are appended, no pending list yet
        assertEquals("[\"reg\",\"a\",\"b\"]", push.getCacheMap().get("push_cache_sp"));
        // Removing a leaves b pending, and that pending list is what the next run ends with.
        push.removeFromCache(list("a"));
        runNow(new CacheFlushTask(storage));
        // the pending list [b] replaces the list last
        assertEquals("[\"b\"]", push.getCacheMap().get("push_cache_sp"));
    }

    @Test
    public void nothingStoredMeansNoWaitAndNoReplay() throws Exception {
        PushManager push = PushManagerTest.fresh(app);
        long start = System.currentTimeMillis();
        // Run without an interrupt: finishing within 5 s shows the task skips its wait when
        // storage is empty.
        new CacheFlushTask(PushStorage.getInstance(app)).run();
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertNull(push.getCacheMap().get("push_cache_sp"));
    }
}
