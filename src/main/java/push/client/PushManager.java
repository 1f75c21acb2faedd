/*
 * Process-wide entry point that checks caller arguments and forwards nearly every call to the
 * PushService singleton. Storage calls reach PushStorage through the context stored in
 * PushService. The single instance is built lazily. Its constructor gives PushService the
 * application context and loads the storage cache, so getInstance(Context) must run before the
 * other methods can rely on that context. checkNotNull and checkList throw before anything is
 * forwarded, so invalid input never reaches PushService or PushStorage.
 */
package push.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import push.client.connection.PushConnection;
import push.client.report.MessageReport;
import app.util.DebugLog;
import push.client.util.PushException;
import push.client.util.PushPreferences;
import push.client.util.SupportChecker;

public class PushManager {

    private static final String TAG = "PushManager";

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed object.
     */
    private static volatile PushManager instance;

    private static final Object LOCK = new Object();

    /**
     * Type key used by saveCache and saveTypedList when the caller gives no type.
     */
    public static final String TYPE_DEFAULT = "1";

    /**
     * Double-checked locking: only the first caller that finds instance null while holding LOCK
     * constructs it. It keeps the application context rather than the caller's context.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PushManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PushManager(Context context) {
        // PushService must receive the context first, because later calls fetch PushStorage
        // through PushService.getInstance().getContext().
        PushService.getInstance().init(context);
        PushStorage.getInstance(context).loadCache();
    }

    private void cleanup() {
        PushService.getInstance().release();
    }


    public void startPush() {
        PushService.getInstance().start();
    }

    public void resumePush() {
        PushService.getInstance().resume();
    }


    public void stopPushService() {
        PushService.getInstance().stop();
    }

    public String getToken() {
        return PushService.getInstance().getToken();
    }

    public void bindToken(String token, PushCallback callback) {
        checkNotNull(token);
        PushService.getInstance().bindToken(token,callback);
    }

    public void bindAlias(String alias, PushCallback callback) {
        checkNotNull(alias);
        PushService.getInstance().bindAlias(alias,callback);
    }

    public void unregisterCallback(PushCallback callback) {
        PushService.getInstance().unregisterCallback(callback);
    }

    public void unbindPush() {
        // Passes a null callback; what that means is decided by PushService.unregisterCallback.
        unregisterCallback(null);
    }

    public String getClientId() {
        // Returns null when no client id has been stored under this key.
        return PushPreferences.getPrefs(PushService.getInstance().getContext()).getString("com.vivo.pushservice.client_id",
                null);
    }

    public Map<String, String> getCacheMap() {
        return PushService.getInstance().getCacheMap();
    }


    /**
     * Wraps one message in a single-element list so it passes through storeList and its list
     * check.
     */
    private void addToCache(String message) {
        checkNotNull(message);
        ArrayList<String> list = new ArrayList<>();
        list.add(message);
        storeList(list);
    }

    /**
     * save the messages to local storage
     */
    public void storeList(ArrayList<String> list) {
        checkList(list);
        PushStorage.getInstance(PushService.getInstance().getContext()).store(list);
    }

    /**
     * Wraps one message in a single-element list and sends it to removeFromCache, so it is removed
     * from storage, not added.
     */
    private void addToSpCache(String message) {
        checkNotNull(message);
        ArrayList<String> list = new ArrayList<>();
        list.add(message);
        removeFromCache(list);
    }

    /**
     * remove the messages with contents in this list
     */
    public void removeFromCache(ArrayList<String> list) {
        checkList(list);
        PushStorage.getInstance(PushService.getInstance().getContext()).remove(list);
    }

    public boolean isConnected() {
        return PushService.getInstance().isConnected();
    }

    public String getSdkVersion() {
        return "2.4.0";
    }

    public void saveCache(ArrayList<String> cache) {
        checkList(cache);
        // Replaces data under TYPE_DEFAULT through saveList, while saveTypedList sends the same
        // kind of list through addList.
        PushService.getInstance().saveList(TYPE_DEFAULT, cache);
    }

    public void initPush() throws PushException {
        PushService.getInstance().initPush();
    }

    public void destroy() {
        PushService.getInstance().destroy();
    }

