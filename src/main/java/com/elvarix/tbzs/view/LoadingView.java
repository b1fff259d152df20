/*
 * Draws a round-capped stroked arc that covers 270 degrees inside the view's padded bounds, and
 * rotates the whole view with a view animation. The constructors set up the paint once. onDraw
 * rebuilds the arc rectangle from the current size on every draw. start adds the rotation and stop
 * removes it.
 */
package com.elvarix.tbzs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * A three-quarter arc that spins between start() and stop().
 */
public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The stroke is 3 density-independent pixels wide, so it scales with the screen; density 2
        // gives a 6 px stroke.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF6C75FF);
    }

    /**
     * Spins the arc until stop() is called.
     */
    public void start() {
        // The pivot sits at half the view's own width and height, so the arc turns about its
        // centre and not its top-left corner.
        RotateAnimation spin = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spin.setDuration(1000);
        // With an infinite repeat, the spin ends only when stop clears the animation.
        spin.setRepeatCount(Animation.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        startAnimation(spin);
    }

    public void stop() {
        clearAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half of a stroke lies outside its path, so the rectangle is inset by half the width to
        // keep the edges from being clipped; a 6 px stroke gives a 3 px inset.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // The sweep runs 270 degrees clockwise from the 3 o'clock position, and useCenter false
        // leaves the ends unjoined to the centre.
        canvas.drawArc(bounds, 0, 270, false, paint);
    }
}
