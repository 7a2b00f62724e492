/*
 * Renders MainActivity headlessly into target/screen.png and prints its size and quality labels,
 * optionally with a picture file named by the image system property. The property becomes a file
 * URI in the imageUri extra. The test then runs the main looper until the preview holds a drawable
 * or the wait runs out, draws the decor view into a bitmap of its laid-out size, and writes it as
 * a PNG.
 */
package org.ixdavia.imageresizer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: mvn -q test -Dtest=RunApp [-Dimage=file]. Draws MainActivity into target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String image = System.getProperty("image");
        if (image != null && !image.isEmpty()) {
            intent.putExtra("imageUri", Uri.fromFile(new File(image).getAbsoluteFile()).toString());
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ImageView preview = (ImageView) activity.findViewById(R.id.image);
        // Glide loads on its own threads and posts the image to the main looper.
        for (int i = 0; i < 100 && image != null && preview.getDrawable() == null; i++) {
            // The wait is at most 100 rounds of 50 ms, about 5 seconds, after which whatever is
            // there gets drawn.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs any work posted after the final check, and is the only run when no
        // image was given.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, so the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(((TextView) activity.findViewById(R.id.image_dimension_display_et)).getText());
        System.out.println(((TextView) activity.findViewById(R.id.image_compress_txt)).getText());
    }
}
