package rT8x3NZTChpGQt5fx6P9.tFIf4kjtU8CGpxEwtvW4.Q9M6OXwhMP8eG1EPMHIk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide event poster: each posted event goes to every registered subscriber on the main
 * thread.
 */
public class u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9 {

    /** Receives every event posted while it is registered. */
    public interface Subscriber {
        void onEvent(Object event);
    }

    private static final u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9 INSTANCE = new u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9();

    /**
     * Copy-on-write, so a subscriber may register or unregister during delivery without breaking
     * the loop over the current subscribers.
     */
    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

    /** The one poster of the process. */
    public static u682du9368u68f6u9c66u5cd1u4fe6u8ae3u9d25u77deu94e9 賣燢黦镐悭哣囿鈧峘() {
        return INSTANCE;
    }

    public void register(Subscriber subscriber) {
        // Registering twice has no effect, so each subscriber gets one call per event.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Delivers the event to every registered subscriber: at once when called on the main thread,
     * otherwise posted to it.
     */
    public void 赹茌躑謞憡萹煛辪髋琵檮(Object event) {
        // On the main thread the event is delivered before this call returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> deliver(event));
        }
    }

    private void deliver(Object event) {
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(event);
        }
    }
}
