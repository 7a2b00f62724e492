/*
 * Lists the folder that a batch run wrote under the public Pictures directory and shows each file
 * in it as a fixed-height row, in file-name order. The folder name comes in as the "folder" extra
 * and is also shown as the screen's title text. Each row is an ImageView added to the layout first
 * and then filled by Glide in the background, so rows exist before their pictures arrive.
 */
package org.ixdavia.imageresizer;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;

public class GalleryViewActivity extends AppCompatActivity {

    LinearLayout gallery_layout;
    TextView folder_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        gallery_layout = (LinearLayout) findViewById(R.id.gallery_layout);
        folder_txt = (TextView) findViewById(R.id.folder_name_txt);

        // The folder that a batch has just written: Pictures/ImageResizer/<folder>
        String folder = getIntent().getStringExtra("folder");
        folder_txt.setText(folder);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageResizer" + File.separator + folder);
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or cannot be read; the screen then shows
        // only the folder name.
        if (files == null) {
            return;
        }
        // File ordering compares path names, so images appear sorted by name.
        Arrays.sort(files);
        // 200 dp in pixels: at density 2.0 each row is 400 px high.
        int size = (int) (200 * getResources().getDisplayMetrics().density);
        for (File file : files) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
            gallery_layout.addView(imageView);
            // fitCenter scales the whole image inside the full-width row without cropping it.
            Glide.with(this).load(file)
                    .fitCenter()
                    .into(imageView);
        }
    }
}
