package push.client;

import android.content.Intent;

import push.client.message.PushMessage;

/**
 * Turns a raw Intent into a PushIntent, then parses or handles it from there.
 */
public interface PushMessageParser {

    /**
     * build PushMessage object by PushIntent
     */
    PushMessage parseMessage(PushIntent intent);

    /**
     * handle the notification of the given PushIntent
     */
    HandleResult handleNotify(PushIntent intent);

    /**
     * convert intent to PushIntent
     */
    PushIntent toPushIntent(Intent intent);
}
