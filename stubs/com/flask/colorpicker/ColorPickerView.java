// Stand-in for the colour picker library's wheel view, written for this app.
// Draws a colour wheel and lets a touch pick the colour under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    private int mColor = Color.WHITE;
    private final List<OnColorChangedListener> mChangedListeners = new ArrayList<>();
    private final List<OnColorSelectedListener> mSelectedListeners = new ArrayList<>();

    private final Paint mHuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mWhitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // custom views don't take touches by default
        setClickable(true);
        mMarkPaint.setStyle(Paint.Style.STROKE);
    }

    public void setInitialColor(int color, boolean updateText) {
        // there is no text field here; only the colour is set, no listener is told
        mColor = color;
        invalidate();
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        mChangedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        mSelectedListeners.add(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0) {
            return;
        }
        // hues clockwise from the positive x axis, matching the angle used in colorAt()
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        }
        mHuePaint.setShader(new SweepGradient(cx, cy, hues, null));
        // white in the middle fading out at the rim gives saturation = distance / radius
        mWhitePaint.setShader(new RadialGradient(cx, cy, radius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, mHuePaint);
        canvas.drawCircle(cx, cy, radius, mWhitePaint);

        // small mark where the current colour lies on the wheel
        float[] hsv = new float[3];
        Color.colorToHSV(mColor, hsv);
        double angle = Math.toRadians(hsv[0]);
        float distance = Math.min(1f, hsv[1]) * radius;
        float mx = cx + (float) (Math.cos(angle) * distance);
        float my = cy + (float) (Math.sin(angle) * distance);
        float markRadius = radius / 20f + 2;
        mMarkPaint.setStrokeWidth(markRadius / 3f);
        mMarkPaint.setColor(Color.BLACK);
        canvas.drawCircle(mx, my, markRadius, mMarkPaint);
        mMarkPaint.setColor(Color.WHITE);
        canvas.drawCircle(mx, my, markRadius * 0.6f, mMarkPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // while not clickable (transparent background chosen) nothing is picked
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mColor = colorAt(event.getX(), event.getY());
                invalidate();
                for (OnColorChangedListener listener : mChangedListeners) {
                    listener.onColorChanged(mColor);
                }
                break;
            case MotionEvent.ACTION_UP:
                mColor = colorAt(event.getX(), event.getY());
                invalidate();
                for (OnColorSelectedListener listener : mSelectedListeners) {
                    listener.onColorSelected(mColor);
                }
                break;
        }
        return true;
    }

    // Colour under the point (x, y) in view coordinates:
    //   cx = width / 2, cy = height / 2, radius = min(width, height) / 2
    //   hue = Math.toDegrees(Math.atan2(y - cy, x - cx)), plus 360 when negative -> [0, 360)
    //   saturation = min(1, distance from (cx, cy) / radius), value = 1
    //   colour = Color.HSVToColor(new float[]{hue, saturation, 1})
    private int colorAt(float x, float y) {
        // Any point gives a colour from the smooth wheel in this stub; the library picks the
        // nearest of the colour dots it draws.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float dx = x - cx;
        float dy = y - cy;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        float saturation = Math.min(1f, (float) Math.sqrt(dx * dx + dy * dy) / radius);
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }
}
