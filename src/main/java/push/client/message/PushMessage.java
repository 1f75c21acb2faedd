package push.client.message;

/**
 * A push message as PushMessageParser builds it.
 */
public class PushMessage {
}
