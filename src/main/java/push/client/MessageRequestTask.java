/*
 * Runnable that looks up the callback PushService has registered for one alias and hands it result
 * code 1003. If no callback is found, it does nothing.
 */
package push.client;

public final class MessageRequestTask implements Runnable {

    public final PushService service;
    public final String alias;

    public MessageRequestTask(PushService service, String alias) {
        this.service = service;
        this.alias = alias;
    }

    @Override
    public final void run() {
        PushService.RegisteredCallback callback = PushService.findCallback(this.service, this.alias);
        if (callback != null) {
            callback.onResult(1003);
        }
    }
}
