package push.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.DebugLog;
import push.client.connection.PushConnection;
import push.client.report.MessageReport;
import push.client.util.PushException;
import push.client.util.PushPreferences;
import push.client.util.SupportChecker;

/**
 * Process-wide push state. There is no push server here: the connection state, the bound
 * callbacks and the reports are held in memory, and the typed string lists, the token and the
 * enabled flag in the push preferences. Results reach the callbacks on the main looper.
 */
public class PushService {

    private static final String KEY_LIST_PREFIX = "list_";
    private static final String KEY_TOKEN = "token";

    private static final PushService INSTANCE = new PushService();

    /**
     * Keyed by alias or token; binding the same key again replaces its callback.
     */
    private final Map<String, RegisteredCallback> callbacks = new ConcurrentHashMap<>();
    /**
     * Guarded by its own lock, not the instance lock that guards the saved lists.
     */
    private final List<MessageReport> reports = new ArrayList<>();
    /**
     * Null until init; start and every preference access need it first.
     */
    private Context context;
    /**
     * Volatile: written on callers' threads and read by checkAndFlush on any thread.
     */
    private volatile boolean connected;
    /**
     * No limit until setCacheLimit is called.
     */
    private int cacheLimit = Integer.MAX_VALUE;
    private int interval;

    /**
     * A callback registered for an alias or token.
     */
    public static class RegisteredCallback {

        final PushCallback callback;

        RegisteredCallback(PushCallback callback) {
            this.callback = callback;
        }

        public void onResult(int code) {
            callback.onResult(code);
        }
    }

    private PushService() {
    }

    public static PushService getInstance() {
        return INSTANCE;
    }

    /**
     * The callback still registered for the alias, or null.
     */
    public static RegisteredCallback findCallback(PushService service, String alias) {
        // Null also when the alias was never bound or has since been released.
        return service.callbacks.get(alias);
    }

    public void init(Context context) {
        // The application context, so this process-wide instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void start() {
        // Unlike initPush, support is not checked and nothing throws; disabled simply means not
        // connected.
        connected = PushConnection.getInstance(context).isEnabled();
    }

    public void resume() {
        start();
    }

    public void stop() {
        connected = false;
    }

    /**
     * Disconnects and drops every registered callback.
     */
    public void release() {
        connected = false;
        // The saved token stays; only unregisterCallback(null) removes it.
        callbacks.clear();
    }

    /**
     * As release, and also drops the reports not yet sent.
     */
    public void destroy() {
        release();
        synchronized (reports) {
            reports.clear();
        }
    }

