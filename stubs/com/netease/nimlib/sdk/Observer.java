// Stand-in for the IM SDK's event observer (a cloud messaging service; plain stand-in).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
