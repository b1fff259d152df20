/*
 * Stand-in for the ShadowLayout library (not served by any registry): a FrameLayout that draws a
 * stroke of the colour set with setStrokeColor around its bounds. Used as a clickable button
 * holding its children.
 */
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout with a stroke drawn over its edge; transparent (none) until a colour is set. */
public class ShadowLayout extends FrameLayout {
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeColor = Color.TRANSPARENT;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.5f * getResources().getDisplayMetrics().density);
    }

    /** Sets the stroke colour and redraws. */
    public void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (Color.alpha(strokeColor) == 0) {
            return;
        }
        strokePaint.setColor(strokeColor);
        float half = strokePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
    }
}
