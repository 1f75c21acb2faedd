/*
 * Checks IntentBuilder, which stores each value under a key made from its type name and an index,
 * with a separate counter for each type. The tests read the values back by type and index, compare
 * default values past the last index, and check how it starts activities and services. Intents
 * that were started are taken from Robolectric's shadow of the application in the order they were
 * started.
 */
package app.intent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.norvarex.dingdatacontact.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IntentBuilderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Removes and returns the oldest intent started from the application, so each call picks up
     * the next start.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void j19_startsWithIndexedExtras() {
        // "a" becomes string index 0; the ints 1 and 2 become int indexes 0 and 1.
        new IntentBuilder(LoginActivity.class).putString("a").putInts(1, 2).start();
        // Wrapping the started intent lets the same indexed getters read its extras back.
        IntentBuilder got = new IntentBuilder(started());
        assertEquals(LoginActivity.class.getName(), got.getIntent().getComponent().getClassName());
        assertEquals("a", got.getString());
        assertEquals(2, got.getIntAt(1));
    }

    @Test
    public void eachTypeCountsItsOwnIndexes() {
        Bundle p0 = new Bundle(), p1 = new Bundle();
        // Strings: s0 at 0, s1 at 1, s2 at 2. The empty putStrings() adds nothing. Ints: 7 at 0, 8
        // at 1. Each of the other types likewise holds indexes 0 and 1.
        IntentBuilder b = new IntentBuilder()
                .putString("s0").putInt(7).putInts(8).putStrings("s1", "s2").putStrings()
                .putLong(1).putLongs(2).putFloat(1f).putFloats(2f).putDouble(1).putDoubles(2)
                .putBoolean(false).putBooleans(true).putSerializable("x0").putSerializables("x1")
                .putParcelable(p0).putParcelables(p1);
        assertEquals("s0", b.getString());
        assertEquals("s2", b.getStringAt(2));
        // The raw key is "extra_" plus the type name, "@", and the index.
        assertEquals("s2", b.getIntent().getStringExtra("extra_String@2"));
        assertEquals(8, b.getIntAt(1));
        assertEquals(2, b.getLongAt(1));
        assertEquals(2f, b.getFloatAt(1), 0);
        assertEquals(2.0, b.getDoubleAt(1), 0);
        assertTrue(b.getBooleanAt(1));
        assertEquals("x1", b.getSerializableAt(1));
        assertSame(p1, b.getParcelableAt(1));
        // Past the last index, the getters give the type's default: null, 0 or false.
        assertNull(b.getStringAt(3));
        assertEquals(0, b.getIntAt(2));
        assertFalse(b.getBooleanAt(2));
        assertNull(b.getSerializableAt(2));
        // a wrapped intent's counters start at 0 again
        Intent old = new Intent().putExtra("extra_String@0", "old");
        assertEquals("new", new IntentBuilder(old).putString("new").getString());
    }

    @Test
    public void putAnyUsesTheNameAsGivenAndRefusesOtherTypes() {
        // putAny stores under the given name. The later null does not replace 5, and a list is
        // stored as Serializable.
        Intent i = new IntentBuilder().putAny("n", 5).putAny("n", null).putAny("l", 6L)
                .putAny("list", new ArrayList<String>()).getIntent();
        assertEquals(5, i.getIntExtra("n", 0));
        assertEquals(6L, i.getLongExtra("l", 0));
        assertTrue(i.getSerializableExtra("list") instanceof ArrayList);
        assertThrows(IllegalArgumentException.class, () -> new IntentBuilder().putAny("o", new Object()));
    }

    @Test
    public void newTaskOnlyOutsideAnActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new IntentBuilder().setComponent("p", "p.A").setContext(activity).start();
        // Started from an Activity, the intent gets no new-task flag; from any other context it
        // does.
        assertEquals(0, started().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        new IntentBuilder().setAction("x").setContext(new ContextWrapper(app)).start();
        assertNotEquals(0, started().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // No context is set here, yet the start is recorded from the application, and a bare class
        // name gets the application's package.
        IntentBuilder b = new IntentBuilder().setClassName("a.B").addCategory("c");
        b.start();
        Intent i = started();
        assertEquals(app.getPackageName(), i.getComponent().getPackageName());
        assertTrue(i.hasCategory("c") && (i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        new IntentBuilder().setComponent("p", "p.S").startService();
        assertEquals("p.S", shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
