/*
 * Drives batch mode under Robolectric: three generated gallery images reach MainActivity either as
 * intent extras or through an in-app multi-pick, a size preset and a folder name are chosen, and
 * the test checks the written files, the progress reported per image, the toast and the gallery
 * screen started afterwards. Helpers share the activity, a progress list filled by a listener on
 * the circle view, and the image Uris made before each test. Folder-name checks and the back-press
 * question during a run are covered too.
 */
package org.ixdavia.imageresizer;

import static org.ixdavia.imageresizer.Host.click;
import static org.ixdavia.imageresizer.Host.clickIn;
import static org.ixdavia.imageresizer.Host.dialog;
import static org.ixdavia.imageresizer.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Batch mode: several images saved at one size into Pictures/ImageResizer/<folder>. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchTest {

    MainActivity activity;
    /**
     * One entry per progress update of the circle view, in order; a full run of three images gives
     * 1, 2, 3.
     */
    List<Float> progress = new ArrayList<>();
    ArrayList<String> images = new ArrayList<>();

    @Before
    public void images() throws Exception {
        Host.registerMedia();
        // Sizes 310 x 200, 320 x 200 and 330 x 200, so the preset alone decides the output size.
        for (int i = 1; i <= 3; i++) {
            images.add(Host.galleryImage("image" + i, 300 + i * 10, 200).toString());
        }
    }

    /** Started from another app with three images. */
    void startWithThree() {
        // The batch flag and list plus a first imageUri for the preview, as a sharing app would
        // send them.
        activity = Host.start(new Intent(Intent.ACTION_MAIN)
                .putExtra("batch", true)
                .putStringArrayListExtra("uriArray", images)
                .putExtra("imageUri", images.get(0)));
        waitFor(() -> Host.imageOf(activity) != null);
    }

    /** Chooses a size and saves into the named folder. */
    void saveInto(int preset, String folder) {
        ((CircleProgressView) activity.findViewById(R.id.circleView)).setOnProgressChangedListener(
                new CircleProgressView.OnProgressChangedListener() {
                    @Override
                    public void onProgressChanged(float value) {
                        // Records every value so the test can check both count and order of
                        // updates.
                        progress.add(value);
                    }
                });
        // Opens the size dialog; the preset button then sets one size for all images.
        activity.findViewById(R.id.resize_btn).performClick();
        clickIn(dialog(), preset);
        click(activity, "Save");
        // Save in batch mode opens a dialog for the folder name instead of saving at once.
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.folder_name_et)).setText(folder);
        clickIn(dialog, R.id.done_btn);
    }

    /**
     * Waits for the run to start its next screen, then takes that intent off the queue so later
     * calls see only newer ones.
     */
    Intent gallery() {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Carries multiple picked images the way a multi-select gallery returns them.
     */
    static Intent clipped(ClipData clip) {
        Intent intent = new Intent();
        intent.setClipData(clip);
        return intent;
    }

    static File folder(String name) {
        // Pictures/ImageResizer/<name>, the same place GalleryViewActivity reads from.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageResizer/" + name);
    }

    /**
     * Every file in the folder must decode to the given width and height, and there must be
     * exactly count files.
     */
    static void assertSaved(String name, int count, int width, int height) {
        File[] files = folder(name).listFiles();
        assertEquals(count, files.length);
        for (File file : files) {
            assertEquals(width, Host.size(file)[0]);
            assertEquals(height, Host.size(file)[1]);
        }
    }

    @Test
    public void batchFromIntentSavesEveryImageAndOpensTheFolder() {
        startWithThree();
        saveInto(R.id.p720, "trip");
        Intent gallery = gallery();
        // 1280 x 720 from inputs of about 300 x 200 shows each image is resized to the preset, not
        // scaled by its own shape.
        assertSaved("trip", 3, 1280, 720);
        assertEquals(List.of(1f, 2f, 3f), progress);
        assertTrue(ShadowToast.showedToast("All Pictures Resized"));
        assertTrue(activity.isFinishing());

        assertEquals(GalleryViewActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("trip", gallery.getStringExtra("folder"));
        // Builds the gallery screen from the very intent the batch started, as the system would.
        GalleryViewActivity view = Robolectric.buildActivity(GalleryViewActivity.class, gallery).setup().get();
        assertEquals("trip", ((TextView) view.findViewById(R.id.folder_name_txt)).getText().toString());
        LinearLayout shown = (LinearLayout) view.findViewById(R.id.gallery_layout);
        assertEquals(3, shown.getChildCount());
        // Glide fills rows in the background, so the last row is waited for rather than read at
        // once.
        waitFor(() -> ((ImageView) shown.getChildAt(2)).getDrawable() != null);
    }

    @Test
    public void batchPickedInTheAppSavesEachImage() {
        activity = Host.start(new Intent(Intent.ACTION_MAIN));
        click(activity, "Batch");
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Code 714 marks the in-app batch pick.
        assertEquals(714, pick.requestCode);
        // Only the second and third images are picked, so two files are expected.
        ClipData picked = ClipData.newRawUri("", Uri.parse(images.get(1)));
        picked.addItem(new ClipData.Item(Uri.parse(images.get(2))));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, clipped(picked));
        // Drops the pick request so gallery() later sees the folder screen and not this.
        shadowOf(activity).clearNextStartedActivities();
        waitFor(() -> Host.imageOf(activity) != null);

        saveInto(R.id.m720, "pair");
        gallery();
        // The m720 preset gives the turned size, 720 wide and 1280 high.
        assertSaved("pair", 2, 720, 1280);
    }

    @Test
    public void folderDialogRefusesEmptyAndExistingNames() {
        startWithThree();
        // The folder exists beforehand, so the second name tried below clashes.
        assertTrue(folder("trip").mkdirs());
        click(activity, "Save");
        AlertDialog dialog = dialog();
        EditText name = (EditText) dialog.findViewById(R.id.folder_name_et);
        // Pressing done with the field empty must set an error, not start the run.
        clickIn(dialog, R.id.done_btn);
        assertEquals("Enter Valid Name", name.getError().toString());
        name.setText("trip");
        clickIn(dialog, R.id.done_btn);
        assertEquals("Folder Already Exists", name.getError().toString());
        assertTrue(dialog.isShowing());
        clickIn(dialog, R.id.cancel_btn);
        assertFalse(dialog.isShowing());
        // Cancel leaves the pre-made folder empty: nothing was written.
        assertEquals(0, folder("trip").list().length);
    }

    @Test
    public void backDuringBatchAsksThenResumesOrLeaves() {
        startWithThree();
        saveInto(R.id.p720, "trip");
        activity.onBackPressed();
        // the run stops while the question is open
        Host.waitFor(() -> progress.size() == 1);
        AlertDialog question = dialog();
        assertTrue(question.isShowing());
        // Answering no goes on with the run, and all three images are still saved.
        clickIn(question, R.id.no_btn);
        gallery();
        assertSaved("trip", 3, 1280, 720);

        // A fresh activity, so the second half starts from a clean run.
        startWithThree();
        saveInto(R.id.p720, "leave");
        // Clicking the on-screen Back control must raise the same question.
        click(activity, "Back");
        clickIn(dialog(), R.id.yes_btn);
        assertTrue(activity.isFinishing());
    }
}
