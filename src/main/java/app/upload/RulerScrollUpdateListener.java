/*
 * Sets the ruler's offset directly from the animator's value, copies it to lastOffset and redraws.
 * The animated value must be a Float or the cast throws.
 */
package app.upload;

import android.animation.ValueAnimator;

import com.luoli.oubin.RulerView;

public class RulerScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RulerView ruler;
    public RulerScrollUpdateListener(RulerView ruler) {
        this.ruler = ruler;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ruler.offset = (float) animation.getAnimatedValue();
        ruler.lastOffset = ruler.offset;
        ruler.invalidate();
    }
}
