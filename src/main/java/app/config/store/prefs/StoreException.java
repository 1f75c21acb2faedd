/*
 * Unchecked exception that carries only a message, with no cause attached.
 */
package app.config.store.prefs;

public final class StoreException extends RuntimeException
{
    public StoreException(String message)
    {
        super(message);
    }
}
