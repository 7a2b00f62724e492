// Stand-in for the image cropping library's entry point, written for this app.
// Starts CropImageActivity and reads its result back.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    // intent extras passed to and from CropImageActivity
    static final String EXTRA_SOURCE_URI = "crop_source_uri";     // Uri, the image to crop
    static final String EXTRA_TITLE = "crop_title";               // CharSequence, activity title
    static final String EXTRA_RESULT_URI = "crop_result_uri";     // Uri, the cropped PNG file
    static final String EXTRA_ERROR = "crop_error";               // Exception (Serializable)

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    // null when there is no data (e.g. cancelled)
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        Exception error = (Exception) data.getSerializableExtra(EXTRA_ERROR);
        return new ActivityResult(uri, error);
    }

    public static class ActivityBuilder {

        private final Uri mUri;
        private CharSequence mTitle;
        // kept only; the crop screen has one-finger dragging
        private boolean mMultiTouchEnabled;

        ActivityBuilder(Uri uri) {
            mUri = uri;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            mMultiTouchEnabled = multiTouchEnabled;
            return this;
        }

        /**
         * Only the uri and the title reach the crop screen; the library also passes its other
         * options.
         */
        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE_URI, mUri);
            intent.putExtra(EXTRA_TITLE, mTitle);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {

        private final Uri mUri;
        private final Exception mError;

        ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
