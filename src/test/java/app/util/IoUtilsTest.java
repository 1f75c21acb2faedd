/*
 * Checks the stream helpers on in-memory streams whose close is recorded. It covers reading into
 * strings and line lists, writing files with parent creation and append, and copying. It also
 * checks that each helper closes what it is given and that the quiet variants give null or false
 * instead of throwing.
 */
package app.util;

import static app.util.IoUtils.*;
import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IoUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Index 0 is set when a stream from in() is closed and index 1 when the test's output stream
     * is; JUnit builds a fresh test object per test, so both start false.
     */
    private final boolean[] closed = new boolean[2];

    private InputStream in(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)) {
            public void close() {
                closed[0] = true;
            }
        };
    }

    @Test
    public void readingJoinsLinesAndClosesTheStream() throws IOException {
        String sep = System.lineSeparator();
        // Both \r\n and \n end a line and the trailing one adds no empty line, so the three lines
        // a, empty and b are joined with the platform separator.
        assertEquals("a" + sep + sep + "b", readString(in("a\r\n\nb\n")));
        assertTrue(closed[0]);
        assertEquals("", readString(in("")));
        assertEquals("中", readStringQuietly(in("中")));
        assertNull(readStringQuietly(in("x"), "no-such-charset"));
        assertNull(readStringBuilderQuietly(in("x"), "no-such-charset"));
        assertEquals(Arrays.asList("a", "", "b"), readLines(in("a\n\nb")));
        assertTrue(readLinesQuietly(in("")).isEmpty());
        assertNull(readLinesQuietly(in("x"), "no-such-charset"));
    }

    @Test
    public void writingCreatesParentsAppendsAndReportsFailure() throws IOException {
        File file = new File(tmp.getRoot(), "a/b/c.txt");
        assertTrue(writeFileQuietly(in("12"), file));
        assertTrue(closed[0]);
        writeFile(in("34"), file, true);
        assertEquals("1234", new String(Files.readAllBytes(file.toPath())));
        assertTrue(writeFileLegacy(in("5"), file));
        assertEquals("5", new String(Files.readAllBytes(file.toPath())));
        assertFalse(writeFileQuietly(null, file));
        // The root folder is a directory, so writing to it fails and the quiet variant returns
        // false.
        assertFalse(writeFileQuietly(in("x"), tmp.getRoot()));
    }

    @Test
    public void copyAndWriteStringCloseTheirStreams() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            public void close() {
                closed[1] = true;
            }
        };
        copy(in("xyz"), out);
        assertEquals("xyz", out.toString());
        assertTrue(closed[0] && closed[1]);
        assertThrows(NullPointerException.class, () -> copy(null, out));
        // Reset so that the next assertion sees only the close done by writeStringQuietly.
        closed[1] = false;
        assertTrue(writeStringQuietly("ok", out));
        assertTrue(closed[1]);
        assertFalse(writeStringQuietly(null, out));
    }
}
