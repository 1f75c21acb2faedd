package app.bootstrap.core.push;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/**
 * The app's handler of third-party push messages (type only).
 */
public class MixPushHandler implements MixPushMessageHandler {
}
