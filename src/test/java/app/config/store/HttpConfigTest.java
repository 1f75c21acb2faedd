/*
 * Checks that HttpConfig reads the user agent, label and base path from the shared DefaultConfig
 * each time they are requested, unless the config has its own value set.
 */
package app.config.store;

import static org.junit.Assert.*;

import app.config.store.prefs.DefaultConfig;

import org.junit.Test;

public class HttpConfigTest {

    @Test
    public void j24_labelAgentAndBasePathFallBackToTheSharedDefaultsOnEachRead() {
        DefaultConfig defaults = DefaultConfig.getDefaults();
        String label = defaults.label;
        HttpConfig config = new HttpConfig();
        // DefaultConfig.getDefaults() is shared state, so finally puts the label back for later
        // tests even if an assert fails.
        try {
            assertEquals("Android", config.getUserAgent());
            assertEquals("/", config.getBasePath());
            defaults.label = "changed";
            // The change to the shared default is seen after the config was built, so the fallback
            // is looked up when get is called.
            assertEquals("changed", config.getLabel());
            config.setLabel("own").setBasePath("/api");
            assertEquals("own", config.getLabel());
            assertEquals("/api", config.getBasePath());
            // Setting null drops the config's own value, and the shared default comes back.
            config.setBasePath(null);
            assertEquals("/", config.getBasePath());
        } finally {
            defaults.label = label;
        }
    }
}
