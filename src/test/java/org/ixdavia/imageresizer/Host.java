/*
 * Plays the parts of Android and the user that the tests need. A content provider under authority
 * "media" serves files by path, and a MediaStore shadow decodes those streams so real pixels reach
 * the app. Image writers make test pictures with a red quarter, and start helpers build
 * MainActivity and clear the startup permission request. A polling waitFor drives the main looper
 * and gives background threads real time, and click helpers find views by text or id and then run
 * what the click posted. Each test calls registerMedia before building Uris with galleryImage.
 */
package org.ixdavia.imageresizer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

/** The parts of the host that the tests play, and the user's clicks. */
class Host {

    /** The gallery's media provider: content://media/<file path> answers _data and opens the file. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Nothing to set up; true tells Android the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every image here is written as PNG by writeImage.
            return "image/png";
        }

        /**
         * Writes are not needed by the tests, so they change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** MediaStore's getBitmap as Android has it: Robolectric's own answers a blank 100 x 100 bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            InputStream in = resolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        }
    }

    static void registerMedia() {
        // Attaches MediaProvider to authority "media", so the Uris from galleryImage resolve to
        // it.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
    }

    /** A w x h image in the gallery: blue with a red top left quarter, so turns and flips show. */
    static Uri galleryImage(String name, int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        writeImage(file, w, h);
        // The Uri path is the file's absolute path, which the provider uses to find the file.
        return Uri.parse("content://media" + file.getAbsolutePath());
    }

    static void writeImage(OutputStream out, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // Limits the second fill to the top-left quarter: for 200 x 100 that is x 0 to 100, y 0 to
        // 50.
        canvas.clipRect(0, 0, w / 2, h / 2);
        canvas.drawColor(Color.RED);
        // PNG is lossless, so the quality argument has no effect and the colours stay exact.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The stream is closed here, so callers hand it over and must not use it again.
        out.close();
    }

    static void writeImage(File file, int w, int h) throws Exception {
        writeImage(new FileOutputStream(file), w, h);
    }

    /** A saved file's width and height, as decoded. */
    static int[] size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, giving the size without building the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    static MainActivity start(Intent intent) {
        // setup runs the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the storage permission asked at the start
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    static MainActivity startWith(Uri image) {
        // Starts with an image extra and returns only once the preview shows it.
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN).putExtra("imageUri", image.toString()));
        waitFor(() -> imageOf(activity) != null);
        return activity;
    }

    static Drawable imageOf(MainActivity activity) {
        // Reads the activity's package-visible imageView field directly.
        return activity.imageView.getDrawable();
    }

    /** Runs the main looper, its clock and Glide's threads until done holds (at most 20 s). */
    static void waitFor(BooleanSupplier done) {
        // At most 400 rounds of 50 ms of looper time give the 20 s; each round also sleeps 10 ms
        // of real time so Glide's threads can finish.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Clicks the control that shows this text. */
    static void click(Activity activity, String text) {
        // Searches depth-first from the decor view; the first view in child order with the exact
        // text wins.
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, view != null);
        view.performClick();
        // Runs whatever the click posted, such as a dialog being shown.
        shadowOf(getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // contentEquals compares the full text, so a label that only contains the text does not
        // match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static AlertDialog dialog() {
        shadowOf(getMainLooper()).idle();
        // Idling first lets a dialog that was posted to show appear before it is fetched.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types a size into a size dialog's fields and presses the given button. */
    static void enterSize(AlertDialog dialog, String width, String height, int button) {
        ((EditText) dialog.findViewById(R.id.width_et)).setText(width);
        ((EditText) dialog.findViewById(R.id.height_et)).setText(height);
        clickIn(dialog, button);
    }

    /** Clicks a view of the latest dialog. */
    static void clickIn(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the posted work so the click's effects are visible to the next assertion.
        shadowOf(getMainLooper()).idle();
    }
}
