package push.client;

/**
 * What PushMessageParser.handleNotify did with a notification.
 */
public class HandleResult {
}
