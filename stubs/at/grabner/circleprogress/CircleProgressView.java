// Stand-in for the circle progress library, written for this app.
// A view that draws a progress arc for value / maximum, with the value or a text in the middle.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    private float mMaxValue = 100;
    private float mMinValueAllowed = 0;
    private float mValue = 0;
    private String mText;
    private OnProgressChangedListener mListener;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        setValue(mValue);
    }

    public void setMinValueAllowed(float minValueAllowed) {
        mMinValueAllowed = minValueAllowed;
        setValue(mValue);
    }

    public void setShowTextWhileSpinning(boolean showTextWhileSpinning) {
        // there is no spinning mode here, so nothing to change
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setValue(float value) {
        // keep the value between the allowed minimum and the maximum
        float clamped = Math.max(mMinValueAllowed, Math.min(mMaxValue, value));
        boolean changed = clamped != mValue;
        mValue = clamped;
        if (changed && mListener != null) {
            mListener.onProgressChanged(mValue);
        }
        invalidate();
    }

    public void setValueAnimated(float value) {
        // no animation: the value is set straight away
        setValue(value);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        mOval.set(left, top, left + size - stroke, top + size - stroke);
        mRimPaint.setStrokeWidth(stroke);
        mBarPaint.setStrokeWidth(stroke);
        canvas.drawArc(mOval, 0, 360, false, mRimPaint);
        // arc from the top, clockwise, for value / maximum
        float sweep = mMaxValue > 0 ? 360f * mValue / mMaxValue : 0;
        canvas.drawArc(mOval, -90, sweep, false, mBarPaint);

        // the text while one is set, otherwise the value as a whole number
        String label = mText != null ? mText : String.valueOf(Math.round(mValue));
        mTextPaint.setTextSize(size / 6f);
        float y = mOval.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(label, mOval.centerX(), y, mTextPaint);
    }
}