    public boolean isPushSupported() {
        return SupportChecker.isSupported(PushService.getInstance().getContext());
    }

    public void syncCache() {
        // Syncing runs only when storage already has a registration id; a null id makes this a
        // no-op.
        String currentRegId = PushStorage.getInstance(PushService.getInstance().getContext()).getRegId();
        if (currentRegId != null) {
            PushStorage.getInstance(PushService.getInstance().getContext()).sync(currentRegId);
        }
    }

    public void setCacheLimit(int limit) {
        PushService.getInstance().setCacheLimit(limit);
    }

    public void checkAndFlush() {
        // The flush is forwarded only while debug logging is enabled; otherwise the call does
        // nothing.
        if (DebugLog.isEnabled()) {
            PushService.getInstance().checkAndFlush();
        }
    }

    public void flushCache() {
        PushService.getInstance().flush();
    }

    public void saveTypedList(ArrayList<String> list) {
        checkList(list);
        PushService.getInstance().addList(TYPE_DEFAULT, list);
    }

    public void saveList(String type, ArrayList<String> list) {
        checkList(list);
        PushService.getInstance().saveList(type, list);
    }

    public void addList(String type, ArrayList<String> list) {
        checkList(list);
        PushService.getInstance().addList(type, list);
    }

    /**
     * The parameter is a single string, wrapped in a one-element list for saveList; putListItem
     * does the same but uses addList.
     */
    public void putCache(String type, String list) {
        checkNotNull(list);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(list);
        PushService.getInstance().saveList(type, strings);
    }

    public void putListItem(String type, String list) {
        checkNotNull(list);
        ArrayList<String> strings = new ArrayList<>();
        strings.add(list);
        PushService.getInstance().addList(type, strings);
    }


    public void checkNotNull(String o) {
        if (o == null) {
            // Reached only when o is null, so the message always reads "PushManager String param
            // should not be null".
            throw new RuntimeException("PushManager String param should not be " + o);
        }
    }

    /**
     * The flag holds true while the list is acceptable. Examples: null or [] fail the size test,
     * ["a", null] fails in the loop, and ["a"] passes. Each failure throws
     * IllegalArgumentException.
     */
    public void checkList(List<String> l) {
        boolean empty = true;
        if (l == null || l.size() <= 0) {
            empty = false;
        }
        if (empty) {
            for (String item : l) {
                if (item == null) {
                    empty = false;
                }
            }
        }
        if (!empty) {
            throw new IllegalArgumentException("PushManager param should not be " + l);
        }
    }

    public void setDebug(boolean debug) {
        PushService.getInstance().setDebug(debug);
    }

    public void setInterval(int minutes) {
        PushService.getInstance().setInterval(minutes);
    }

    public boolean isEnabled() {
        // Reads the enabled state from PushConnection, not PushService, so it need not match what
        // setPushEnabled last sent.
        return PushConnection.getInstance(PushService.getInstance().getContext()).isEnabled();
    }

    public void setPushEnabled(boolean enabled) {
         PushService.getInstance().setPushEnabled(enabled);
    }


    public void reportCode(PushCallback callback) {
        PushService.getInstance().reportCode(callback);
    }

    public void resetRegId() {
        // Forwards a null callback, so any result of the report is not delivered to a caller.
        reportCode(null);
    }

    public void setRegId(String regId) {
        // A null id throws before storage is touched; any non-null string, empty included, is
        // stored.
        checkNotNull(regId);
        PushStorage.getInstance(PushService.getInstance().getContext()).setRegId(regId);
    }


    /**
     * report a message with the given report type; returns false for a non-positive type
     */
    public boolean reportMessage(Context context, long messageId, long reportId) {
        // Logging happens before the type check, so rejected calls are still logged.
        DebugLog.logDebugText(TAG + ": report message: " + messageId + ", reportType: " + reportId);
        if (reportId <= 0) {
            return false;
        }
        // Example: messageId 42 with reportId 3 sends a report of type 3 with params {"messageID":
        // "42"} and returns true.
        MessageReport report = new MessageReport(reportId);
        HashMap<String, String> params = new HashMap<>();
        params.put("messageID", String.valueOf(messageId));
        report.setParams(params);
        PushService.getInstance().report(report);
        return true;
    }

}
