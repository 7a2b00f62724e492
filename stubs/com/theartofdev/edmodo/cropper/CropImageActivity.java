// Stand-in for the image cropping library's crop screen, written for this app.
// Shows the image, lets a one-finger drag mark a rectangle, and returns it as a PNG file.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    private Bitmap mBitmap;
    private CropView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getParcelableExtra(CropImage.EXTRA_SOURCE_URI);
        CharSequence title = intent.getCharSequenceExtra(CropImage.EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }

        // decode the source image; on any failure return the error at once
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            try {
                mBitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (mBitmap == null) {
                throw new IOException("Could not decode image: " + uri);
            }
        } catch (Exception e) {
            finishWithError(e);
            return;
        }

        // crop view on top, Crop and Cancel buttons below
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mCropView = new CropView(this);
        mCropView.setTag("crop_view");
        root.addView(mCropView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setTag("crop_button");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setTag("cancel_button");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelAndFinish();
            }
        });
        buttons.addView(crop, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(cancel, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        cancelAndFinish();
    }

    private void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishWithError(Exception e) {
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_ERROR, e);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }

    // writes the marked part (or the whole bitmap) to a new PNG in the cache folder
    private void cropAndFinish() {
        Rect rect = mCropView.getCropRect();
        Bitmap cropped = mBitmap;
        if (rect != null) {
            cropped = Bitmap.createBitmap(mBitmap, rect.left, rect.top, rect.width(), rect.height());
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Always PNG at quality 100 in this stub; the library writes JPEG by default.
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            finishWithError(e);
            return;
        }
        Intent result = new Intent();
        result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
        setResult(RESULT_OK, result);
        finish();
    }

    // Draws the bitmap fitted and centred, and marks the crop rectangle with a drag.
    // View -> bitmap mapping:
    //   scale = min(viewWidth / bitmapWidth, viewHeight / bitmapHeight)
    //   offsetX = (viewWidth - bitmapWidth * scale) / 2, offsetY = (viewHeight - bitmapHeight * scale) / 2
    //   bitmapX = (viewX - offsetX) / scale clamped to [0, bitmapWidth], same for y
    // The crop rectangle runs from the ACTION_DOWN point to the latest point, its bitmap
    // coordinates rounded with Math.round (left/top from the smaller, right/bottom from the larger).
    // An empty rectangle (no width or no height) means the whole bitmap.
    private class CropView extends View {

        private float mStartX, mStartY, mEndX, mEndY;
        private boolean mMarked = false;
        private final Paint mOutlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        CropView(Context context) {
            super(context);
            mOutlinePaint.setStyle(Paint.Style.STROKE);
            mOutlinePaint.setStrokeWidth(3);
            mOutlinePaint.setColor(Color.YELLOW);
        }

        private float scale() {
            return Math.min((float) getWidth() / mBitmap.getWidth(),
                    (float) getHeight() / mBitmap.getHeight());
        }

        private float offsetX() {
            return (getWidth() - mBitmap.getWidth() * scale()) / 2f;
        }

        private float offsetY() {
            return (getHeight() - mBitmap.getHeight() * scale()) / 2f;
        }

        // the marked rectangle in bitmap pixels, or null for the whole bitmap
        Rect getCropRect() {
            if (!mMarked) {
                return null;
            }
            Rect rect = new Rect(Math.round(Math.min(mStartX, mEndX)),
                    Math.round(Math.min(mStartY, mEndY)),
                    Math.round(Math.max(mStartX, mEndX)),
                    Math.round(Math.max(mStartY, mEndY)));
            return rect.isEmpty() ? null : rect;
        }

        /**
         * Each drag marks a new rectangle in this stub, unlike the library, whose crop window is
         * moved and resized by its handles.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float scale = scale();
            float x = (event.getX() - offsetX()) / scale;
            float y = (event.getY() - offsetY()) / scale;
            x = Math.max(0, Math.min(mBitmap.getWidth(), x));
            y = Math.max(0, Math.min(mBitmap.getHeight(), y));
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mStartX = x;
                    mStartY = y;
                    mEndX = x;
                    mEndY = y;
                    mMarked = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    mEndX = x;
                    mEndY = y;
                    break;
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float scale = scale();
            float left = offsetX();
            float top = offsetY();
            RectF dest = new RectF(left, top,
                    left + mBitmap.getWidth() * scale, top + mBitmap.getHeight() * scale);
            canvas.drawBitmap(mBitmap, null, dest, mBitmapPaint);
            if (mMarked) {
                canvas.drawRect(left + Math.min(mStartX, mEndX) * scale,
                        top + Math.min(mStartY, mEndY) * scale,
                        left + Math.max(mStartX, mEndX) * scale,
                        top + Math.max(mStartY, mEndY) * scale, mOutlinePaint);
            }
        }
    }
}
