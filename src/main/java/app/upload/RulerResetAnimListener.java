/*
 * Once a ruler animation ends, passes the event to the adapter and then sets the ruler's lastX
 * back to -1.
 */
package app.upload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luoli.oubin.RulerView;

public class RulerResetAnimListener extends AnimatorListenerAdapter {
    public final RulerView ruler;
    public RulerResetAnimListener(RulerView ruler) {
        this.ruler = ruler;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ruler.lastX = -1;
    }
}
