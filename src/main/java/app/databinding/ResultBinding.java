/*
 * Holds the three views of the result page's layout, each set once in the constructor, so callers
 * reach the image and result text by field.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of layout frag_two.
 */
public final class ResultBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivFu;
    public final TextView tvResult;

    public ResultBinding(ConstraintLayout rootView, ImageView ivFu, TextView tvResult) {
        this.rootView = rootView;
        this.ivFu = ivFu;
        this.tvResult = tvResult;
    }
}
