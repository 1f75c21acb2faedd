// Stand-in for androidx.constraintlayout.widget.ConstraintLayout (AndroidX ConstraintLayout library): a plain layout of its children.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Lays out its children as a FrameLayout does; constraints are not read. */
public class ConstraintLayout extends FrameLayout {

    /**
     * This is the only constructor here; the library also has one taking just a Context.
     */
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
