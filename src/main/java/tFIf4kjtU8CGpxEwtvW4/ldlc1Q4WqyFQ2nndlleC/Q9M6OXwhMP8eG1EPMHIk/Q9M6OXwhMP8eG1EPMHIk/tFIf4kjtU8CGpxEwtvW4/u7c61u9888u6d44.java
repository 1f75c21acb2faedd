package tFIf4kjtU8CGpxEwtvW4.ldlc1Q4WqyFQ2nndlleC.Q9M6OXwhMP8eG1EPMHIk.Q9M6OXwhMP8eG1EPMHIk.tFIf4kjtU8CGpxEwtvW4;

import com.netease.nim.uikit.rest.JsonCallback;

import java.util.Map;

import base.net.core.http.builder.HttpRequestBuilder;

/**
 * A request being built over base.net.core.http.builder.HttpRequestBuilder: query params, then the
 * built call with its timeouts and enqueue.
 */
public class u7c61u9888u6d44 {

    private final HttpRequestBuilder builder;

    public u7c61u9888u6d44(HttpRequestBuilder builder) {
        this.builder = builder;
    }

    /** Adds the params (String keys and values) to the query. */
    @SuppressWarnings("unchecked")
    public u7c61u9888u6d44 穭鞤籼栣窱鞳朢(Map params) {
        // The raw Map goes on unchecked, so a non-String key or value is not caught here.
        builder.params(params);
        return this;
    }

    /** Builds the request. */
    public RequestCall 礸殎埇兖跚憧奮溴櫦誄裊() {
        return new RequestCall(builder.build());
    }

    /** A built request over HttpRequestBuilder.RequestCall. */
    public static class RequestCall {
        private final HttpRequestBuilder.RequestCall call;

        RequestCall(HttpRequestBuilder.RequestCall call) {
            this.call = call;
        }

        /** Connect timeout in milliseconds. */
        public RequestCall 栭鍨棶鱦峑俦諣鴥矞铩(long millis) {
            // Timeouts are set on the built call; both setters return the same call, so they chain
            // before the enqueue.
            call.connectTimeout(millis);
            return this;
        }

        /** Read timeout in milliseconds. */
        public RequestCall 郞湐煇蠩鬃剷蔁亮烋計閨(long millis) {
            call.readTimeout(millis);
            return this;
        }

        /** Sends the request; the answer (Gson-parsed) or the error reaches the callback on the main thread. */
        public <T> void 圉膼喽(JsonCallback<T> callback) {
            call.enqueue(callback);
        }
    }
}
