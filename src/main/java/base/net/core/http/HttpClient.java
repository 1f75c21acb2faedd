package base.net.core.http;

import base.net.core.http.builder.HttpRequestBuilder;
import base.net.core.http.builder.PostRequestBuilder;
import okhttp3.OkHttpClient;

/**
 * The one request client of the app: a shared OkHttpClient and the builders that use it.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static PostRequestBuilder newPostRequest() {
        return new PostRequestBuilder(INSTANCE.okHttpClient);
    }

    public HttpRequestBuilder url(String url) {
        return new HttpRequestBuilder(okHttpClient).url(url);
    }
}
