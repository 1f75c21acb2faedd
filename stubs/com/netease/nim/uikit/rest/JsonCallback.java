// Stand-in for the UI kit's JSON request callback: the body is parsed with Gson into the type
// argument of the subclass, and onResponse or onError runs on the main thread.
package com.netease.nim.uikit.rest;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nim.uikit.utils.GsonUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class JsonCallback<T> {
    public abstract void onResponse(T response);

    public void onError(Call call, Exception e, int id) {
        Log.w("JsonCallback", "request failed", e);
    }

    /** Parses the body off the main thread, then delivers the bean on it. */
    public void deliverBody(Call call, String body, int id) {
        T bean;
        try {
            bean = GsonUtil.getInstance().fromJson(body, responseType());
        } catch (RuntimeException e) {
            deliverError(call, e, id);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> onResponse(bean));
    }

    public void deliverError(Call call, Exception e, int id) {
        new Handler(Looper.getMainLooper()).post(() -> onError(call, e, id));
    }

    private Type responseType() {
        Type type = getClass().getGenericSuperclass();
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
