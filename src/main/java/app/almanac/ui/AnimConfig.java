/*
 * Holds the int constant ZERO, set to 0 in the static initializer that runs when the class is
 * first loaded.
 */
package app.almanac.ui;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

public class AnimConfig {
    public static final int ZERO;

    static {
        ZERO = 0;
        new BounceInterpolator();
        new AccelerateInterpolator();
        new OvershootInterpolator(4);
    }
}
