package app.config.store;

import static org.junit.Assert.*;

import app.config.store.prefs.DefaultConfig;

import org.junit.Test;

public class HttpConfigTest {

    @Test
    public void j24_chainedSettingsAndTheirStartValues() {
        HttpConfig config = new HttpConfig();
        assertTrue(config.isUseSsl() && config.isFollowRedirects() && config.isCacheEnabled() && config.isKeepAlive());
        assertFalse(config.isRetry() || config.isTrustAll() || config.isQuiet());
        assertEquals(31, config.getBufferSize());
        assertEquals(0, config.getTimeoutMillis());
        assertNull(config.getHost());
        assertNull(config.getCodes());
        assertSame(config, config.setHost("h").setTimeoutMillis(5000).setUseSsl(false).setEndpoint("/e"));
        assertEquals("h", config.getHost());
        assertEquals(5000, config.getTimeoutMillis());
        assertFalse(config.isUseSsl());
        assertEquals("/e", config.getEndpoint());
    }

    @Test
    public void labelAgentAndBasePathFallBackToTheSharedDefaultsOnEachRead() {
        DefaultConfig defaults = DefaultConfig.getDefaults();
        String label = defaults.label;
        HttpConfig config = new HttpConfig();
        try {
            assertEquals("Android", config.getUserAgent());
            assertEquals("/", config.getBasePath());
            defaults.label = "changed";
            assertEquals("changed", config.getLabel());
            config.setLabel("own").setBasePath("/api");
            assertEquals("own", config.getLabel());
            assertEquals("/api", config.getBasePath());
            config.setBasePath(null);
            assertEquals("/", config.getBasePath());
        } finally {
            defaults.label = label;
        }
    }
}
