// Stand-in for the IM SDK's message event hub (a cloud messaging service; plain stand-in): message
// status and attachment progress observers, called on the main thread.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgServiceObserve {
    private final CopyOnWriteArrayList<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Observer<AttachmentProgress>> progressObservers = new CopyOnWriteArrayList<>();

    /** register true adds the observer, false removes it. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        update(statusObservers, observer, register);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        update(progressObservers, observer, register);
    }

    void postMsgStatus(IMMessage message) {
        post(statusObservers, message);
    }

    void postAttachmentProgress(AttachmentProgress progress) {
        post(progressObservers, progress);
    }

    private static <T> void update(CopyOnWriteArrayList<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (register) {
            observers.addIfAbsent(observer);
        } else {
            observers.remove(observer);
        }
    }

    /** Delivers on the main thread to the observers registered at that time. */
    private static <T> void post(List<Observer<T>> observers, T event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }
}
