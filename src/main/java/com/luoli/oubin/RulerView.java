/*
 * Draws a horizontal weight scale from 30 to maxValue in steps of 0.1 and lets the user drag or
 * fling it under a fixed centre line. All motion goes through offset: touch moves set it directly,
 * while setValue, the settle after a drag and a fling each run a ValueAnimator whose listeners
 * receive this view. Each invalidate() turns offset back into currentValue, rounded to one
 * decimal. onDraw paints only the ticks that fall inside the view. animationFinished picks the
 * centre line's colour, and it is cleared whenever a drag or an animation starts.
 */
package com.luoli.oubin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import app.upload.RulerAnimEndListener;
import app.upload.RulerEndListener;
import app.upload.RulerResetAnimListener;
import app.upload.RulerScrollListener;
import app.upload.RulerScrollUpdateListener;
import app.upload.RulerValueUpdateListener;

/**
 * 体重刻度尺：拖动或快速滑动选择体重，每一格 0.1 公斤。
 * offset is the x of the minValue tick; the value under the centre line is the chosen one.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
    }

    /**
     * Drags keep it between valueToOffset(maxValue) and viewWidth / 2; a smaller offset moves the
     * scale left, toward higher weights.
     */
    public float offset;
    /**
     * The offset a drag adds the finger's movement to; each MOVE writes the clamped result back
     * here.
     */
    public float lastOffset;
    public float lastX = -1;
    public int viewWidth;
    public float maxValue = 150f;
    /**
     * onSizeChanged reads it to pick the first animation target, so a value set before the view is
     * sized survives the first sizing.
     */
    public String currentValue = "60.0";
    public boolean animationFinished = true;
    public OnValueChangeListener listener;

    private final float minValue = 30f;
    private final float perValue = 0.1f;
    /**
     * Distance between neighbouring ticks: 10 dp, e.g. 30 px at density 3.
     */
    private final float lineSpace;
    private final int minFlingVelocity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        lineSpace = 10 * density;
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public float valueToOffset(float value) {
        // Gives the offset that puts value under the centre line: the number of ticks from
        // minValue times lineSpace, subtracted from the centre. With viewWidth 1080 and lineSpace
        // 30, value 60 is 300 ticks in, so the offset is 540 − 9000 = −8460.
        return viewWidth / 2f - (value - minValue) / perValue * lineSpace;
    }

    @Override
    public void invalidate() {
        // Every move of offset ends with invalidate(), so currentValue follows the scale before
        // RulerEndListener reads it. Until the width is known the value stays as set.
        if (viewWidth > 0) {
            // Inverse of valueToOffset: the distance from the first tick to the centre, counted in
            // ticks, times 0.1, plus minValue. Rounding to tenths then turns e.g. 60.04 into
            // round(600.4) = 600 and then "60.0".
            float value = minValue + (viewWidth / 2f - offset) / lineSpace * perValue;
            currentValue = String.valueOf(Math.round(value * 10) / 10f);
        }
        super.invalidate();
    }

    /** Moves the scale to value; RulerEndListener then hands it to the listener. */
    public void setValue(float value) {
        // Animates from wherever offset is now, so a call made mid-animation or mid-drag starts
        // from the current position; it runs for 500 ms.
        startAnimator(ValueAnimator.ofFloat(offset, valueToOffset(value)), 500, new RulerValueUpdateListener(this));
    }

    private void startAnimator(ValueAnimator anim, long duration, ValueAnimator.AnimatorUpdateListener update) {
        // Cleared before the start so that onDraw uses the moving colour for the whole run.
        animationFinished = false;
        // Kept so that ACTION_DOWN can cancel it; each call replaces the previous reference.
        animator = anim;
        animator.setDuration(duration);
        animator.addUpdateListener(update);
        // The same three end listeners go on every animator, so setValue, the settle after a drag
        // and a fling all finish through one path.
        animator.addListener(new RulerEndListener(this));
        animator.addListener(new RulerAnimEndListener(this));
        animator.addListener(new RulerResetAnimListener(this));
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Read before anything changes, so the value shown before resizing becomes the new
        // animation target.
        float value = Float.parseFloat(currentValue);
        viewWidth = w;
        // the scale rolls in from its start to the current value
        offset = lastOffset = w / 2f;
        setValue(value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    // Stops a running animation so it doesn't keep moving the scale under the
                    // finger.
                    animator.cancel();
                }
                animationFinished = false;
                // Obtained once per gesture and recycled on UP or CANCEL; MOVE and UP rely on DOWN
                // having created it.
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);
                // Moves the scale by the finger's x change since the last event, clamped so the
                // centre stays between minValue (offset viewWidth / 2) and maxValue (offset
                // valueToOffset(maxValue)).
                offset = Math.max(valueToOffset(maxValue), Math.min(viewWidth / 2f, lastOffset + x - lastX));
                lastOffset = offset;
                lastX = x;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                // A unit of 1000 gives pixels per second, the same unit as the scaled minimum
                // fling velocity it is compared with.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Example: a release at 1200 px/s that is above the threshold starts the fling
                // with a step of 1200 / 60 = 20 px.
                if (Math.abs(velocity) > minFlingVelocity) {
                    // fling: each frame adds a shrinking step (px per frame at 60 fps) to offset
                    ValueAnimator fling = ValueAnimator.ofInt((int) (velocity / 60), 0);
                    fling.setInterpolator(new DecelerateInterpolator());
                    startAnimator(fling, 1000, new RulerScrollListener(this));
                } else {
                    // drag: settle on the nearest tick
                    startAnimator(ValueAnimator.ofFloat(offset, valueToOffset(Float.parseFloat(currentValue))), 200,
                            new RulerScrollUpdateListener(this));
                }
                break;
            default:
                break;
        }
        // Returning true for every action, DOWN included, is what keeps MOVE and UP events coming
        // to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        paint.setColor(Color.GRAY);
        // Counts the ticks from minValue to maxValue: (150 − 30) / 0.1 = 1200, so 1201 lines are
        // drawn. Rounding absorbs the float error in the division.
        int count = Math.round((maxValue - minValue) / perValue);
        for (int i = 0; i <= count; i++) {
            float x = offset + i * lineSpace;
            // Ticks outside 0..viewWidth are skipped, so only about one screen's width of lines is
            // drawn however long the scale is.
            if (x < 0 || x > viewWidth) {
                continue;
            }
            // every tenth tick is a whole kilogram: longer, with its number
            boolean whole = i % 10 == 0;
            canvas.drawLine(x, 0, x, whole ? height / 2 : height / 4, paint);
            if (whole) {
                // The label is minValue plus whole kilograms; e.g. i = 300 gives 60.
                canvas.drawText(String.valueOf(Math.round(minValue + i * perValue)), x, height * 0.85f, paint);
            }
        }
        // centre line: orange while the scale moves, green once it has settled
        paint.setColor(animationFinished ? 0xFF4CAF50 : 0xFFFF9800);
        // Drawn last, so it lies over the ticks at the middle of the view.
        canvas.drawLine(viewWidth / 2f, 0, viewWidth / 2f, height * 0.6f, paint);
    }
}
