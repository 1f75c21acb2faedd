package push.client;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import push.client.cache.PushCacheEntry;
import push.client.util.PushPreferences;

/**
 * Local message storage in the push preferences: the stored messages, the pending list, one cache
 * entry and the registration id. CacheFlushTask replays the entry, then the stored messages
 * (appended to "push_cache_sp"), then the pending list (replacing it). Each is handed to a flush
 * once, so a flush with nothing new stored leaves "push_cache_sp" as it was.
 */
public class PushStorage {

    private static final String KEY_CACHE = "storage_cache_list";
    private static final String KEY_PENDING = "storage_pending_list";
    private static final String KEY_ENTRY_TYPE = "storage_entry_type";
    private static final String KEY_ENTRY_VALUE = "storage_entry_value";
    private static final String KEY_REG_ID = "storage_reg_id";
    private static final String KEY_FLUSHED = "storage_flushed_count";

    private static PushStorage instance;

    private final Context context;
    private ArrayList<String> cacheList = new ArrayList<>();
    private ArrayList<String> pendingList = new ArrayList<>();
    private PushCacheEntry cacheEntry;
    // How many of the stored messages a flush has already been handed.
    private int flushed;

    private PushStorage(Context context) {
        this.context = context;
    }

    /**
     * One instance per application context.
     */
    public static synchronized PushStorage getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context gets a fresh instance, reloaded from that context's
        // preferences.
        if (instance == null || instance.context != app) {
            instance = new PushStorage(app);
            instance.loadCache();
        }
        return instance;
    }

    public static PushStorage getEntry(PushStorage storage) {
        return storage;
    }

    public static PushStorage getLists(PushStorage storage) {
        return storage;
    }

    private SharedPreferences prefs() {
        return PushPreferences.getPrefs(context);
    }

    /**
     * Reads the stored messages, pending list and cache entry back from the preferences.
     */
    public synchronized void loadCache() {
        SharedPreferences prefs = prefs();
        cacheList = readList(prefs, KEY_CACHE);
        pendingList = readList(prefs, KEY_PENDING);
        flushed = prefs.getInt(KEY_FLUSHED, 0);
        // An entry exists only while its type key is saved; its value may still be null.
        cacheEntry = prefs.contains(KEY_ENTRY_TYPE)
                ? new PushCacheEntry(prefs.getInt(KEY_ENTRY_TYPE, 0), prefs.getString(KEY_ENTRY_VALUE, null))
                : null;
    }

    /**
     * Appends the messages to the stored ones, and to the pending list a removal left.
     */
    public synchronized void store(ArrayList<String> list) {
        cacheList.addAll(list);
        // A waiting rewrite replaces what the append stage wrote, so new messages must go into it
        // too; with none waiting they reach only the append stage.
        if (!pendingList.isEmpty()) {
            pendingList.addAll(list);
        }
        save();
    }

    /**
     * Removes every stored message equal to one in the list. The messages left become the pending
     * list, so the next flush rewrites "push_cache_sp" without the removed ones.
     */
    public synchronized void remove(ArrayList<String> list) {
        // Every copy of an equal message goes, duplicates included.
        cacheList.removeAll(list);
        pendingList = new ArrayList<>(cacheList);
        // Everything left is already in the rewrite, so the append stage hands nothing: 5 stored,
        // 2 flushed, 1 removed gives a pending list of 4 and flushed 4.
        flushed = cacheList.size();
        save();
    }

    public synchronized String getRegId() {
        return prefs().getString(KEY_REG_ID, null);
    }

    /**
     * Saves the registration id; null removes it.
     */
    public synchronized void setRegId(String regId) {
        if (regId == null) {
            prefs().edit().remove(KEY_REG_ID).apply();
        } else {
            prefs().edit().putString(KEY_REG_ID, regId).apply();
        }
    }

    /**
     * Records the registration id as the cache entry (type 1), so the next flush starts
     * "push_cache_sp" afresh with it before the stored messages are appended.
     */
    public synchronized void sync(String regId) {
        // Replaces any entry not yet handed to a flush.
        cacheEntry = new PushCacheEntry(PushCacheEntry.TYPE_PUT, regId);
        save();
    }

    /**
     * The flush's stages: each hands over what a flush has not been handed yet.
     */
    public synchronized PushCacheEntry getCacheEntry() {
        PushCacheEntry entry = cacheEntry;
        // Cleared and saved before returning, so a second call gets null.
        cacheEntry = null;
        save();
        return entry;
    }

    public synchronized ArrayList<String> getCacheList() {
        // Copied so later stores do not show through: 5 stored with 3 flushed returns the last 2
        // and sets flushed to 5.
        ArrayList<String> list = new ArrayList<>(cacheList.subList(flushed, cacheList.size()));
        flushed = cacheList.size();
        save();
        return list;
    }

    public synchronized ArrayList<String> getPendingList() {
        // The caller gets the list itself; this object keeps a new empty one.
        ArrayList<String> list = pendingList;
        pendingList = new ArrayList<>();
        save();
        return list;
    }

    private void save() {
        // Lists and count go in one edit, so they reload as a matching set.
        SharedPreferences.Editor editor = prefs().edit()
                .putString(KEY_CACHE, toJson(cacheList))
                .putString(KEY_PENDING, toJson(pendingList))
                .putInt(KEY_FLUSHED, flushed);
        if (cacheEntry != null) {
            editor.putInt(KEY_ENTRY_TYPE, cacheEntry.getType()).putString(KEY_ENTRY_VALUE, cacheEntry.getValue());
        } else {
            // Removing the keys lets loadCache's contains check find no entry.
            editor.remove(KEY_ENTRY_TYPE).remove(KEY_ENTRY_VALUE);
        }
        editor.apply();
    }

    /**
     * The list saved under the key as a JSON array; an empty list when nothing (or nothing
     * readable) is saved.
     */
    static ArrayList<String> readList(SharedPreferences prefs, String key) {
        ArrayList<String> list = new ArrayList<>();
        String json = prefs.getString(key, null);
        if (json != null) {
            // An unreadable saved value is printed, not thrown.
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    static String toJson(List<String> list) {
        return new JSONArray(list).toString();
    }
}