    /**
     * Connects when push is supported and enabled.
     */
    public void initPush() throws PushException {
        // Support is checked first, so an unsupported device reports that even when push is
        // disabled.
        if (!SupportChecker.isSupported(context)) {
            throw new PushException("push is not supported");
        }
        if (!PushConnection.getInstance(context).isEnabled()) {
            throw new PushException("push is disabled");
        }
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    /**
     * Saves the token and posts its result to the callback.
     */
    public void bindToken(String token, PushCallback callback) {
        // Saved before bind, so getToken returns it before any result is posted.
        prefs().edit().putString(KEY_TOKEN, token).apply();
        bind(token, callback);
    }

    public void bindAlias(String alias, PushCallback callback) {
        bind(alias, callback);
    }

    private void bind(String alias, PushCallback callback) {
        // A null callback keeps whatever is already bound to the key; the request is still posted.
        if (callback != null) {
            callbacks.put(alias, new RegisteredCallback(callback));
        }
        // Posted to the main looper, so the result comes later even when bound on the main thread.
        post(new MessageRequestTask(this, alias));
    }

    /**
     * Drops the callback's registrations; null drops every binding and the saved token.
     */
    public void unregisterCallback(PushCallback callback) {
        if (callback == null) {
            callbacks.clear();
            // The token is removed only here, not when a single callback is dropped.
            prefs().edit().remove(KEY_TOKEN).apply();
            return;
        }
        // Every key bound to this callback goes, compared by identity, not equals.
        Iterator<RegisteredCallback> it = callbacks.values().iterator();
        while (it.hasNext()) {
            if (it.next().callback == callback) {
                it.remove();
            }
        }
    }

    /**
     * Posts PushConstants.ReportCode.REPORT_CODE to the callback; null removes the registration id.
     */
    public void reportCode(final PushCallback callback) {
        if (callback == null) {
            // Nothing is posted here; the registration id is cleared instead.
            PushStorage.getInstance(context).setRegId(null);
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(PushConstants.ReportCode.REPORT_CODE);
            }
        });
    }

    /**
     * Every typed list by its type, each as the JSON array it is saved as.
     */
    public Map<String, String> getCacheMap() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
            // Other keys, such as the token and the enabled flag, are left out.
            if (e.getKey().startsWith(KEY_LIST_PREFIX)) {
                // E.g. key list_news gives type news, with the saved JSON text as the value.
                map.put(e.getKey().substring(KEY_LIST_PREFIX.length()), String.valueOf(e.getValue()));
            }
        }
        return map;
    }

    /**
     * Replaces the type's list.
     */
    public synchronized void saveList(String type, ArrayList<String> list) {
        // Copied so the trimmed sublist never views the caller's list.
        writeList(type, new ArrayList<>(list));
    }

    /**
     * Appends to the type's list.
     */
    public synchronized void addList(String type, ArrayList<String> list) {
        // Read, append and write under the instance lock, so concurrent appends cannot lose one
        // another.
        ArrayList<String> all = PushStorage.readList(prefs(), KEY_LIST_PREFIX + type);
        all.addAll(list);
        writeList(type, all);
    }

    /**
     * Replaces the type's list with the one value.
     */
    public synchronized void putCache(String type, String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        writeList(type, list);
    }

    /**
     * Appends the one value to the type's list.
     */
    public synchronized void addToSpCache(String type, String value) {
        ArrayList<String> list = new ArrayList<>();
        list.add(value);
        // Same instance lock as addList; Java locks are reentrant, so this call does not block
        // itself.
        addList(type, list);
    }

    /**
     * Keeps only the newest cacheLimit items of the list.
     */
    private void writeList(String type, ArrayList<String> list) {
        // E.g. limit 3 and items a,b,c,d,e keep c,d,e. A limit of 0 saves an empty list; a
        // negative one throws.
        List<String> kept = list.size() > cacheLimit ? list.subList(list.size() - cacheLimit, list.size()) : list;
        prefs().edit().putString(KEY_LIST_PREFIX + type, PushStorage.toJson(kept)).apply();
    }

    /**
     * The most items a typed list keeps from now on (the oldest go first).
     */
    public synchronized void setCacheLimit(int limit) {
        // Lists already saved keep their length until they are next written.
        cacheLimit = limit;
    }

    /**
     * Flushes only while connected.
     */
    public void checkAndFlush() {
        if (connected) {
            flush();
        }
    }

    /**
     * Replays the stored cache through CacheFlushTask on a background thread.
     */
    public void flush() {
        // A new thread on each call, so two calls flush at the same time.
        Thread thread = new Thread(new CacheFlushTask(PushStorage.getInstance(context)), "push-flush");
        // Daemon, so a running flush does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void setDebug(boolean debug) {
        DebugLog.setEnabled(debug);
    }

    public void setInterval(int minutes) {
        interval = minutes;
    }

    /**
     * Saves the flag PushConnection reports; disabling also disconnects.
     */
    public void setPushEnabled(boolean enabled) {
        prefs().edit().putBoolean(PushConnection.KEY_ENABLED, enabled).apply();
        // Enabling does not connect; start or initPush does that.
        if (!enabled) {
            connected = false;
        }
    }

    /**
     * Keeps the report; with no push server here it is not sent anywhere.
     */
    public void report(MessageReport report) {
        synchronized (reports) {
            reports.add(report);
        }
    }

    private static void post(Runnable task) {
        // Callers on any thread get the task run on the main thread.
        new Handler(Looper.getMainLooper()).post(task);
    }

    private SharedPreferences prefs() {
        return PushPreferences.getPrefs(context);
    }
}
