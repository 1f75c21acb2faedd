/*
 * Checks HttpLog through Robolectric's ShadowLog: each level call logs at its own priority, a
 * minimum level filters out lower calls, and null tags or messages are replaced.
 */
package app.config.store.log;

import static org.junit.Assert.*;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HttpLogTest {

    @Test
    public void j24_logsEachLevelUnderItsPriority() {
        HttpLog.debug("T", "d");
        HttpLog.info("T", "i");
        HttpLog.warn("T", "w");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        // Three entries in call order, each with its own priority and message.
        assertEquals(3, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("i", logs.get(1).msg);
        assertEquals(Log.WARN, logs.get(2).type);
    }

    @Test
    public void levelFiltersAndNullsAreReplaced() {
        try {
            // With WARN as the minimum, verbose and info are dropped and only the error is kept,
            // so the count is 1.
            HttpLog.setLevel(Log.WARN);
            HttpLog.verbose("F", "v");
            HttpLog.info("F", "i");
            HttpLog.error("F", "e");
            assertEquals(1, ShadowLog.getLogsForTag("F").size());
            // A null tag is logged under "" and a null message as the text "null". The last entry
            // is read because other tests may also log under "".
            HttpLog.error(null, null);
            List<ShadowLog.LogItem> blank = ShadowLog.getLogsForTag("");
            ShadowLog.LogItem item = blank.get(blank.size() - 1);
            assertEquals(Log.ERROR, item.type);
            assertEquals("null", item.msg);
            // with a throwable, its stack trace is printed instead of the message
            HttpLog.error("X", "message", new IllegalStateException("boom"));
            String trace = ShadowLog.getLogsForTag("X").get(0).msg;
            assertTrue(trace.startsWith("java.lang.IllegalStateException: boom"));
            assertFalse(trace.contains("message"));
        } finally {
            // The level is static, so finally resets it to VERBOSE to keep the other tests' logs
            // visible.
            HttpLog.setLevel(Log.VERBOSE);
        }
    }
}
