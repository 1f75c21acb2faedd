package push.client;

/**
 * A push Intent as PushMessageParser reads it.
 */
public class PushIntent {
}
