// Stand-in for the IM SDK's abortable request (a cloud messaging service; plain stand-in).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    /** Stops the request; returns true. */
    boolean abort();
}
