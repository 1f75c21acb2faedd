/*
 * An internal singleton callback taking a Transition; invoke hands it to a private helper whose
 * body does nothing.
 */
package app.transition.callbacks

import android.transition.Transition

internal object TransitionCallback7 : (Transition) -> Unit {
    override fun invoke(transition: Transition) = applyTransition(transition)

    private fun applyTransition(transition: Transition) {
        // Leaves the transition unchanged
    }
}
