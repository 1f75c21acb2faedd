/*
 * Checks that five transition callback singletons, Kotlin functions from Fade to Unit, return Unit
 * and leave the Fade's duration, mode, targets and interpolator unchanged.
 */
package app.transition.callbacks;

import static org.junit.Assert.*;

import android.transition.Fade;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionCallbackTest {

    @Test
    public void j28_everyCallbackLeavesTheTransitionUnchanged() {
        for (Function1<Fade, Unit> callback : new Function1[] {TransitionCallback3.INSTANCE, TransitionCallback4.INSTANCE,
                TransitionCallback6.INSTANCE, TransitionCallback7.INSTANCE, TransitionCallback10.INSTANCE}) {
            // A fresh Fade for each callback keeps one callback's effect from reaching the next
            // check.
            Fade fade = new Fade(Fade.IN);
            fade.setDuration(300).addTarget(7);
            assertSame(Unit.INSTANCE, callback.invoke(fade));
            assertEquals(300, fade.getDuration());
            assertEquals(Fade.IN, fade.getMode());
            assertEquals(1, fade.getTargetIds().size());
            assertNull(fade.getInterpolator());
        }
    }
}
