/*
 * After a ruler animation ends, pushes the ruler's current value string to the registered
 * listener's activity, both as its weight and as the weight label.
 */
package app.upload;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luoli.oubin.RulerView;

public class RulerEndListener extends AnimatorListenerAdapter {
    public final RulerView ruler;
    public RulerEndListener(RulerView ruler) {
        this.ruler = ruler;

    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        RulerView.OnValueChangeListener listener = ruler.listener;
        if (listener != null) {
            String value = ruler.currentValue;
            // The cast requires the listener to be a RulerListener; any other implementation
            // throws ClassCastException.
            RulerListener rulerListener = (RulerListener) listener;
            // Parsed as float and truncated, so "62.8" gives weight 62 while the label shows
            // "62.8公斤".
            rulerListener.activity.weight = (int) Float.parseFloat(value);
            rulerListener.activity.tvWeight.setText(value + "公斤");
        }
    }
}
