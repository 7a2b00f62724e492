/*
 * Shows the last saved image with two labels, all taken from the starting intent: the image path,
 * a size label and a compression percentage. Any of the three may be missing, so each use checks
 * for null or tolerates it.
 */
package org.ixdavia.imageresizer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class Main2Activity extends AppCompatActivity {

    ImageView imageView;
    TextView type_txt;
    TextView compress_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        imageView = (ImageView) findViewById(R.id.result_image);
        type_txt = (TextView) findViewById(R.id.result_type_txt);
        compress_txt = (TextView) findViewById(R.id.result_compress_txt);

        // The last saved image, its size label and its compression. openMyGallery passes only the
        // path, which is null until something was saved.
        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("imagePath");
        String type = intent.getStringExtra("type");
        String compress = intent.getStringExtra("compress");
        // Without a path, for example before anything was saved, the image view stays empty.
        if (imagePath != null) {
            Glide.with(this).load(imagePath)
                    .fitCenter()
                    .into(imageView);
        }
        type_txt.setText(type);
        if (compress != null) {
            // The percentage arrives as bare digits, so "100" is shown as "100 %".
            compress_txt.setText(compress + " %");
        }
    }
}
