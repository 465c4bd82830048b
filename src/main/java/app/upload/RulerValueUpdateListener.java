/*
 * Assigns the animator's float value straight to the ruler's offset and to lastOffset, then
 * invalidates the view; a non-Float value fails the cast.
 */
package app.upload;

import android.animation.ValueAnimator;

import com.luoli.oubin.RulerView;

public class RulerValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RulerView ruler;
    public RulerValueUpdateListener(RulerView ruler) {
        this.ruler = ruler;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ruler.offset = (float) animation.getAnimatedValue();
        ruler.lastOffset = ruler.offset;
        ruler.invalidate();
    }
}
