/*
 * Tests CommandMessage's static helpers. joinWithSeparator writes each value followed by "&", and
 * splitToList turns such text back into a list. A parser reads the array under the tags key into
 * SubscribeResult objects holding a register id and a command.
 */
package app.push.sdk.message;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandMessageTest {

    /**
     * The class's own key constants are passed, and the JSON built by entry must use them.
     */
    private static List<SubscribeResult> parse(String json) {
        return CommandMessage.parseSubscribeResults(json, CommandMessage.TAGS_KEY, CommandMessage.COMMAND_KEY, CommandMessage.REGISTER_ID_KEY);
    }

    /**
     * Builds one array element, and a null command leaves the command key out entirely.
     */
    private static String entry(String reg, String command) {
        return "{\"registerID\":\"" + reg + "\"" + (command == null ? "" : ",\"command\":\"" + command + "\"") + "}";
    }

    @Test
    public void j27_joinsSplitsAndParsesSubscribeResults() {
        String joined = CommandMessage.joinWithSeparator(Arrays.asList("a", "b"));
        // Every value, including the last, is followed by the separator.
        assertEquals("a&b&", joined);
        // The trailing empty piece is dropped on split.
        assertEquals(Arrays.asList("a", "b"), CommandMessage.splitToList(joined));
        List<SubscribeResult> results = parse("{\"tags\":[" + entry("r1", "12289") + "," + entry("r2", "12290") + "]}");
        assertEquals(2, results.size());
        assertEquals("r2", results.get(1).getRegisterId());
        // The command text becomes the message type.
        assertEquals("12290", results.get(1).getMessageType());
    }

    @Test
    public void joinAndSplitEdgeCases() {
        assertEquals("", CommandMessage.joinWithSeparator(Collections.emptyList()));
        // Values that are not strings are joined as their text.
        assertEquals("1&2&", CommandMessage.joinWithSeparator(Arrays.asList(1, 2)));
        assertNull(CommandMessage.splitToList(null));
        assertNull(CommandMessage.splitToList(""));
        // Empty pieces between separators are dropped.
        assertEquals(Arrays.asList("a", "b"), CommandMessage.splitToList("a&&b"));
        // a value holding the separator does not come back whole
        assertEquals(Arrays.asList("x", "y"), CommandMessage.splitToList(CommandMessage.joinWithSeparator(Arrays.asList("x&y"))));
    }

    @Test
    public void parseGivesNullOnBadInputAndStopsAtABadEntry() {
        assertNull(parse(null));
        assertNull(parse(""));
        assertNull(parse("not json"));
        // A missing tags key gives null, while an empty array gives an empty list.
        assertNull(parse("{\"other\":[]}"));
        assertEquals(0, parse("{\"tags\":[]}").size());
        List<SubscribeResult> partial = parse("{\"tags\":[" + entry("r1", "1") + "," + entry("r2", null) + "," + entry("r3", "3") + "]}");
        // The entry without a command stops parsing, so r1 is kept and r3 is never read.
        assertEquals(1, partial.size());
        assertEquals("r1", partial.get(0).getRegisterId());
    }
}
