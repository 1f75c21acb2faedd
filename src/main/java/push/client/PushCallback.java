package push.client;

/**
 * Receives the result code of a push request (bindToken, bindAlias, reportCode).
 */
public interface PushCallback {

    /**
     * Runs on the main thread when PushService delivers it.
     */
    void onResult(int code);
}
