/*
 * Checks that CursorHelper's typed getters return null for a column the cursor lacks, while a null
 * cell in an existing column can still give a value, and that close closes the wrapped cursor.
 */
package app.intent;

import static org.junit.Assert.*;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorHelperTest {

    @Test
    public void missingColumnsGiveNullButNullValuesDoNot() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "age", "id"});
        cursor.addRow(new Object[]{null, null, 7L});
        cursor.moveToFirst();
        CursorHelper helper = new CursorHelper(cursor);
        // "none" is not a column, so every getter returns null rather than throwing.
        assertNull(helper.getString("none"));
        assertNull(helper.getInteger("none"));
        assertNull(helper.getLong("none"));
        assertNull(helper.getString("name"));
        // The age cell is null, yet the Integer getter returns 0. Only a missing column produces
        // null here; a null string cell stays null.
        assertEquals(Integer.valueOf(0), helper.getInteger("age"));
        assertEquals(Long.valueOf(7), helper.getLong("id"));
        helper.close();
        assertTrue(helper.getCursor().isClosed());
    }
}
