/*
 * Hide-animation listener for AnimatedDialog. When the animation ends, it posts
 * dismissAfterAnimation to the content view, so the window closes on a later pass of the view's
 * message queue rather than inside the animation callback.
 */
package app.almanac.ui;

import android.view.animation.Animation;

public class DialogAnimationListener implements Animation.AnimationListener {
    public final AnimatedDialog dialog;

    public DialogAnimationListener(AnimatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.contentView.post(new Runnable() {

            @Override
            public void run() {
                dialog.dismissAfterAnimation();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
