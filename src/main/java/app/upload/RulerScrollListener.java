/*
 * Applies each animated integer as a step to the ruler's offset, clamps the result to the ruler's
 * range and redraws.
 */
package app.upload;

import android.animation.ValueAnimator;

import com.luoli.oubin.RulerView;

public class RulerScrollListener implements ValueAnimator.AnimatorUpdateListener {
    public final RulerView ruler;

    public RulerScrollListener(RulerView ruler) {
        this.ruler = ruler;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // The value is added rather than assigned, so it acts as a per-frame delta; an offset of
        // -100 plus 20 becomes -80.
        ruler.offset += value;
        // keep the offset between the ruler's two ends
        if (ruler.offset >= ruler.viewWidth / 2) {
            // Half the view width is the upper bound and the offset of maxValue is the lower; with
            // a width of 1000, an offset of 520 is pinned to 500.
            ruler.offset = ruler.viewWidth / 2;
        } else if (ruler.offset <= ruler.valueToOffset(ruler.maxValue)) {
            ruler.offset = ruler.valueToOffset(ruler.maxValue);
        }
        // lastOffset follows the clamped offset so later moves start from it.
        ruler.lastOffset = ruler.offset;
        ruler.invalidate();
    }
}
