/*
 * Replays the push data that PushStorage holds through PushService, always under the
 * "push_cache_sp" type. It replays in a fixed order: the single cached entry from the storage's
 * entry holder, then its cache list, then its pending list. The isFlushed flag makes the thread
 * sleep only once, before whichever step runs first. If the sleep is interrupted, the stack trace
 * is printed and the replay goes on.
 */
package push.client;

import java.util.ArrayList;

import push.client.cache.PushCacheEntry;

public final class CacheFlushTask implements Runnable {

    public final PushStorage storage;

    public CacheFlushTask(PushStorage storage) {
        this.storage = storage;
    }

    // replays cached operations, waiting 10 s before the first one
    @Override
    public final void run() {
        boolean isFlushed = false;
        PushCacheEntry entry = PushStorage.getEntry(this.storage).getCacheEntry();
        if (entry != null) {
            // The flag is set for any non-null entry, even one whose type is neither 1 nor 2. The
            // sleep has already happened, so later lists must not wait again.
            isFlushed = true;
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Type 1 goes to putCache and type 2 to addToSpCache; any other type replays nothing.
            if (entry.getType() == 1) {
                PushService.getInstance().putCache("push_cache_sp", entry.getValue());
            } else if (entry.getType() == 2) {
                PushService.getInstance().addToSpCache("push_cache_sp", entry.getValue());
            }
        }
        ArrayList<String> commonCache = PushStorage.getLists(this.storage).getCacheList();
        if (commonCache != null && commonCache.size() > 0) {
            // This wait runs only when there was no entry, so this list is the first thing
            // replayed.
            if (!isFlushed) {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
            isFlushed = true;
            PushService.getInstance().addList("push_cache_sp", commonCache);
        }
        ArrayList<String> pendingTasks = PushStorage.getLists(this.storage).getPendingList();
        if (pendingTasks != null && pendingTasks.size() > 0) {
            // Example: no entry, an empty cache list and two pending items give exactly one 10 s
            // sleep here, then saveList.
            if (!isFlushed) {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e3) {
                    e3.printStackTrace();
                }
            }
            PushService.getInstance().saveList("push_cache_sp", pendingTasks);
        }
    }
}
