/*
 * Holds the result dialog's views so callers reach each by field, not by id lookup; each is set
 * once in the constructor.
 */
package app.almanac.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout dialog_result.
 */
public final class DialogResultBinding {
    public final ConstraintLayout root;
    public final ImageView ivClose;
    public final TextView tvAvoid;
    public final TextView tvCalendar;
    public final TextView tvDay;
    public final TextView tvMouth;
    public final TextView tvSuitable;

    /**
     * Arguments come in field order; the five text views share a type, so swapped ones still
     * compile.
     */
    public DialogResultBinding(ConstraintLayout root, ImageView ivClose, TextView tvAvoid, TextView tvCalendar,
            TextView tvDay, TextView tvMouth, TextView tvSuitable) {
        this.root = root;
        this.ivClose = ivClose;
        this.tvAvoid = tvAvoid;
        this.tvCalendar = tvCalendar;
        this.tvDay = tvDay;
        this.tvMouth = tvMouth;
        this.tvSuitable = tvSuitable;
    }
}
