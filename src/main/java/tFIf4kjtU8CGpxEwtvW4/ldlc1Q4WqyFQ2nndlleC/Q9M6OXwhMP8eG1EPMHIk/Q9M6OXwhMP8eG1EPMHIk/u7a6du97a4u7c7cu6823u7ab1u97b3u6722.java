package tFIf4kjtU8CGpxEwtvW4.ldlc1Q4WqyFQ2nndlleC.Q9M6OXwhMP8eG1EPMHIk.Q9M6OXwhMP8eG1EPMHIk;

import base.net.core.http.HttpClient;
import tFIf4kjtU8CGpxEwtvW4.ldlc1Q4WqyFQ2nndlleC.Q9M6OXwhMP8eG1EPMHIk.Q9M6OXwhMP8eG1EPMHIk.tFIf4kjtU8CGpxEwtvW4.u7c61u9888u6d44;

/**
 * Entry of a request chain over the app's one client, base.net.core.http.HttpClient.
 */
public class u7a6du97a4u7c7cu6823u7ab1u97b3u6722 {

    /**
     * Holds no state; one shared instance serves every caller.
     */
    private static final u7a6du97a4u7c7cu6823u7ab1u97b3u6722 INSTANCE = new u7a6du97a4u7c7cu6823u7ab1u97b3u6722();

    public static u7a6du97a4u7c7cu6823u7ab1u97b3u6722 俥缴喀谾赺乆縧蘹() {
        return INSTANCE;
    }

    /** A GET request on the url; query params and the build follow on the result. */
    public u7c61u9888u6d44 傥蠣加箌诈攸帋巜籚议酽(String url) {
        // Every chain starts from HttpClient.getInstance(), so all requests share that one client.
        return new u7c61u9888u6d44(HttpClient.getInstance().url(url));
    }
}
