/*
 * Tests the single-image jobs of MainActivity under Robolectric, with the test playing the
 * gallery, camera app, crop screen and share target. Before each test the media provider is
 * registered, the FileProvider root cache is emptied, a 200 x 100 photo is written and a plain
 * MainActivity is started. Helpers pick that photo through the gallery request, choose a size
 * preset, read the preview's bitmap and list saved files. The tests cover picking, cropping, the
 * camera permission path, sharing, saving and quality, turning and flipping, reset, and the colour
 * picker. Results are checked by decoded sizes, file bytes and sampled pixels.
 */
package org.ixdavia.imageresizer;

import static org.ixdavia.imageresizer.Host.click;
import static org.ixdavia.imageresizer.Host.clickIn;
import static org.ixdavia.imageresizer.Host.dialog;
import static org.ixdavia.imageresizer.Host.enterSize;
import static org.ixdavia.imageresizer.Host.imageOf;
import static org.ixdavia.imageresizer.Host.size;
import static org.ixdavia.imageresizer.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The single-image jobs, the host's gallery, camera and crop screen played by the test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Host.MediaImages.class)
public class ImageJobsTest {

    MainActivity activity;
    /**
     * The picked image: 200 x 100, blue with a red top-left quarter.
     */
    Uri photo;

    @Before
    public void start() throws Exception {
        Host.registerMedia();
        // FileProvider keeps the roots of the first test that used it, and each test has its own storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        photo = Host.galleryImage("photo", 200, 100);
        activity = Host.start(new Intent(Intent.ACTION_MAIN));
    }

