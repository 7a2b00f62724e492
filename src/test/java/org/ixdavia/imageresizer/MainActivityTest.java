/*
 * Drives MainActivity under Robolectric and checks what the user sees: labels, the preview box
 * size, the size, own-size and quality dialogs, toasts, which controls are visible in each mode,
 * and which activities get started. Each test begins with the fresh, image-less activity made in
 * start(). Tests that need a loaded picture swap it for one started from a gallery image. The
 * expected box sizes follow the rule the test comments trace: the chosen size is halved, then
 * shrunk to fit the bounds at the same aspect ratio, with fractions cut off.
 */
package org.ixdavia.imageresizer;

import static org.ixdavia.imageresizer.Host.click;
import static org.ixdavia.imageresizer.Host.clickIn;
import static org.ixdavia.imageresizer.Host.dialog;
import static org.ixdavia.imageresizer.Host.enterSize;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The editor's screen and dialogs, on Robolectric's default 320 x 470 px screen at density 1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * The activity under test; start() sets it before each test, and the image tests replace it
     * with one that has a picture.
     */
    MainActivity activity;

    @Before
    public void start() {
        Host.registerMedia();
        // A plain launch intent with no image, so the screen shows its default labels and size.
        activity = Host.start(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Casts the found view to TextView, so the id must belong to a TextView or the test fails with
     * a ClassCastException.
     */
    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The preview box's width and height. */
    int[] box() {
        View box = activity.findViewById(R.id.ll2);
        // Reads the layout params rather than the measured size, so the values the activity set in
        // code are checked without waiting for a layout pass.
        return new int[]{box.getLayoutParams().width, box.getLayoutParams().height};
    }

    @Test
    public void launchShowsLabelsSizesTheBoxAndAsksForStorage() {
        assertEquals("Facebook Profile Size", text(R.id.image_dimension_display_et));
        assertEquals("100 %", text(R.id.image_compress_txt));
        // 1000 x 1000 halves to 500 x 500, past the bounds (470 - 300, 320 - 50): a square of 270
        assertArrayEquals(new int[]{270, 270}, box());
        // The launch itself asks for write-storage permission, with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }

    @Test
    public void presetSetsLabelAndCappedBox() {
        activity.findViewById(R.id.resize_btn).performClick();
        AlertDialog dialog = dialog();
        // Picking a preset closes the size dialog straight away, with no confirm step.
        clickIn(dialog, R.id.p720);
        assertFalse(dialog.isShowing());
        assertEquals("1280 x 720 (PC)", text(R.id.image_dimension_display_et));
        // 640 x 360 is too wide: width 270, height 360 / (640 / 270)
        assertArrayEquals(new int[]{270, 151}, box());
    }

    @Test
    public void customSizeRefusesOutOfRangeAndTakesValid() {
        activity.findViewById(R.id.resize_btn).performClick();
        AlertDialog dialog = dialog();
        enterSize(dialog, "", "600", R.id.done_btn);
        assertEquals("Enter size", ShadowToast.getTextOfLatestToast());
        enterSize(dialog, "3001", "600", R.id.done_btn);
        assertEquals("Maximum limit is 3000", ShadowToast.getTextOfLatestToast());
        enterSize(dialog, "800", "99", R.id.done_btn);
        assertEquals("Minimum limit is 100", ShadowToast.getTextOfLatestToast());
        // After three refused entries the dialog is still open, so a refused size leaves it up for
        // another try.
        assertTrue(dialog.isShowing());
        enterSize(dialog, "800", "600", R.id.done_btn);
        assertFalse(dialog.isShowing());
        assertEquals("800 x 600 (Custom)", text(R.id.image_dimension_display_et));
        // 800 x 600 halves to 400 x 300, which is too wide, so the width is 270 and the height is
        // 300 / (400 / 270) = 202.5, cut to 202.
        assertArrayEquals(new int[]{270, 202}, box());
    }

    @Test
    public void ownSizeDialogTakesSizeOrCancels() {
        activity.findViewById(R.id.resize_btn).performClick();
        AlertDialog sizes = dialog();
        // Choosing own size closes the size dialog and opens a second one, which dialog() then
        // returns as the newest.
        clickIn(sizes, R.id.own);
        assertFalse(sizes.isShowing());
        AlertDialog own = dialog();
        // The own-size dialog enforces the same lower limit as the custom fields.
        enterSize(own, "50", "300", R.id.ok_btn);
        assertEquals("Minimum limit is 100", ShadowToast.getTextOfLatestToast());
        enterSize(own, "300", "200", R.id.ok_btn);
        assertFalse(own.isShowing());
        assertEquals("300 x 200 (Custom)", text(R.id.image_dimension_display_et));
        // 150 x 100 fits the bounds as it is
        assertArrayEquals(new int[]{150, 100}, box());

        activity.findViewById(R.id.resize_btn).performClick();
        clickIn(dialog(), R.id.own);
        AlertDialog cancelled = dialog();
        // Cancel closes the dialog without touching the label, which keeps the earlier 300 x 200.
        clickIn(cancelled, R.id.cancel_btn);
        assertFalse(cancelled.isShowing());
        assertEquals("300 x 200 (Custom)", text(R.id.image_dimension_display_et));
    }

    @Test
    public void compressionNeedsAnImage() throws Exception {
        // With no picture loaded, Quality only shows a toast.
        click(activity, "Quality");
        assertEquals("Select image", ShadowToast.getTextOfLatestToast());
        // Picking 50 % in the dialog then leaves the label at 100 %.
        clickIn(dialog(), R.id.b50);
        assertEquals("100 %", text(R.id.image_compress_txt));

        // Replaces the activity with one holding a 200 x 100 picture, after which the same choice
        // is applied.
        activity = Host.startWith(Host.galleryImage("photo", 200, 100));
        click(activity, "Quality");
        AlertDialog dialog = dialog();
        clickIn(dialog, R.id.b50);
        assertFalse(dialog.isShowing());
        assertEquals("50 %", text(R.id.image_compress_txt));
    }

    @Test
    public void editModeShowsAndHidesItsControls() throws Exception {
        activity = Host.startWith(Host.galleryImage("photo", 200, 100));
        // Edit mode swaps the menu and the save button for the scale-type controls, and Done swaps
        // them back.
        click(activity, "Edit");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scale_type_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.save_btn).getVisibility());
        click(activity, "Done");
        assertEquals(View.GONE, activity.findViewById(R.id.scale_type_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save_btn).getVisibility());
    }

    @Test
    public void toolbarOpensAndCloses() {
        // The Close view is looked up once; isShown() also depends on its parents' visibility, so
        // it follows the toolbar opening and closing.
        View close = Host.find(activity.getWindow().getDecorView(), "Close");
        assertFalse(close.isShown());
        click(activity, "More");
        assertTrue(close.isShown());
        click(activity, "Close");
        assertFalse(close.isShown());
        click(activity, "More");
        // Back with the toolbar open only closes the toolbar; the activity keeps running.
        activity.onBackPressed();
        assertFalse(close.isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAfterToolbarBringsMainControlsBackThenLeaves() throws Exception {
        activity = Host.startWith(Host.galleryImage("photo", 200, 100));
        click(activity, "Edit");
        click(activity, "More");
        // One back press closes the toolbar and also leaves edit mode; only the Back button that
        // follows finishes the activity.
        activity.onBackPressed();
        assertFalse(Host.find(activity.getWindow().getDecorView(), "Close").isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menu_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scale_type_layout).getVisibility());
        assertFalse(activity.isFinishing());
        click(activity, "Back");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideOpensWelcomeWhichOpensTheEditor() {
        click(activity, "Guide");
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), guide.getComponent().getClassName());
        // The editor finishes itself as it starts the welcome screen.
        assertTrue(activity.isFinishing());

        // Builds the welcome activity from the captured intent, so its Start button can be checked
        // to lead back to the editor.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
        click(welcome, "Start");
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastSavedOpensBeforeAnySave() {
        click(activity, "Saved");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Before any save, the intent carries no imagePath.
        assertNull(intent.getStringExtra("imagePath"));
        Main2Activity result = Robolectric.buildActivity(Main2Activity.class, intent).setup().get();
        // Even without an imagePath, the result screen stays open.
        assertFalse(result.isFinishing());
    }
}
