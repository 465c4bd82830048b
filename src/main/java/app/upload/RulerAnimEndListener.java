/*
 * When a ruler animation ends, sets the ruler's animationFinished flag and invalidates the view so
 * the next draw sees the finished state.
 */
package app.upload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luoli.oubin.RulerView;

public class RulerAnimEndListener extends AnimatorListenerAdapter {
    public final RulerView ruler;
    public RulerAnimEndListener(RulerView ruler) {
        this.ruler = ruler;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        ruler.animationFinished = true;
        ruler.invalidate();
    }
}
