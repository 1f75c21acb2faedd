/*
 * Turns a URL and the collected parameters into an OkHttp request, sent as a query string unless
 * post switched it to a form body. build hands the builder to a RequestCall, which may swap in a
 * client with other timeouts and calls toRequest only inside enqueue. The JsonCallback gets the
 * body text on a 2xx response, otherwise an error carrying the HTTP code, or code 0 for network,
 * read or URL failures.
 */
package base.net.core.http.builder;

import com.netease.nim.uikit.rest.JsonCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request with query parameters, or a form POST once post(params) is called.
 */
public class HttpRequestBuilder {
    private final OkHttpClient client;
    private String url;
    /**
     * Keeps insertion order, so fields go out in the order they were added; a repeated key
     * replaces its value in place.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean post;

    public HttpRequestBuilder(OkHttpClient client) {
        this.client = client;
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * The flag is never cleared, and these parameters join any added earlier through params.
     */
    public HttpRequestBuilder post(Map<String, String> params) {
        this.post = true;
        return params(params);
    }

    public RequestCall build() {
        return new RequestCall(client, this);
    }

    Request toRequest() {
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value is sent as an empty form field.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return new Request.Builder().url(url).post(form.build()).build();
        }
        // A malformed or non-http(s) URL throws IllegalArgumentException here or in the POST
        // branch; enqueue catches it and reports it with code 0.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Unlike the form branch, a null value adds the name with no value.
            httpUrl.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(httpUrl.build()).build();
    }

    /**
     * A built request: its timeouts, then enqueue. An unusable URL is reported to onError.
     */
    public static class RequestCall {
        private OkHttpClient client;
        private final HttpRequestBuilder builder;

        RequestCall(OkHttpClient client, HttpRequestBuilder builder) {
            this.client = client;
            this.builder = builder;
        }

        public RequestCall connectTimeout(long millis) {
            // Each timeout derives a new client for this call only; the client given to the
            // builder keeps its settings.
            client = client.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
            return this;
        }

        public RequestCall readTimeout(long millis) {
            client = client.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
            return this;
        }

        public <T> void enqueue(JsonCallback<T> callback) {
            Request request;
            try {
                request = builder.toRequest();
            } catch (IllegalArgumentException e) {
                callback.deliverError(null, e, 0);
                return;
            }
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.deliverError(call, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            // A non-2xx status, e.g. 404, becomes an IOException "HTTP 404"
                            // delivered with code 404.
                            callback.deliverError(call, new IOException("HTTP " + r.code()), r.code());
                            return;
                        }
                        callback.deliverBody(call, r.body().string(), 0);
                    } catch (IOException e) {
                        callback.deliverError(call, e, 0);
                    }
                }
            });
        }
    }
}
