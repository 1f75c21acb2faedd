package base.net.core.http.builder;

import okhttp3.OkHttpClient;

/**
 * A request builder made for a form POST; post(params) sets its body.
 */
public class PostRequestBuilder extends HttpRequestBuilder {

    /**
     * Until post(params) is called, toRequest builds a GET, as the parent does.
     */
    public PostRequestBuilder(OkHttpClient client) {
        super(client);
    }
}