    /** The user picks the photo in the gallery. */
    void pick(String control) {
        click(activity, control);
        // The gallery request is read off the shadow's queue and answered with the photo's Uri.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Code 110 marks a single gallery pick.
        assertEquals(110, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Loading is done in the background, so the preview is waited for.
        waitFor(() -> imageOf(activity) != null);
    }

    Bitmap shown() {
        // The preview's drawable exposes its bitmap through IBitmapDrawable, so its pixels and
        // size can be read.
        return ((IBitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    static File[] files(File dir) {
        File[] files = dir.listFiles();
        // A missing folder counts as empty rather than null, so length checks work before the
        // first save.
        return files == null ? new File[0] : files;
    }

    void choose(int preset) {
        activity.findViewById(R.id.resize_btn).performClick();
        clickIn(dialog(), preset);
    }

    @Test
    public void pickedImageShowsAndCropStartsWithIt() {
        pick("Tap here to choose an image");
        activity.findViewById(R.id.crop_btn).performClick();
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        // The crop screen gets the same Uri that was picked.
        assertEquals(photo, crop.intent.getParcelableExtra("crop_source_uri"));
    }

    @Test
    public void cropWithoutImageSaysSelectImage() {
        activity.findViewById(R.id.crop_btn).performClick();
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());
        // Without an image nothing is started; only a toast is shown.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cameraAsksForPermissionThenShowsThePhoto() throws Exception {
        click(activity, "Camera");
        // Without the permission, Camera asks for CAMERA with request code 100.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The capture must not start before the permission is granted.
        assertFalse(started != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.getAction()));
        shadowOf(activity).clearNextStartedActivities();

        // one external storage, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the permission granted, the same click starts the capture for a result.
        click(activity, "Camera");
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app writes its photo where it was told
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Host.writeImage(activity.getContentResolver().openOutputStream(output), 120, 80);
        // The result has no data intent, so the app must read the photo from the output Uri it
        // gave.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitFor(() -> imageOf(activity) != null);
    }

    /** The chooser hands on a content Uri that a receiving app may read, holding the file. */
    void assertSharedAs(File shared) throws Exception {
        // Share wraps a SEND intent in a chooser; the inner intent carries the stream.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The read grant lets the receiving app open the content Uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading the whole stream through the resolver must give as many bytes as the file has.
        assertEquals(shared.length(), activity.getContentResolver().openInputStream(stream).readAllBytes().length);
    }

    @Test
    public void shareBeforeAndAfterASaveWritesTheChosenSize() throws Exception {
        // one external storage, as on a device
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        pick("Gallery");
        choose(R.id.p720);
        // Before any save, sharing writes the resized image into Pictures/ImageResizer.
        click(activity, "Share");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageResizer");
        assertEquals(1, files(dir).length);
        File shared = files(dir)[0];
        // The 200 x 100 photo shared at 1280 x 720, the 720 preset's size.
        assertEquals(1280, size(shared)[0]);
        assertEquals(720, size(shared)[1]);
        assertSharedAs(shared);

        // after a save, the share goes where the save went
        pick("Gallery");
        click(activity, "Save");
        pick("Gallery");
        // Drops earlier started screens so the next one read is the chooser.
        shadowOf(activity).clearNextStartedActivities();
        click(activity, "Share");
        // Saves go to the app's private ImageResizer folder; the share adds a second file there.
        File[] saved = files(activity.getDir("ImageResizer", 0));
        assertEquals(2, saved.length);
        Arrays.sort(saved);
        // Sorted by name, the shared file is expected to be the later one.
        assertSharedAs(saved[1]);
    }

    @Test
    public void refusedCustomSizeIsNotSaved() {
        pick("Gallery");
        activity.findViewById(R.id.resize_btn).performClick();
        AlertDialog sizes = dialog();
        // The size dialog is given 800 x 99 and done is pressed; the cancel that follows closes
        // it.
        enterSize(sizes, "800", "99", R.id.done_btn);
        sizes.cancel();
        // The label keeps the default preset, so the entered pair was not taken.
        assertEquals("Facebook Profile Size", ((TextView) activity.findViewById(R.id.image_dimension_display_et)).getText().toString());
        click(activity, "Save");
        File saved = new File(shadowOf(activity).getNextStartedActivity().getStringExtra("imagePath"));
        // The save uses the default 1000 x 1000, not 800 x 99.
        assertEquals(1000, size(saved)[0]);
        assertEquals(1000, size(saved)[1]);
    }

    @Test
    public void shareWithoutImageSaysSelectImage() {
        click(activity, "Share");
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lowerQualityWritesASmallerJpeg() throws Exception {
        pick("Gallery");
        // First save at the default quality, then again at 50.
        click(activity, "Save");
        click(activity, "Quality");
        clickIn(dialog(), R.id.b50);
        click(activity, "Save");
        File[] saved = files(activity.getDir("ImageResizer", 0));
        assertEquals(2, saved.length);
        Arrays.sort(saved);
        for (File file : saved) {
            assertEquals(1000, size(file)[0]);
            assertEquals(1000, size(file)[1]);
            FileInputStream in = new FileInputStream(file);
            // 0xFF 0xD8 opens every JPEG file, so both saves are JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
            in.close();
        }
        // Same size, lower quality: the second file must be smaller.
        assertTrue(saved[1].length() < saved[0].length());
    }

    @Test
    public void saveOpensTheResultScreen() {
        pick("Gallery");
        choose(R.id.p720);
        click(activity, "Save");
        // Save starts the result screen and passes the saved file's path.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), intent.getComponent().getClassName());
        File saved = new File(intent.getStringExtra("imagePath"));
        assertTrue(saved.exists());

        // The result screen is built from that intent, as the system would.
        Main2Activity result = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        assertEquals("1280 x 720 (PC)", ((TextView) result.findViewById(R.id.result_type_txt)).getText().toString());
        // The default quality is passed as "100" and shown as "100 %".
        assertEquals("100 %", ((TextView) result.findViewById(R.id.result_compress_txt)).getText().toString());
        ImageView image = (ImageView) result.findViewById(R.id.result_image);
        waitFor(() -> image.getDrawable() != null);

        // the last saved image is the one that "Saved" opens
        click(activity, "Saved");
        assertEquals(saved.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("imagePath"));
    }

    /** Whether the red quarter of the shown image is at the given corner. */
    void assertRedAt(boolean left, boolean top) {
        Bitmap bitmap = shown();
        // Samples 5 px in from the chosen corner: for 200 x 100 the bottom right is (195, 95).
        int x = left ? 5 : bitmap.getWidth() - 5;
        int y = top ? 5 : bitmap.getHeight() - 5;
        assertEquals(Color.RED, bitmap.getPixel(x, y));
    }

    @Test
    public void editTurnsFlipsAndRefits() {
        pick("Gallery");
        click(activity, "Edit");
        // A left turn makes the bitmap 100 x 200 and moves the red quarter to the bottom left.
        click(activity, "Left");
        assertEquals(100, shown().getWidth());
        assertEquals(200, shown().getHeight());
        assertRedAt(true, false);
        // Turning right undoes it: 200 wide again, red top left.
        click(activity, "Right");
        assertEquals(200, shown().getWidth());
        assertRedAt(true, true);
        // A horizontal flip moves the red quarter to the right.
        click(activity, "Flip H");
        assertRedAt(false, true);
        click(activity, "Flip V");
        assertRedAt(true, false);

        click(activity, "Center");
        waitFor(() -> imageOf(activity) != null);
        // The 200 x 100 image fitted into the 270 x 270 box scales by 1.35 to 270 x 135.
        assertEquals(135, imageOf(activity).getIntrinsicHeight());
        // centre crop fills the 270 x 270 box
        click(activity, "Fill");
        waitFor(() -> imageOf(activity) != null);
        assertEquals(270, imageOf(activity).getIntrinsicHeight());
    }

    @Test
    public void resetEmptiesPreviewAndBox() {
        pick("Gallery");
        choose(R.id.p720);
        click(activity, "Reset");
        // Reset clears the preview.
        assertNull(imageOf(activity));
        View box = activity.findViewById(R.id.ll2);
        // The 720 preset had changed the box; reset puts it back to 270 x 270.
        assertEquals(270, box.getLayoutParams().width);
        assertEquals(270, box.getLayoutParams().height);
        click(activity, "Save");
        // With no image, Save only says to select one.
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // One event with the same down and event time and no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cropReplacesThePreviewWithTheMarkedPart() {
        pick("Gallery");
        activity.findViewById(R.id.crop_btn).performClick();
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The real crop screen is built from the intent the app sent.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        View view = cropper.getWindow().getDecorView().findViewWithTag("crop_view");
        // the 200 x 100 image fitted into the view, from its left edge: bitmap x = x / scale
        float scale = Math.min(view.getWidth() / 200f, view.getHeight() / 100f);
        // The fitted image is centred vertically, so its top edge lies this far down the view.
        float top = (view.getHeight() - 100 * scale) / 2;
        // Dragging from bitmap point (20, 10) to (80, 50) marks a part 80 − 20 = 60 wide and 50 −
        // 10 = 40 high.
        touch(view, MotionEvent.ACTION_DOWN, 20 * scale, top + 10 * scale);
        touch(view, MotionEvent.ACTION_MOVE, 80 * scale, top + 50 * scale);
        touch(view, MotionEvent.ACTION_UP, 80 * scale, top + 50 * scale);
        cropper.getWindow().getDecorView().findViewWithTag("crop_button").performClick();
        // Pressing the crop button finishes the cropper with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        Drawable before = imageOf(activity);
        // The cropper's result intent is handed back to MainActivity under the crop request.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // Waits for a drawable other than the old one, since the old one is not null either.
        waitFor(() -> imageOf(activity) != before && imageOf(activity) != null);
        Drawable cropped = imageOf(activity);
        assertEquals(60, cropped.getIntrinsicWidth());
        assertEquals(40, cropped.getIntrinsicHeight());
    }

    static View wheel(AlertDialog dialog) {
        return dialog.findViewById(R.id.color_picker_view);
    }

    @Test
    public void colourPickerSetsTheBackgroundOrTransparent() {
        pick("Gallery");
        click(activity, "Edit");
        click(activity, "Colour");
        AlertDialog dialog = dialog();
        float cx = wheel(dialog).getWidth() / 2f;
        float cy = wheel(dialog).getHeight() / 2f;
        // right of the centre by half the radius: hue 0, saturation 0.5
        touch(wheel(dialog), MotionEvent.ACTION_DOWN, cx + cx / 2, cy);
        touch(wheel(dialog), MotionEvent.ACTION_UP, cx + cx / 2, cy);
        clickIn(dialog, R.id.ok_btn);
        // The colour the touch should give, at full value.
        int picked = Color.HSVToColor(new float[]{0f, 0.5f, 1f});
        View box = activity.findViewById(R.id.ll2);
        // Done applies the picked colour to the box behind the image.
        assertEquals(picked, ((ColorDrawable) box.getBackground()).getColor());
        // done without picking keeps the colour
        click(activity, "Colour");
        clickIn(dialog(), R.id.ok_btn);
        assertEquals(picked, ((ColorDrawable) box.getBackground()).getColor());

        click(activity, "Clear");
        // Clear sets the box to 0, fully transparent.
        assertEquals(0, ((ColorDrawable) box.getBackground()).getColor());

        click(activity, "Colour");
        dialog = dialog();
        // A touch above the centre picks some colour, but the transparent box overrides it.
        touch(wheel(dialog), MotionEvent.ACTION_DOWN, cx, cy / 2);
        ((CheckBox) dialog.findViewById(R.id.transparent_checkbox)).performClick();
        clickIn(dialog, R.id.ok_btn);
        // With transparent checked, the box is 0 whatever colour was touched.
        assertEquals(0, ((ColorDrawable) box.getBackground()).getColor());
    }
}
