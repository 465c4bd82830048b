/*
 * Holds the step page's root layout and the frame inside it, both set once in the constructor and
 * reached by field.
 */
package app.databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout fragment_step.
 */
public final class StepBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout framelayout;

    public StepBinding(ConstraintLayout rootView, FrameLayout framelayout) {
        this.rootView = rootView;
        this.framelayout = framelayout;
    }
}
