/*
 * Lets the user load one image (from the intent extra, the gallery picker, the camera or the
 * cropper) or a list of images. It sizes an on-screen frame to the aspect of a chosen target size,
 * then saves or shares that frame rendered at exactly the target pixel size. The target is held in
 * the strings heightValue and widthValue, and a non-null path marks a loaded image; save, share
 * and compress need all three, and single-image saves and shares clear them afterwards. Every size
 * change runs the same fit: the target in dp is converted to pixels, halved, and its longer side
 * is clamped to screen limits before the frame's layout params are written. Batch mode chains
 * saveimage and batchImageProcessing: each pass saves the shown image, advances batchcounter on
 * the UI thread, loads the next URI with Glide, and repeats after a delay until batchsize images
 * are done.
 */
package org.ixdavia.imageresizer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.grabner.circleprogress.CircleProgressView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the billing handler so the BillingProcessor built in onCreate can report back to this
 * activity. Its four callbacks are empty, and purchase state is read only through isPurchased when
 * a batch finishes.
 */
public class MainActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    //video capturing properties
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * getOutputMediaFile returns null for this type, because it builds file names only for
     * MEDIA_TYPE_IMAGE.
     */
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Folder under the public Pictures directory that holds camera captures; getOutputMediaFile
     * creates it on demand and also uses this name as its log tag.
     */
    private static final String IMAGE_DIRECTORY_NAME = "Hello Camera";
    /**
     * Must match the authority of a FileProvider declared in the manifest, or getUriForFile
     * throws; it is used both for the camera output URI in cameara and for the file offered in
     * shareimage.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "org.contentarcade.imageresizerclone.provider";
    /**
     * Request code shared by the camera intent and the camera permission prompt in cameara;
     * onActivityResult treats a result with this code as a finished capture.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 200;
    // The Uri of the file that the image will be written to.
    public Uri fileUri;
    //quality variables
    SharedPreferences.Editor editor;
    //this variable contarin image size or image type like (720 x 1080)
    String IMAGE_CONVERTION = "Facebook Square image";
    //folder variables
    File dir;
    /**
     * Holds the last file written by shareimage, or the folder checked by folder_batch_dialog;
     * both reuse it, so its value depends on which of them ran last.
     */
    File file;
    //scale type
    String scale_type = "fit_center";
    //Bitmap
    Bitmap background;
    /**
     * ARGB fill used for the saved canvas in saveimage and for the frame background; 0 is fully
     * transparent, which is the value set by transparent_bacground_click and by a checked
     * transparent box in the colour dialog.
     */
    int background_color = 0;
    /**
     * Colour previewed while the colour dialog is open; it becomes background_color only when that
     * dialog's OK button is pressed.
     */
    int temp_bg_color = 0;
    //quality value seekbar
    TextView compress_et_img;
    //check which task is activated
    //batch = true   // batch processing on
    //batch = false  // batch processing off
    boolean batch = false;
    //this valueable identify when the process of making folder start//folder name dilog will not appear once start
    boolean batch_start = false;
    /**
     * Set while the back-navigation dialog has halted a batch; batchImageProcessing returns at
     * once while it is true, and intrupt_method clears it before resuming.
     */
    boolean intrupt = false;
    //this variable contarin image height of custom (800 x 1200)
    String heightValue;
    //this variable contarin image weight of custom (800 x 1200)
    String widthValue;
    //background color option
    boolean transparent = false;
    //compress value
    int COMPRESSVALUE = 100;
    //path of original image
    String path;
    //image extention
    String imageExtention = ".jpg";
    //arraylist
    ArrayList<Uri> mArrayUri;
    //image counter
    int index = 0;
    //handler
    Handler handlerObject = new Handler();
    //folder name
    String batchFolderName = "";
    // zoomable image view
    ImageViewTouch imageView;
    private BroadcastReceiver receiver;
    /**
     * Batch progress ring; its maximum is the batch size and its value is the one-based number of
     * the image being saved.
     */
    CircleProgressView mCircleView;
    //number of images which is selected by user
    int batchsize = 0, batchcounter = 0;
    /**
     * Plain dialog that onActivityResult dismisses whenever the billing processor does not take a
     * result.
     */
    Dialog dialog;
    //seetings
    boolean save = true;
    //fabtoolbarview
    FABToolbarLayout fabToolbarLayout;
    /**
     * True while the FAB toolbar is treated as open; back navigation closes the toolbar instead of
     * leaving while this is set.
     */
    boolean fab_click = false;
    //this attribute is using for to get the original and updated image URI
    Uri selectedUri;
    /**
     * Frame limits in pixels, computed once in onCreate as screen height minus 300 and screen
     * width minus 50; resetView and saveimage reuse these fields, while the dialog handlers
     * compute their own local copies the same way.
     */
    int maxHeight;
    int pixelHeight;
    /**
     * Layout params of the image frame ll2, shared by onCreate, resetView and saveimage; writing
     * height and width here and passing the object back through setLayoutParams is what resizes
     * the frame.
     */
    ViewGroup.LayoutParams params;
    RelativeLayout layout;
    int maxWidth;
    int pixelWidth;
    //above two line are used to calculate the desired height and width of the layout.
    LinearLayout menu_layout, scale_type_layout;
    TextView image_dimension_display_et;
    //gesture view width and heigh to check
    int view_height;
    int view_with;
    /**
     * String forms of the image URIs in a batch, filled either from the launching intent or from
     * the multi-select picker; batchcounter is the index into this list.
     */
    ArrayList<String> mArrayUriBatch;
    /**
     * Path or URI string of the most recent camera capture or gallery pick.
     */
    String selectedImagePath2;
    BillingProcessor billingProcessor;
    FloatingActionButton mFab;
    /**
     * Assigned first by interstitialAd and again later in onCreate; displayInterstitial works on
     * whichever instance was assigned last.
     */
    private InterstitialAd interstitial;
    Context context;
    /**
     * Source for the cropper and for reading the full bitmap in rotate_btn_click; it is replaced
     * by the intent extra, by every pick and by every crop result.
     */
    Uri imageUri = null;
    ImageButton resize_btn;
    String path_for_compress;

    //rotation           ---------------------------------------------------------------
    int ANGLE = 0;
    /**
     * The two flip toggles are tracked separately, and switching either one off shows the
     * unrotated original again.
     */
    boolean verticalFlip = false;
    boolean horizontalFlip = false;
    /**
     * Full-size bitmap read in rotate_btn_click; every rotate and flip builds from this bitmap, so
     * their outputs do not stack, although ANGLE itself keeps accumulating.
     */
    Bitmap origional_Bitmap;
    //rotation end   --------------------------------------------------------------------

    //backup height and width and image conertion type   ---- for edit image

    String backupHeight = "1000", backupWidth = "1000";

    ImageView share;


    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
    }

    /**
     * Builds the screen in this order: views and labels, an optional batch list from the intent,
     * the image from the imageUri extra, ads and billing, the storage permission request, and
     * finally the first frame size from the default 1000 x 1000 target. The screen limits must be
     * computed before the frame is fitted, and the crop and resize listeners are attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        context = this;
        //array list to get batch image
        mArrayUriBatch = new ArrayList<>();
        // Default save folder Pictures/ImageResizer; saveimage later replaces dir with its own
        // folder, and shareimage then writes there too.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageResizer");
        interstitialAd();
        //fab buton
        mFab = (FloatingActionButton) findViewById(R.id.fabtoolbar_fab);
        fabToolbarLayout = (FABToolbarLayout) findViewById(R.id.fabtoolbar);
        mFab.setVisibility(View.GONE);
        // Shows the toolbar and toggles fab_click, the flag that back navigation checks to decide
        // whether to close the toolbar instead of leaving.
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabToolbarLayout.show();
                if (fab_click) {
                    fab_click = false;
                } else {
                    fab_click = true;
                }
            }
        });

        //cicle progress view(circle progress bar)
        mCircleView = (CircleProgressView) findViewById(R.id.circleView);
        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
                Log.d("Progress:", "Progress Changed: " + value);
            }
        });
        //text view to show dimensions and compression
        image_dimension_display_et = (TextView) findViewById(R.id.image_dimension_display_et);
        //compression percentage
        compress_et_img = (TextView) findViewById(R.id.image_compress_txt);
        //set values to the textviews
        image_dimension_display_et.setText("Facebook Profile Size");
        compress_et_img.setText("100 %");


        Intent intent = getIntent();
        String imageUriString = intent.getStringExtra("imageUri");
        // Batch mode starts here only when the launching intent sets batch and its uriArray list
        // holds at least two entries; a one-entry list leaves batch false and the ring
        // unconfigured.
        if (intent.getBooleanExtra("batch", false)){
            getIntent().hasExtra("uriArray");
            mArrayUriBatch = getIntent().getStringArrayListExtra("uriArray");
            if (mArrayUriBatch.size() > 1){
                batch = true;
                batchsize = mArrayUriBatch.size();
                // The ring counts images, so its maximum is the list size and the values shown run
                // from 1 to batchsize.
                mCircleView.setMaxValue(batchsize);
                mCircleView.setMinValueAllowed(0);
                mCircleView.setShowTextWhileSpinning(true);
                mCircleView.setText("Loading...");
            }
        }
        //imageview to load image
        imageView = (ImageViewTouch) findViewById(R.id.image);
        //menu buttons only to handle centre and centre crop button
        menu_layout = (LinearLayout) findViewById(R.id.menu_layout);
        scale_type_layout = (LinearLayout) findViewById(R.id.scale_type_layout);
        //image from galery or frm camera can load to imageview through a string which contains uri of that image
        if (imageUriString != null) {
            path = imageUriString;
            imageUri = Uri.parse(imageUriString);
            // The signature is the current time, so each load gets a new cache key and never
            // reuses a bitmap cached earlier for the same path, for example before a crop rewrote
            // the file.
            Glide.with(this).load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.IMMEDIATE)
                    .fitCenter()
                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                    .into(imageView);
        }
        //interstitial add
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.intersetial_add_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        //array list to get batch image uri
        mArrayUri = new ArrayList<>();
        //purchased billingProcess variable
        billingProcessor = new BillingProcessor(MainActivity.this, getResources().getString(R.string.license_key), this);
        dialog = new Dialog(this);
        //by default height and with
        heightValue = "1000";
        widthValue = "1000";
        //quality sharedpreferences
        editor = getSharedPreferences("quality", MODE_PRIVATE).edit();
        //layout which contain imageview
        layout = (RelativeLayout) findViewById(R.id.ll2);
        //image layout parameters set to the min height and widht
        params = layout.getLayoutParams();

        // Request code 1 is answered in onRequestPermissionsResult, which only shows a toast when
        // the permission is denied.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Example: on a 1080 x 1920 screen, maxHeight is 1620 and maxWidth is 1030.
        maxHeight = (metrics.heightPixels) - 300;
        maxWidth = (metrics.widthPixels) - 50;


        // Converting heightValue and weightValue to pixel
        Resources resources = getApplicationContext().getResources();

        try {
            // applyDimension with COMPLEX_UNIT_DIP multiplies by the display density, so at
            // density 2 the default 1000 becomes 2000 pixels.
            pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
            pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

        } catch (NumberFormatException e) {
            pixelHeight = 1000;
            pixelWidth = 1000;
            Toast.makeText(MainActivity.this, "Exception " + e, Toast.LENGTH_SHORT).show();
        }


        // The frame is half the target's pixel size; at density 2 a 1000 dp target gives a
        // 1000-pixel frame, which fits inside 1030 x 1620 without clamping.
        int height = pixelHeight / 2;
        int width = pixelWidth / 2;

        // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
        if (height > maxHeight || width > maxWidth) {
            if (width > height) {
                int ogwidth = maxWidth;

                // fa is how many times the width exceeds its limit, and dividing the height by fa
                // keeps the aspect. For a half-size 1280 x 720 frame with maxWidth 1030, fa is
                // about 1.243 and the height becomes 579.
                float fa = (float) width / (float) ogwidth;
                float factor = height / fa;

                width = ogwidth;
                height = (int) factor;

            } else if (height > width) {
                int ogheight = maxHeight;

                float fa = (float) height / (float) ogheight;
                float factor = width / fa;

                height = ogheight;
                width = (int) factor;
            } else {
                // A square target takes maxWidth for both sides, so the frame stays square
                // whatever maxHeight is.
                height = maxWidth;
                width = maxWidth;
            }

        }

        // Adding final resultant height and width value to the layout
        params.height = height;
        params.width = width;
        layout.setLayoutParams(params);

        resize_btn = (ImageButton) findViewById(R.id.resize_btn);

        view_height = imageView.getHeight();
        view_with = imageView.getWidth();

        // Cropping needs a loaded image. The cropper's result comes back to onActivityResult under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, where the frame is refitted and the cropped
        // file becomes path and imageUri.
        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (path == null) {
                    Toast.makeText(MainActivity.this, "Select image", Toast.LENGTH_SHORT).show();
                } else {
                    CropImage.activity(imageUri)
                            .setActivityTitle("Crop Image")
                            .setMultiTouchEnabled(false)
                            .start(MainActivity.this);
                }


            }
        });

        // Opens the size presets; choosing one also resizes the frame.
        resize_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dimensions_dialog();

            }


        });


    }

    /**
     * Shows the size presets. Every preset sets the label text, heightValue, widthValue and both
     * backups, dismisses the dialog, and refits the frame the same way onCreate does; the own
     * button hands off to custom_dimensions_dialog. Mobile presets are portrait with the larger
     * value in heightValue, PC presets are landscape, and both profile presets are 1000 x 1000.
     */
    public void dimensions_dialog() {

        Fonts_Class fc = new Fonts_Class(this);

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.MyDialog);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.resize_sample_dialog_layout, null);

        dialog_builder.setView(view);
        dialog_builder.setCancelable(true);

        Button done_btn = (Button) view.findViewById(R.id.done_btn);

        Button m720 = (Button) view.findViewById(R.id.m720);
        Button p720 = (Button) view.findViewById(R.id.p720);

        Button m1080 = (Button) view.findViewById(R.id.m1080);
        Button p1080 = (Button) view.findViewById(R.id.p1080);

        Button m2k = (Button) view.findViewById(R.id.m2k);
        Button p2k = (Button) view.findViewById(R.id.p2k);

        ImageButton fb = (ImageButton) view.findViewById(R.id.facebook);
        ImageButton insta = (ImageButton) view.findViewById(R.id.insta);
        Button own = (Button) view.findViewById(R.id.own);

        final EditText height_et = (EditText) view.findViewById(R.id.height_et);
        final EditText width_et = (EditText) view.findViewById(R.id.width_et);

        final LinearLayout btns = (LinearLayout) view.findViewById(R.id.custom_layout);
        RelativeLayout done_btn_layout = (RelativeLayout) view.findViewById(R.id.done_btn_layout);

        final AlertDialog dialog = dialog_builder.create();
        dialog.show();
        //ownbutton
        own.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                custom_dimensions_dialog();
                dialog.dismiss();
            }
        });
        //720button
        m720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Labels are written width first, while heightValue holds the larger number here
                // because this preset is portrait.
                IMAGE_CONVERTION = "720 x 1280 (Mobile)";
                image_dimension_display_et.setText(IMAGE_CONVERTION);

                // The backups are what saveimage restores after each batch image, so a preset
                // chosen now survives a batch run.
                heightValue = "1280";
                widthValue = "720";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();

                // The frame is looked up again here with its own screen limits instead of using
                // the params field; both refer to the same view.
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();


                // Worked example at density 2 on a 1080 x 1920 screen: 1280 x 720 dp becomes 2560
                // x 1440 pixels, half is 1280 tall and 720 wide, both inside 1620 and 1030, so the
                // frame becomes 720 x 1280 without clamping.
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;

                Resources resources = getApplicationContext().getResources();


                // Starts at 1000 so the fit below still has a value if parsing fails.
                int pixelHeight = 1000;
                int pixelWidth = 1000;
                // Converting heightValue and weightValue to pixel
                try {
                    pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                } catch (NumberFormatException e) {

                    Toast.makeText(MainActivity.this, "Exception " + e, Toast.LENGTH_SHORT).show();
                }

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);

            }
        });
        //1080button
        m1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At density 2 on 1080 x 1920 the half-size frame is 1080 wide and 1920 tall, over
                // maxHeight 1620, so the height branch gives fa = 1920 / 1620 ≈ 1.185 and a width
                // of 1080 / 1.185 ≈ 911, a 911 x 1620 frame.
                IMAGE_CONVERTION = "1080 x 1920 (Mobile)";
                image_dimension_display_et.setText(IMAGE_CONVERTION);
                heightValue = "1920";
                widthValue = "1080";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;

                Resources resources = getApplicationContext().getResources();


                int pixelHeight = 1000;
                int pixelWidth = 1000;
                // Converting heightValue and weightValue to pixel
                try {
                    pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                } catch (NumberFormatException e) {

                    Toast.makeText(MainActivity.this, "Exception " + e, Toast.LENGTH_SHORT).show();
                }

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);
            }
        });
        //2k button
        m2k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This preset has the same 9:16 aspect as the other mobile presets, so once
                // clamped it gives the same frame: at density 2 on 1080 x 1920 the half-size frame
                // is 1440 x 2560, fa = 2560 / 1620 ≈ 1.580, and the width comes out ≈ 911.
                IMAGE_CONVERTION = "1440 x 2560 (Mobile)";
                image_dimension_display_et.setText(IMAGE_CONVERTION);
                heightValue = "2560";
                widthValue = "1440";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;

                Resources resources = getApplicationContext().getResources();


                int pixelHeight = 1000;
                int pixelWidth = 1000;
                // Converting heightValue and weightValue to pixel
                try {
                    pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                } catch (NumberFormatException e) {

                }

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);
            }
        });
        //p720
        p720.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Landscape preset: the width is the larger value, so the width branch runs once
                // clamping is needed. At density 2 on 1080 x 1920 the half-size frame is 1280 x
                // 720, 1280 is over 1030, fa ≈ 1.243, and the height is 720 / 1.243 ≈ 579, a 1030
                // x 579 frame.
                IMAGE_CONVERTION = "1280 x 720 (PC)";
                image_dimension_display_et.setText(IMAGE_CONVERTION);
                heightValue = "720";
                widthValue = "1280";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();


                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;


                // Converting heightValue and weightValue to pixel
                Resources resources = getApplicationContext().getResources();
                // No try block is needed here, because the size strings were just set to fixed
                // numerals and always parse.
                int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);

            }
        });
        //p1080
        p1080.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At density 2 the half-size frame is 1920 x 1080; fa = 1920 / 1030 ≈ 1.864 and
                // the height becomes 579, the same 1030 x 579 frame as the other 16:9 presets.
                IMAGE_CONVERTION = "1920 x 1080 (PC)";
                image_dimension_display_et.setText(IMAGE_CONVERTION);
                heightValue = "1080";
                widthValue = "1920";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;


                // Converting heightValue and weightValue to pixel
                Resources resources = getApplicationContext().getResources();
                int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);
            }
        });
        //p2k
        p2k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At density 2 the half-size frame is 2560 x 1440; fa ≈ 2.485 and 1440 / 2.485 ≈
                // 579, again a 1030 x 579 frame.
                IMAGE_CONVERTION = "2560 x 1440 (PC)";
                image_dimension_display_et.setText(IMAGE_CONVERTION);
                heightValue = "1440";
                widthValue = "2560";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;


                // Converting heightValue and weightValue to pixel
                Resources resources = getApplicationContext().getResources();
                int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);
            }
        });
        //fb button
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Square 1000 x 1000 target; at density 2 the half-size frame is 1000 x 1000,
                // inside both limits, so it is used unchanged.
                IMAGE_CONVERTION = "Facebook Profile Size";
                image_dimension_display_et.setText(IMAGE_CONVERTION);
                heightValue = "1000";
                widthValue = "1000";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;


                // Converting heightValue and weightValue to pixel
                Resources resources = getApplicationContext().getResources();
                int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);

            }
        });
        //insta_btn
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same size as the other profile preset; only the label differs, and that label is
                // what Main2Activity receives as type after a single save.
                IMAGE_CONVERTION = "Instagram Profile Size";
                image_dimension_display_et.setText(IMAGE_CONVERTION);
                heightValue = "1000";
                widthValue = "1000";
                backupHeight = heightValue;
                backupWidth = widthValue;
                dialog.dismiss();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;


                // Converting heightValue and weightValue to pixel
                Resources resources = getApplicationContext().getResources();
                int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;
                    }

                }

                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);
            }
        });
        //done_btn
        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String heightText = height_et.getText().toString();
                String widthText = width_et.getText().toString();

                // Custom sizes must be between 100 and 3000 on both sides. Empty fields are
                // rejected before parsing. Only a size in range replaces the label and the size.
                if (heightText.isEmpty() || widthText.isEmpty()) {
                    height_et.setError("Enter Height");
                    width_et.setError("Enter Width");
                    Toast.makeText(MainActivity.this, "Enter size", Toast.LENGTH_SHORT).show();
                } else {
                    //check the limit
                    if (Integer.parseInt(heightText) > 3000 || Integer.parseInt(widthText) > 3000) {
                        Toast.makeText(MainActivity.this, "Maximum limit is 3000", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(heightText) < 100 || Integer.parseInt(widthText) < 100) {
                        Toast.makeText(MainActivity.this, "Minimum limit is 100", Toast.LENGTH_SHORT).show();
                    } else {
                        // The label uses width x height order like the presets. Example: height
                        // 500 and width 2000 give "2000 x 500 (Custom)"; at density 2 the
                        // half-size frame is 2000 x 500, over 1030, so fa ≈ 1.942 and the frame
                        // becomes 1030 x 257.
                        IMAGE_CONVERTION = widthText + " x " + heightText + " (Custom)";
                        image_dimension_display_et.setText(IMAGE_CONVERTION);
                        heightValue = heightText;
                        widthValue = widthText;
                        backupHeight = heightValue;
                        backupWidth = widthValue;
                        dialog.dismiss();
                        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                        //image layout parameters set to the min height and widht
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int maxHeight = (metrics.heightPixels) - 300;
                        int maxWidth = (metrics.widthPixels) - 50;


                        // Converting heightValue and weightValue to pixel
                        Resources resources = getApplicationContext().getResources();
                        int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                        int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                        int height = pixelHeight / 2;
                        int width = pixelWidth / 2;

                        // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                        if (height > maxHeight || width > maxWidth) {
                            if (width > height) {
                                int ogwidth = maxWidth;

                                float fa = (float) width / (float) ogwidth;
                                float factor = height / fa;

                                width = ogwidth;
                                height = (int) factor;

                            } else if (height > width) {
                                int ogheight = maxHeight;

                                float fa = (float) height / (float) ogheight;
                                float factor = width / fa;

                                height = ogheight;
                                width = (int) factor;

                            } else {
                                height = maxWidth;
                                width = maxWidth;


                            }

                        }
                        // Adding final resultant height and width value to the layout
                        params.height = height;
                        params.width = width;
                        layout.setLayoutParams(params);


                    }


                }
            }
        });
    }

    /**
     * Same validation and frame fit as the custom fields of dimensions_dialog, shown in a separate
     * dialog whose cancel button closes it without changing the size.
     */
    public void custom_dimensions_dialog() {

        Fonts_Class fc = new Fonts_Class(this);
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.MyDialog);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_resolution_dialog, null);
        dialog_builder.setView(view);
        dialog_builder.setCancelable(true);

        Button done = (Button) view.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        final EditText height_et = (EditText) view.findViewById(R.id.height_et);
        final EditText width_et = (EditText) view.findViewById(R.id.width_et);
        LinearLayout btns = (LinearLayout) view.findViewById(R.id.custom_layout);
        RelativeLayout done_btn_layout = (RelativeLayout) view.findViewById(R.id.done_btn_layout);

        final AlertDialog dialog = dialog_builder.create();
        dialog.show();

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //done_btn
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String heightText = height_et.getText().toString();
                String widthText = width_et.getText().toString();

                if (heightText.isEmpty() || widthText.isEmpty()) {
                    height_et.setError("Enter Height");
                    width_et.setError("Enter Width");
                    Toast.makeText(MainActivity.this, "Enter size", Toast.LENGTH_SHORT).show();
                } else {
                    //check the limit
                    if (Integer.parseInt(heightText) > 3000 || Integer.parseInt(widthText) > 3000) {
                        Toast.makeText(MainActivity.this, "Maximum limit is 3000", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(heightText) < 100 || Integer.parseInt(widthText) < 100) {
                        Toast.makeText(MainActivity.this, "Minimum limit is 100", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only after both range checks pass are the label, the size strings and
                        // the backups replaced.
                        IMAGE_CONVERTION = widthText + " x " + heightText + " (Custom)";
                        image_dimension_display_et.setText(IMAGE_CONVERTION);
                        heightValue = heightText;
                        widthValue = widthText;
                        backupHeight = heightValue;
                        backupWidth = widthValue;
                        dialog.dismiss();
                        RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                        //image layout parameters set to the min height and widht
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int maxHeight = (metrics.heightPixels) - 300;
                        int maxWidth = (metrics.widthPixels) - 50;


                        // Converting heightValue and weightValue to pixel
                        Resources resources = getApplicationContext().getResources();
                        int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                        int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                        int height = pixelHeight / 2;
                        int width = pixelWidth / 2;

                        // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                        if (height > maxHeight || width > maxWidth) {
                            if (width > height) {
                                int ogwidth = maxWidth;

                                float fa = (float) width / (float) ogwidth;
                                float factor = height / fa;

                                width = ogwidth;
                                height = (int) factor;

                            } else if (height > width) {
                                int ogheight = maxHeight;

                                float fa = (float) height / (float) ogheight;
                                float factor = width / fa;

                                height = ogheight;
                                width = (int) factor;

                            } else {
                                height = maxWidth;
                                width = maxWidth;


                            }

                        }
                        // Adding final resultant height and width value to the layout
                        params.height = height;
                        params.width = width;
                        layout.setLayoutParams(params);


                    }


                }

            }
        });
    }


    //dialog method to set the image height and weight and image extension .png or.jpeg
    public void setDialogmethod() {
        // Alternative size dialog. It needs a loaded image, cannot be cancelled except through its
        // Cancel button, and switches between a preset list and a custom panel inside one view.
        // Unlike dimensions_dialog, its presets change only the size strings and the frame, not
        // the label text.
        if (path == null) {
            Toast.makeText(this, "Select image", Toast.LENGTH_SHORT).show();
        } else {
            //dialog to set image height and wight  and file types
            android.support.v7.app.AlertDialog.Builder dialog_builder = new android.support.v7.app.AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            dialog_builder.setCancelable(false);
            dialog_builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            View view = inflater.inflate(R.layout.dilog, null);
            dialog_builder.setView(view);
            final EditText height_et = (EditText) view.findViewById(R.id.editText);
            final EditText width_et = (EditText) view.findViewById(R.id.editText2);
            Button done = (Button) view.findViewById(R.id.buttonn);
            //buttons
            Button m720 = (Button) view.findViewById(R.id.m720);
            Button p720 = (Button) view.findViewById(R.id.p720);
            Button m1080 = (Button) view.findViewById(R.id.m1080);
            Button p1080 = (Button) view.findViewById(R.id.p1080);
            Button m2k = (Button) view.findViewById(R.id.m2k);
            Button p2k = (Button) view.findViewById(R.id.p2k);
            Button fb = (Button) view.findViewById(R.id.fb);
            Button backb = (Button) view.findViewById(R.id.backb);
            Button own = (Button) view.findViewById(R.id.own);
            LinearLayout btns = (LinearLayout) view.findViewById(R.id.btns);
            LinearLayout custom = (LinearLayout) view.findViewById(R.id.dlg);
            final android.support.v7.app.AlertDialog dialog = dialog_builder.create();
            dialog.show();
            // The custom panel starts hidden; the own and back buttons swap which of the two
            // panels is visible.
            custom.setVisibility(View.GONE);
            //ownbutton
            own.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btns.setVisibility(View.GONE);
                    custom.setVisibility(View.VISIBLE);
                }
            });
            //backbutton
            backb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    btns.setVisibility(View.VISIBLE);
                    custom.setVisibility(View.GONE);

                }
            });
            //720button
            m720.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Portrait 720 x 1280 target; the frame fit below is the same one every other
                    // preset handler uses.
                    heightValue = "1280";
                    widthValue = "720";
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    dialog.dismiss();
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                    //image layout parameters set to the min height and widht
                    ViewGroup.LayoutParams params = layout.getLayoutParams();

                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int maxHeight = (metrics.heightPixels) - 300;
                    int maxWidth = (metrics.widthPixels) - 50;


                    // Converting heightValue and weightValue to pixel
                    Resources resources = getApplicationContext().getResources();
                    int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                    int height = pixelHeight / 2;
                    int width = pixelWidth / 2;

                    // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                    if (height > maxHeight || width > maxWidth) {
                        if (width > height) {
                            int ogwidth = maxWidth;

                            float fa = (float) width / (float) ogwidth;
                            float factor = height / fa;

                            width = ogwidth;
                            height = (int) factor;

                        } else if (height > width) {
                            int ogheight = maxHeight;

                            float fa = (float) height / (float) ogheight;
                            float factor = width / fa;

                            height = ogheight;
                            width = (int) factor;

                        } else {
                            height = maxWidth;
                            width = maxWidth;
                        }

                    }

                    // Adding final resultant height and width value to the layout
                    params.height = height;
                    params.width = width;
                    layout.setLayoutParams(params);

                }
            });
            //1080button
            m1080.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heightValue = "1920";
                    widthValue = "1080";
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    dialog.dismiss();
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                    //image layout parameters set to the min height and widht
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int maxHeight = (metrics.heightPixels) - 300;
                    int maxWidth = (metrics.widthPixels) - 50;


                    // Converting heightValue and weightValue to pixel
                    Resources resources = getApplicationContext().getResources();
                    int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                    int height = pixelHeight / 2;
                    int width = pixelWidth / 2;

                    // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                    if (height > maxHeight || width > maxWidth) {
                        if (width > height) {
                            int ogwidth = maxWidth;

                            float fa = (float) width / (float) ogwidth;
                            float factor = height / fa;

                            width = ogwidth;
                            height = (int) factor;

                        } else if (height > width) {
                            int ogheight = maxHeight;

                            float fa = (float) height / (float) ogheight;
                            float factor = width / fa;

                            height = ogheight;
                            width = (int) factor;

                        } else {
                            height = maxWidth;
                            width = maxWidth;
                        }

                    }

                    // Adding final resultant height and width value to the layout
                    params.height = height;
                    params.width = width;
                    layout.setLayoutParams(params);
                }
            });
            //2k button
            m2k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heightValue = "2560";
                    widthValue = "1440";
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    dialog.dismiss();
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                    //image layout parameters set to the min height and widht
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int maxHeight = (metrics.heightPixels) - 300;
                    int maxWidth = (metrics.widthPixels) - 50;


                    // Converting heightValue and weightValue to pixel
                    Resources resources = getApplicationContext().getResources();
                    int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                    int height = pixelHeight / 2;
                    int width = pixelWidth / 2;

                    // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                    if (height > maxHeight || width > maxWidth) {
                        if (width > height) {
                            int ogwidth = maxWidth;

                            float fa = (float) width / (float) ogwidth;
                            float factor = height / fa;

                            width = ogwidth;
                            height = (int) factor;

                        } else if (height > width) {
                            int ogheight = maxHeight;

                            float fa = (float) height / (float) ogheight;
                            float factor = width / fa;

                            height = ogheight;
                            width = (int) factor;

                        } else {
                            height = maxWidth;
                            width = maxWidth;
                        }

                    }

                    // Adding final resultant height and width value to the layout
                    params.height = height;
                    params.width = width;
                    layout.setLayoutParams(params);
                }
            });
            //p720
            p720.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heightValue = "720";
                    widthValue = "1280";
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    dialog.dismiss();
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                    //image layout parameters set to the min height and widht
                    ViewGroup.LayoutParams params = layout.getLayoutParams();


                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int maxHeight = (metrics.heightPixels) - 300;
                    int maxWidth = (metrics.widthPixels) - 50;


                    // Converting heightValue and weightValue to pixel
                    Resources resources = getApplicationContext().getResources();
                    int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                    int height = pixelHeight / 2;
                    int width = pixelWidth / 2;

                    // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                    if (height > maxHeight || width > maxWidth) {
                        if (width > height) {
                            int ogwidth = maxWidth;

                            float fa = (float) width / (float) ogwidth;
                            float factor = height / fa;

                            width = ogwidth;
                            height = (int) factor;

                        } else if (height > width) {
                            int ogheight = maxHeight;

                            float fa = (float) height / (float) ogheight;
                            float factor = width / fa;

                            height = ogheight;
                            width = (int) factor;

                        } else {
                            height = maxWidth;
                            width = maxWidth;
                        }

                    }

                    // Adding final resultant height and width value to the layout
                    params.height = height;
                    params.width = width;
                    layout.setLayoutParams(params);

                }
            });
            //p1080
            p1080.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heightValue = "1080";
                    widthValue = "1920";
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    dialog.dismiss();
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                    //image layout parameters set to the min height and widht
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int maxHeight = (metrics.heightPixels) - 300;
                    int maxWidth = (metrics.widthPixels) - 50;


                    // Converting heightValue and weightValue to pixel
                    Resources resources = getApplicationContext().getResources();
                    int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                    int height = pixelHeight / 2;
                    int width = pixelWidth / 2;

                    // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                    if (height > maxHeight || width > maxWidth) {
                        if (width > height) {
                            int ogwidth = maxWidth;

                            float fa = (float) width / (float) ogwidth;
                            float factor = height / fa;

                            width = ogwidth;
                            height = (int) factor;

                        } else if (height > width) {
                            int ogheight = maxHeight;

                            float fa = (float) height / (float) ogheight;
                            float factor = width / fa;

                            height = ogheight;
                            width = (int) factor;

                        } else {
                            height = maxWidth;
                            width = maxWidth;
                        }

                    }

                    // Adding final resultant height and width value to the layout
                    params.height = height;
                    params.width = width;
                    layout.setLayoutParams(params);
                }
            });
            //p2k
            p2k.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heightValue = "1440";
                    widthValue = "2560";
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    dialog.dismiss();
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                    //image layout parameters set to the min height and widht
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int maxHeight = (metrics.heightPixels) - 300;
                    int maxWidth = (metrics.widthPixels) - 50;


                    // Converting heightValue and weightValue to pixel
                    Resources resources = getApplicationContext().getResources();
                    int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                    int height = pixelHeight / 2;
                    int width = pixelWidth / 2;

                    // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                    if (height > maxHeight || width > maxWidth) {
                        if (width > height) {
                            int ogwidth = maxWidth;

                            float fa = (float) width / (float) ogwidth;
                            float factor = height / fa;

                            width = ogwidth;
                            height = (int) factor;

                        } else if (height > width) {
                            int ogheight = maxHeight;

                            float fa = (float) height / (float) ogheight;
                            float factor = width / fa;

                            height = ogheight;
                            width = (int) factor;

                        } else {
                            height = maxWidth;
                            width = maxWidth;
                        }

                    }

                    // Adding final resultant height and width value to the layout
                    params.height = height;
                    params.width = width;
                    layout.setLayoutParams(params);
                }
            });
            //fb button
            fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heightValue = "1000";
                    widthValue = "1000";
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    dialog.dismiss();
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                    //image layout parameters set to the min height and widht
                    ViewGroup.LayoutParams params = layout.getLayoutParams();
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int maxHeight = (metrics.heightPixels) - 300;
                    int maxWidth = (metrics.widthPixels) - 50;


                    // Converting heightValue and weightValue to pixel
                    Resources resources = getApplicationContext().getResources();
                    int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                    int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                    int height = pixelHeight / 2;
                    int width = pixelWidth / 2;

                    // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                    if (height > maxHeight || width > maxWidth) {
                        if (width > height) {
                            int ogwidth = maxWidth;

                            float fa = (float) width / (float) ogwidth;
                            float factor = height / fa;

                            width = ogwidth;
                            height = (int) factor;

                        } else if (height > width) {
                            int ogheight = maxHeight;

                            float fa = (float) height / (float) ogheight;
                            float factor = width / fa;

                            height = ogheight;
                            width = (int) factor;

                        } else {
                            height = maxWidth;
                            width = maxWidth;
                        }

                    }

                    // Adding final resultant height and width value to the layout
                    params.height = height;
                    params.width = width;
                    layout.setLayoutParams(params);
                }
            });
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heightValue = height_et.getText().toString();
                    widthValue = width_et.getText().toString();
                    backupHeight = heightValue;
                    backupWidth = widthValue;
                    if (heightValue.isEmpty() || widthValue.isEmpty()) {
                        Toast.makeText(MainActivity.this, "Enter size", Toast.LENGTH_SHORT).show();
                    } else {
                        //check the limit
                        if (Integer.parseInt(heightValue) > 3000 || Integer.parseInt(widthValue) > 3000) {
                            Toast.makeText(MainActivity.this, "Maximum limit is 3000", Toast.LENGTH_SHORT).show();
                        } else if (Integer.parseInt(heightValue) < 100 || Integer.parseInt(widthValue) < 100) {
                            Toast.makeText(MainActivity.this, "Minimum limit is 100", Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                            //image layout parameters set to the min height and widht
                            ViewGroup.LayoutParams params = layout.getLayoutParams();
                            DisplayMetrics metrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            int maxHeight = (metrics.heightPixels) - 300;
                            int maxWidth = (metrics.widthPixels) - 50;


                            // Converting heightValue and weightValue to pixel
                            Resources resources = getApplicationContext().getResources();
                            int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                            int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                            int height = pixelHeight / 2;
                            int width = pixelWidth / 2;

                            // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                            if (height > maxHeight || width > maxWidth) {
                                if (width > height) {
                                    int ogwidth = maxWidth;

                                    float fa = (float) width / (float) ogwidth;
                                    float factor = height / fa;

                                    width = ogwidth;
                                    height = (int) factor;

                                } else if (height > width) {
                                    int ogheight = maxHeight;

                                    float fa = (float) height / (float) ogheight;
                                    float factor = width / fa;

                                    height = ogheight;
                                    width = (int) factor;

                                } else {
                                    height = maxWidth;
                                    width = maxWidth;


                                }

                            }
                            // Adding final resultant height and width value to the layout
                            params.height = height;
                            params.width = width;
                            layout.setLayoutParams(params);


                        }
                    }
                }
            });
        }


    }

    /**
     * Launches the system picker for images in external media; the choice returns to
     * onActivityResult with request code 110.
     */
    public void openImage(View view) {
        Intent imagePickerIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(imagePickerIntent, 110);
    }

    //to handle the response from another activity as well as pur billingProcessor handling result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles, in turn, the camera result, a single gallery pick (110), the cropper, the
        // billing processor and the multi-select batch pick (714). These checks are not exclusive,
        // so every result also reaches the billing check further down.
        super.onActivityResult(requestCode, resultCode, data);

        // The camera capture result. fileUri was set in cameara() before the camera was launched,
        // so it must not be reset between launch and result.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // For a capture, path becomes the string form of the FileProvider content URI set
                // in cameara, not a file path, and imageProcess passes that string to Glide.
                String realPathFromURI = String.valueOf(fileUri);
                selectedImagePath2 = realPathFromURI;
                selectedUri = Uri.parse(String.valueOf(fileUri));
                imageUri = selectedUri;
                try {
                    path = realPathFromURI;
                    if (path != null) {
                        path_for_compress = realPathFromURI;
                        imageProcess(path);
                    }
                } catch (Exception ignored) {
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 110) {
            Uri pickedImage = data.getData();
            selectedUri = data.getData();
            imageUri = selectedUri;

            // Resolves the pick to a file path through the MediaStore DATA column, falling back to
            // the URI's own path.
            String realPathFromURI = getRealPathFromURI(pickedImage);
            selectedImagePath2 = realPathFromURI;
            // Any exception while loading is ignored, and path keeps the value just assigned.
            try {
                path = realPathFromURI;
                if (path != null) {
                    path_for_compress = realPathFromURI;
                    imageProcess(path);
                }
            } catch (Exception ignored) {
            }
        }

        // The cropper returns its own request code; this check runs even when one of the branches
        // above already matched.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.ll2);
                //image layout parameters set to the min height and widht
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int maxHeight = (metrics.heightPixels) - 300;
                int maxWidth = (metrics.widthPixels) - 50;


                // Converting heightValue and weightValue to pixel
                Resources resources = getApplicationContext().getResources();
                // The frame is refitted to the current target, so heightValue and widthValue must
                // hold numbers when a crop returns.
                int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
                int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

                int height = pixelHeight / 2;
                int width = pixelWidth / 2;

                // Constraining layout height and width so that it would not go behind the imageButton(Ok Button)
                if (height > maxHeight || width > maxWidth) {
                    if (width > height) {
                        int ogwidth = maxWidth;

                        float fa = (float) width / (float) ogwidth;
                        float factor = height / fa;

                        width = ogwidth;
                        height = (int) factor;

                    } else if (height > width) {
                        int ogheight = maxHeight;

                        float fa = (float) height / (float) ogheight;
                        float factor = width / fa;

                        height = ogheight;
                        width = (int) factor;

                    } else {
                        height = maxWidth;
                        width = maxWidth;


                    }

                }
                // Adding final resultant height and width value to the layout
                params.height = height;
                params.width = width;
                layout.setLayoutParams(params);
                // The cropped file replaces both the crop source and path, so a second crop starts
                // from the already cropped image.
                imageUri = resultUri;
                path = resultUri.toString();
                Glide.with(this).load(resultUri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.IMMEDIATE)
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                        .into(imageView);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

        // handleActivityResult returns false for results the billing processor does not handle;
        // for those, the parent handler runs again and the shared dialog is dismissed.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            dialog.dismiss();
        }

        //below line us used to handle that number of images which are selected by user
        if (requestCode == 714) {
            try {
                // When an Image is picked
                if (requestCode == 714
                        // Get the Image from data
                        && null != data) {

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    ArrayList<String> mArrayUriString = new ArrayList<>();

                    // If single Image is selected
                    if (data.getData() != null) {
                        Uri imageUri2 = data.getData();

                        Cursor cursor = getContentResolver().query(imageUri2, filePathColumn, null, null, null);

                        mArrayUri.add(imageUri2);
                        Toast.makeText(MainActivity.this,"ghj",Toast.LENGTH_SHORT).show();

                        // Move to first row
                        cursor.moveToFirst();

                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        cursor.getString(columnIndex);
                        cursor.close();

                    } else if (data.getClipData() != null) {
                        // If many Images are selected
                        ClipData mClipData = data.getClipData();

                        // Every selected item is queried for its DATA path, which is collected in
                        // mArrayUriString.
                        for (int i = 0; i < mClipData.getItemCount(); i++) {

                            ClipData.Item item = mClipData.getItemAt(i);
                            Uri uri = item.getUri();
                            mArrayUri.add(uri);

                            // Get the cursor
                            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);

                            // Move to first row
                            cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String imageEncoded = cursor.getString(columnIndex);
                            mArrayUriString.add(imageEncoded);

                            cursor.close();

                        }
                        Log.e("LOG_TAG", "Selected Images" + mArrayUri.size());
                    }

                    Toast.makeText(MainActivity.this, "" + mArrayUri.size(), Toast.LENGTH_SHORT).show();

                    // Batch mode is switched on even for a single pick, and batchsize counts every
                    // entry of mArrayUriBatch.
                    batch = true;
                    for (Uri uri : mArrayUri) {
                        mArrayUriBatch.add(String.valueOf(uri));
                    }
                    batchsize = mArrayUriBatch.size();

                    // The first image is shown right away; saving it is what starts the chain in
                    // batchImageProcessing.
                    path = String.valueOf(mArrayUri.get(0));
                    imageProcess(String.valueOf(mArrayUri.get(0)));


                } else {
                    Toast.makeText(this, "You haven't picked Image",
                            Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception in this branch ends in a generic toast, leaving the batch fields
                // as far as they were set.
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    //this method is to save file in folder
    private void savefile(Uri sourceuri) {
        // Copies the file at the URI's path into dir under one fixed name, overwriting any earlier
        // copy, then asks the media scanner to index it. Copy errors are ignored, and both streams
        // are closed in finally either way.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File destFileName = new File(dir, "Cropped_ImageXXX" + ".jpg");

        String sourceFilename = sourceuri.getPath();

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(sourceFilename));
            bos = new BufferedOutputStream(new FileOutputStream(destFileName, false));
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[1024];
            int len;
            while ((len = bis.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
        } finally {
            try {
                if (bis != null)
                    bis.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
            }
        }

        // ACTION_MEDIA_SCANNER_SCAN_FILE makes the new file visible to gallery apps without
        // waiting for a full media scan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(destFileName);
        mediaScanIntent.setData(contentUri);
        this.getApplicationContext().sendBroadcast(mediaScanIntent);
    }


    //get real path from gallary
    public String getRealPathFromURI(Uri contentUri) {
        // A null URI gives null. Otherwise the DATA column of the first row is returned; a null
        // cursor or an empty one falls back to the URI's path component. getColumnIndexOrThrow
        // throws if the provider has no DATA column.
        if (contentUri == null) {
            return null;
        }

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String realPath = cursor.moveToFirst() ? cursor.getString(column_index) : contentUri.getPath();
            cursor.close();
            return realPath;
        }

        return contentUri.getPath();
    }

    //image processor
    public void imageProcess(final String filePath) {
        // Records filePath as path and, outside batch mode, resets the target to 1000 x 1000
        // without resizing the frame. The Glide load is posted to the UI thread, so the view is
        // only touched there whichever thread calls this.
        Log.d("path", filePath);
        path = filePath;
        if (!batch) {
            heightValue = "1000";
            widthValue = "1000";
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("UI thread", "I am the UI thread");
                Glide.with(MainActivity.this).load(filePath)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                        .into(imageView);
            }
        });
    }

    //touch method
    public MultiTouchListener touchMethod() {
        // Returns a MultiTouchListener that passes every event unchanged to the library's own
        // handling.
        return new MultiTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                return super.onTouch(v, event);


            }
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the storage request from onCreate, is handled. The camera prompt
        // from cameara uses 100 and gets no response here, so the camera opens only on the next
        // tap after permission is granted.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    /**
     * Opens WelcomeActivity and finishes this activity, so going back from there does not return
     * here.
     */
    public void guideme(View v) {
        Intent i = new Intent(MainActivity.this, WelcomeActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Renders the frame at the target size the same way saveimage does, but on a white canvas, at
     * quality 100 and into dir, then offers the file through a share chooser. Afterwards path is
     * cleared and, outside batch mode, so are the size strings, so the user must choose again
     * before the next save or share.
     */
    public void shareimage(View v) {
        // All three are needed: the size strings come from a preset or the defaults, and path from
        // a loaded image.
        if (heightValue != null && widthValue != null && path != null) {


            //file save at the target width and height
            int targetHeight = Integer.parseInt(heightValue);
            int targetWidth = Integer.parseInt(widthValue);

            ViewGroup layout = (ViewGroup) findViewById(R.id.ll2);
            Bitmap result = null;


            // Enabling the drawing cache and copying it with createBitmap takes a snapshot of the
            // frame as it is drawn on screen; the copy stays valid after the cache is disabled.
            layout.setDrawingCacheEnabled(true);
            result = Bitmap.createBitmap(layout.getDrawingCache());
            layout.setDrawingCacheEnabled(false);


            // Example: a 1030 x 579 capture for a 1280 x 720 target takes the width branch, fa =
            // 1030 / 1280 ≈ 0.805, and the height becomes 579 / 0.805 ≈ 719.
            int ww = result.getWidth();
            int hh = result.getHeight();

            Log.v("Pictures", "Width and height are " + ww + "--" + hh);


            int ww2 = ww;
            int hh2 = hh;


            // Worked example for a portrait target: a 911 x 1620 capture with a 1080 x 1920 target
            // takes the height branch, fa = 1620 / 1920 = 0.84375, and the width becomes 911 /
            // 0.84375 ≈ 1079, so bm is 1079 x 1920.
            if (ww > hh) {

                float fa = (float) ww / (float) targetWidth;
                float factor = hh / fa;

                ww2 = targetWidth;
                hh2 = (int) factor;

            } else if (hh > ww) {

                float fa = (float) hh / (float) targetHeight;
                float factor = ww / fa;

                hh2 = targetHeight;
                ww2 = (int) factor;

            } else {
                // A square capture is stretched straight to both target sides.
                ww2 = targetWidth;
                hh2 = targetHeight;
            }

            Log.v("Pictures", "after scaling Width and height are " + ww2 + "--" + hh2);


            // This bitmap has the aspect-correct size from the branch above, not the exact target
            // size. The exact target frame comes from the canvas below.
            Bitmap bm = Bitmap.createScaledBitmap(result, ww2, hh2, true);

            // The output always has exactly the target width and height. Any area the
            // scaled bitmap does not cover shows the white fill drawn next.
            background = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();

            Canvas canvas = new Canvas(background);
            canvas.drawColor(Color.WHITE);

            Matrix m2 = new Matrix();
            RectF src = new RectF(0, 0, ww2, hh2);
            RectF dst = new RectF(0, 0, targetWidth, targetHeight);
            // With ScaleToFit.CENTER the scaled bitmap is fitted inside the target frame and
            // centred. Rounding can leave it a pixel short, as in 1280 x 719 inside 1280 x 720,
            // and that gap is evenly split top and bottom.
            m2.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);


            paint.setFilterBitmap(true);

            canvas.drawBitmap(bm, m2, paint);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The millisecond timestamp keeps names from repeating between saves; imageExtention
            // also selects the encoder below.
            file = new File(dir, "Resized Image-" + System.currentTimeMillis() + imageExtention);
            if (file.exists())
                file.delete();


            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Quality is fixed at 100 here; COMPRESSVALUE is applied only in saveimage.
            if (imageExtention.equals(".jpg"))
                background.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            else
                background.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            try {
                file.createNewFile();
                // try-with-resources closes the stream even when the write fails; a failure is
                // reported by toast, and the scan and share steps still run afterwards.
                try (FileOutputStream fo = new FileOutputStream(file)) {
                    fo.write(bytes.toByteArray());
                    fo.flush();
                }
                Toast.makeText(MainActivity.this, "Your image saved in folder ImageResizer.", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(MainActivity.this, "Error in image saving.", Toast.LENGTH_LONG).show();
                System.out.println("error in save image: " + e);
                e.printStackTrace();
            }


            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.getApplicationContext().sendBroadcast(mediaScanIntent);


            // Clearing the size and the path marks that nothing is selected, so save, share and
            // compress ask for an image again; a batch keeps its size for the next image.
            if (!batch) {
                heightValue = null;
                widthValue = null;
            }
            path = null;
            imageView.clear();

            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The file is exposed as a content URI through the FileProvider, and
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // A failure to start the chooser is ignored, since the file is already saved by
                // then.
                startActivity(Intent.createChooser(intent, "Share photo"));
            } catch (Exception ignored) {
            }

        } else {
            Toast.makeText(this, "Select image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }


    public void tab(View v) {
        openImage(v);
    }

    /**
     * Captures a photo into a new file. Without camera permission it only requests it; with it, a
     * file under Pictures/Hello Camera is reserved, its FileProvider URI is stored in fileUri and
     * passed as EXTRA_OUTPUT, so the camera writes the full image there and onActivityResult reads
     * fileUri back.
     */
    public void cameara(View v) {

        // Without camera permission the request code 100 is reused for the permission prompt
        // instead of launching the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } else {
            // capture picture
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            fileUri = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, getOutputMediaFile(MEDIA_TYPE_IMAGE));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        }
    }

    /**
     * Creating file uri to store image/video
     */
    public Uri getOutputMediaFileUri(int type) {
        // Returns a plain file URI, unlike cameara, which wraps the same kind of file in a
        // FileProvider URI.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * returning image / video
     */
    private File getOutputMediaFile(int type) {

        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Returns null if the folder cannot be created, and further down also if type is not
            // MEDIA_TYPE_IMAGE.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is IMG_ plus a timestamp in the pattern yyyyMMdd_HHmmss plus imageExtention, so
        // two captures within the same second get the same name.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + imageExtention);
        } else {
            return null;
        }

        return mediaFile;
    }

    //reset btn
    public void resetView(View v) {
        // Clears the view and, outside batch mode, refits the frame to the default 1000 x 1000
        // before clearing the size strings and path. The default has to be set first because the
        // fit parses heightValue; in batch mode the current batch size is refitted and kept.
        imageView.clear();
        if (!batch) {
            heightValue = "1000";
            widthValue = "1000";
        }
        // Converting heightValue and weightValue to pixel
        Resources resources = getApplicationContext().getResources();
        int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
        int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

        int height = pixelHeight / 2;
        int width = pixelWidth / 2;

        // Uses the limits stored by onCreate. Example at density 2 on 1080 x 1920: 1000 dp gives a
        // 1000 x 1000 frame, inside 1030 x 1620, so nothing is clamped.
        if (height> maxHeight || width > maxWidth){
            if (width > height){
                int ogwidth = maxWidth;

                float fa = (float) width / (float) ogwidth;
                float factor = height/fa;

                width = ogwidth;
                height = (int) factor;

            }  else if (height > width){
                int ogheight = maxHeight;

                float fa = (float) height / (float) ogheight;
                float factor = width/fa;

                height = ogheight;
                width = (int) factor;

            } else {
                height = maxWidth;
                width = maxWidth;
            }

        }

        // Adding final resultant height and width value to the layout
        params.height = height;
        params.width = width;
        layout.setLayoutParams(params);
        if (!batch){
            heightValue = null;
            widthValue = null;
        }
        path = null;
    }

    //open alraedy compress images
    public void openMyGallery(View v) {
        // Opens Main2Activity with the last saved file path from the share preference, which
        // saveimage writes; before the first save that extra is null.
        SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        String imagepath = sharedPreferences.getString("imagepath", null);
        Intent intent = new Intent(MainActivity.this, Main2Activity.class);
        intent.putExtra("imagePath", imagepath);
        startActivity(intent);
    }

    //batch compress dialog
    public void batch_compress() {

        // Shows the ring at the one-based index of the current image and runs one batch step.
        mCircleView.setVisibility(View.VISIBLE);
        mCircleView.setValueAnimated(batchcounter + 1);
        batchImageProcessing();

    }

    //save image with name compress quatity
    public void saveimage(final int quality) {
        //folder
        File file_dir;
        // A started batch saves into Pictures/ImageResizer/<folder name>; otherwise the file goes
        // to the app's private ImageResizer directory from getDir. dir is replaced by that folder,
        // so a later shareimage writes there too.
        if (batch_start)
            file_dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageResizer" + File.separator + batchFolderName);
        else
            file_dir = new File(getDir("ImageResizer", Context.MODE_PRIVATE).getAbsolutePath());
        dir = new File(file_dir.getAbsolutePath());


        // the target width and height
        int targetWidth = 1000;
        int targetHeight = 1000;

        try {
            targetHeight = Integer.parseInt(heightValue);
            targetWidth = Integer.parseInt(widthValue);
        } catch (NumberFormatException e) {

            Toast.makeText(MainActivity.this, "Number Formate Exception", Toast.LENGTH_SHORT).show();
            targetHeight = 1000;

        }

        ViewGroup layout = (ViewGroup) findViewById(R.id.ll2);
        Bitmap result = null;


        // Removing the frame background before the snapshot leaves uncovered pixels transparent,
        // so the canvas fill below decides their colour; batchImageProcessing sets the frame
        // background again for each following image.
        layout.setBackground(null);
        layout.setDrawingCacheEnabled(true);
        result = Bitmap.createBitmap(layout.getDrawingCache());
        layout.setDrawingCacheEnabled(false);


        int ww = result.getWidth();
        int hh = result.getHeight();

        Log.v("Pictures", "Width and height are " + ww + "--" + hh);


        int ww2 = ww;
        int hh2 = hh;


        // This is the same longer-side fit as in shareimage. For example, a 1030 x 579
        // drawing-cache capture with a 1280 x 720 target scales to 1280 x 719. If the capture is
        // square, the image is stretched to the target size directly.
        if (ww > hh) {

            float fa = (float) ww / (float) targetWidth;
            float factor = hh / fa;

            ww2 = targetWidth;
            hh2 = (int) factor;

        } else if (hh > ww) {

            float fa = (float) hh / (float) targetHeight;
            float factor = ww / fa;

            hh2 = targetHeight;
            ww2 = (int) factor;

        } else {
            ww2 = targetWidth;
            hh2 = targetHeight;
        }

        Log.v("Pictures", "after scaling Width and height are " + ww2 + "--" + hh2);


        Bitmap bm = Bitmap.createScaledBitmap(result, ww2, hh2, true);

        // The canvas is exactly the target size. Its fill is background_color, which is 0 (fully
        // transparent) unless a colour was picked.
        background = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();

        Canvas canvas = new Canvas(background);
        canvas.drawColor(background_color);

        Matrix m2 = new Matrix();
        RectF src = new RectF(0, 0, ww2, hh2);
        RectF dst = new RectF(0, 0, targetWidth, targetHeight);
        // ScaleToFit.CENTER keeps the aspect and centres bm; with a 1280 x 719 bitmap on a 1280 x
        // 720 canvas, half a pixel of fill is left above and below.
        m2.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);


        paint.setFilterBitmap(true);

        canvas.drawBitmap(bm, m2, paint);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name holds the current time in milliseconds and ends in imageExtention.
        File savedFile = new File(dir, "Resized Image-" + System.currentTimeMillis() + imageExtention);
        if (savedFile.exists())
            savedFile.delete();


        ByteArrayOutputStream bytes = new ByteArrayOutputStream();


        // The "save"/"id" preference 1 encodes PNG, where the quality has no effect. The default
        // encodes JPEG at the chosen quality.
        if (getSharedPreferences("save", MODE_PRIVATE).getInt("id", 0) == 1)

            background.compress(Bitmap.CompressFormat.PNG, quality, bytes);

        else

            background.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        try {
            savedFile.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(savedFile)) {
                fo.write(bytes.toByteArray());
                fo.flush();
            }
            // The saved path is stored under share/imagepath, which openMyGallery reads later.
            SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
            SharedPreferences.Editor myEdit = sharedPreferences.edit();
            myEdit.putString("imagepath", savedFile.getAbsolutePath());
            myEdit.apply();

            myEdit.commit();
            float density = getResources().getDisplayMetrics().density;
            Resources resources = getApplicationContext().getResources();
            // The frame is refitted to the same target after saving, so within a batch every
            // capture has the same size. Example at density 2 on 1080 x 1920 with a 1080 x 1920
            // target: half-size 1080 x 1920, fa ≈ 1.185, frame 911 x 1620.
            int pixelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(heightValue), resources.getDisplayMetrics());
            int pixelWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(widthValue), resources.getDisplayMetrics());

            int n_height = pixelHeight/2;
            int n_width = pixelWidth/2;

            if (n_height > maxHeight || n_width > maxWidth){
                if (n_width > n_height){
                    int ogwidth = maxWidth;

                    float fa = (float) n_width / (float) ogwidth;
                    float factor = n_height/fa;

                    n_width = ogwidth;
                    n_height = (int) factor;

                }  else if (n_height > n_width){
                    int ogheight = maxHeight;

                    float fa = (float) n_height / (float) ogheight;
                    float factor = n_width/fa;

                    n_height = ogheight;
                    n_width = (int) factor;

                } else {
                    n_height = maxWidth;
                    n_width = maxWidth;
                }

            }

            // Adding final resultant height and width value to the layout
            params.height = n_height;
            params.width = n_width;
            layout.setLayoutParams(params);

            // In batch mode each image's state is cleared after saving so the next image starts
            // fresh. The size strings go back to the size chosen before the batch.
            if (batch) {
                imageView.clear();
                path = null;
                heightValue = backupHeight;
                widthValue = backupWidth;
            }

        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Error in image saving.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }


        // Asks the media scanner to index the saved file so gallery apps can list it.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(savedFile);
        mediaScanIntent.setData(contentUri);
        this.getApplicationContext().sendBroadcast(mediaScanIntent);

        // Only a single save outside any batch opens the result screen, passing the file path, the
        // size label and the quality value; during a batch nothing is opened here.
        if (!batch && !batch_start) {

            mCircleView.setVisibility(View.GONE);
            mCircleView.setValue(0);

            Intent intent = new Intent(MainActivity.this, Main2Activity.class);
            intent.putExtra("imagePath", savedFile.getAbsolutePath());
            intent.putExtra("type", IMAGE_CONVERTION);
            intent.putExtra("compress", "" + COMPRESSVALUE);
            startActivity(intent);

        }

    }

    //on back pressd dialog
    @Override
    public void onBackPressed() {
        // During a batch, back halts it by setting intrupt and clearing batch, then asks whether
        // to leave. With the toolbar open it closes the toolbar and restores the main menu;
        // otherwise the activity handles back normally.
        if (batch_start) {
            intrupt = true;
            batch = false;
            onback_dialog();
        } else if (fab_click) {
            fabToolbarLayout.hide();
            findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.done_btn).setVisibility(View.GONE);
            menu_layout.setVisibility(View.VISIBLE);
            scale_type_layout.setVisibility(View.GONE);
            fab_click = false;
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Non-cancelable choice shown after a batch was halted. Yes leaves through the base class's
     * back handling, skipping this class's override; no turns batch back on, clears intrupt and
     * resumes through intrupt_method.
     */
    public void onback_dialog() {

        Fonts_Class fc = new Fonts_Class(this);

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.MyDialog);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.onback_press_dialog, null);

        dialog_builder.setView(view);
        dialog_builder.setCancelable(false);

        TextView title = (TextView) view.findViewById(R.id.title_exit_txt);
        TextView disc = (TextView) view.findViewById(R.id.disc_exit_txt);

        Button popup_no = (Button) view.findViewById(R.id.no_btn);
        Button popup_yes = (Button) view.findViewById(R.id.yes_btn);

        // Fonts_Class supplies the typefaces applied to the title, the text and both buttons.
        title.setTypeface(fc.avenir_black);
        disc.setTypeface(fc.avenir_book);
        popup_no.setTypeface(fc.avenir_black);
        popup_yes.setTypeface(fc.avenir_black);


        final AlertDialog dialog = dialog_builder.create();
        popup_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batch = false;
                MainActivity.super.onBackPressed();

                dialog.dismiss();
            }
        });

        popup_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                batch = true;
                intrupt = false;
                intrupt_method();

            }
        });
        dialog.show();

    }
    //folder name dialog

    public void folder_batch_dialog(final String error) {

        // Asks for the batch folder name before a batch starts, and shows a non-empty error
        // argument on the field. An empty name, or a folder that already exists under
        // Pictures/ImageResizer, keeps the dialog open; a new name sets batch_start, which makes
        // saveimage write into that folder, and starts the first batch step.
        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.MyDialog);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.batch_folder_name_dialog, null);
        dialog_builder.setView(view);
        dialog_builder.setCancelable(false);
        final EditText folder_name = (EditText) view.findViewById(R.id.folder_name_et);
        TextView disc = (TextView) view.findViewById(R.id.disc_exit_txt);
        Button done = (Button) view.findViewById(R.id.done_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        if (!error.equals("")) {
            folder_name.setError(error);
            disc.setText("Choose an other Folder name to avoid override Images");
        }
        final AlertDialog dialog = dialog_builder.create();

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (folder_name.getText().toString().equals("")) {
                    folder_name.setError("Enter Valid Name");
                } else {
                    batchFolderName = folder_name.getText().toString();

                    if (!batchFolderName.equals("")) {
                        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ImageResizer" + File.separator + batchFolderName);

                        if (file.exists()) {
                            folder_name.setError("Folder Already Exists");
                            disc.setText("Choose another to avoid overide data");
                        } else {
                            mCircleView.setVisibility(View.VISIBLE);
                            // From here on, back navigation goes through the interrupt dialog, and
                            // save_btn_click no longer starts a single save.
                            batch_start = true;
                            Toast.makeText(MainActivity.this, "Image " + (batchcounter + 1), Toast.LENGTH_SHORT).show();
                            Handler handler = new Handler();
                            // The first step runs after a 500 ms delay on this thread's looper,
                            // with the ring showing image 1.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCircleView.setValueAnimated(batchcounter + 1);
                                    batchImageProcessing();
                                }
                            }, 500);
                            dialog.dismiss();
                        }
                    }

                }
            }
        });

        dialog.show();

    }

    /*======================== Interstitial ad start ========================*/
    public void interstitialAd() {

        // Creates an interstitial and requests an ad; isLoaded is checked right after the request,
        // and a second request is made if it is false. onCreate assigns a new instance after this
        // returns.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        if (interstitial.isLoaded()) {

        } else {
            interstitial.loadAd(adRequest);
        }
    }

    public void displayInterstitial() {
        // Shows the ad only if one has finished loading; otherwise it starts a new request and
        // shows nothing this time.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }
    }

    /*======================== Interstitial ad end ========================*/

    /*======================== Image Compress start ========================*/
    public void compressimage(View v) {

        // Shows the quality choices. The buttons get listeners only when a size and an image are
        // set; otherwise a toast asks for an image and the dialog's buttons do nothing. A choice
        // sets COMPRESSVALUE, which saveimage uses as the JPEG quality and passes to
        // Main2Activity, and updates the percentage label.
        Fonts_Class fc = new Fonts_Class(this);

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.MyDialog);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.compress_sample_dialog_layout, null);

        dialog_builder.setView(view);
        dialog_builder.setCancelable(true);

        Button b20 = (Button) view.findViewById(R.id.b20);

        Button b40 = (Button) view.findViewById(R.id.b40);
        Button b50 = (Button) view.findViewById(R.id.b50);

        Button b70 = (Button) view.findViewById(R.id.b70);
        Button b80 = (Button) view.findViewById(R.id.b80);

        Button b90 = (Button) view.findViewById(R.id.b90);

        final AlertDialog dialog = dialog_builder.create();
        dialog.show();

        if (heightValue != null && widthValue != null && path != null) {

            b20.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // JPEG quality runs from 0 to 100; 20 is the strongest compression offered
                    // here, and the default of 100 stays in effect until a choice is made.
                    COMPRESSVALUE = 20;
                    compress_et_img.setText(COMPRESSVALUE + " %");
                    b20.setTextColor(getResources().getColor(android.R.color.white));


                    dialog.dismiss();

                }
            });
            b40.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    COMPRESSVALUE = 40;
                    compress_et_img.setText(COMPRESSVALUE + " %");

                    b40.setTextColor(getResources().getColor(android.R.color.white));

                    dialog.dismiss();

                }
            });
            b50.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    COMPRESSVALUE = 50;
                    compress_et_img.setText(COMPRESSVALUE + " %");
                    b50.setTextColor(getResources().getColor(android.R.color.white));

                    dialog.dismiss();

                }
            });
            b70.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    COMPRESSVALUE = 70;
                    compress_et_img.setText(COMPRESSVALUE + " %");
                    b70.setTextColor(getResources().getColor(android.R.color.white));

                    dialog.dismiss();

                }
            });
            b80.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    COMPRESSVALUE = 80;
                    compress_et_img.setText(COMPRESSVALUE + " %");
                    b80.setTextColor(getResources().getColor(android.R.color.white));

                    dialog.dismiss();

                }
            });
            b90.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    COMPRESSVALUE = 90;
                    compress_et_img.setText(COMPRESSVALUE + " %");
                    b90.setTextColor(getResources().getColor(android.R.color.white));

                    dialog.dismiss();

                }
            });


        } else {
            Toast.makeText(this, "Select image", Toast.LENGTH_SHORT).show();
        }
    }

    /*======================== Image Compress end ========================*/
    private Bitmap loadImageFromStorage(String path) {

        // Decodes the file at path; returns null if the file is missing or cannot be decoded.
        Bitmap b = null;
        try {
            File f = new File(path);
            b = BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return b;
    }

    public void batch(View v) {
        // Opens a content chooser that allows several images at once; the result returns to
        // onActivityResult as request 714.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 714);
    }

    public void save_btn_click(View v) {
        // The first check only shows the toast, and the second decides what happens. A batch asks
        // for a folder name first, a batch already running is ignored, and otherwise a single save
        // runs at the chosen quality.
        if (heightValue != null && widthValue != null && path != null){

        } else {
            Toast.makeText(this, "Select image", Toast.LENGTH_SHORT).show();
        }
        if (heightValue == null || widthValue == null || path == null) {

        } else {
            if (batch) {
                folder_batch_dialog("");
            } else {
                if (batch_start) {

                } else {
                    mCircleView.setVisibility(View.VISIBLE);
                    saveimage(COMPRESSVALUE);
                }

            }
        }
    }
    private void intrupt_method() {

        // Resumes a halted batch: Glide loads the image at batchcounter as a bitmap and shows it,
        // and 500 ms later intrupt is cleared and the next batch step runs, which saves that
        // image.
        SimpleTarget target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                imageView.setImageBitmap(bitmap);
                Toast.makeText(MainActivity.this, "Image " + (batchcounter + 1), Toast.LENGTH_SHORT).show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mCircleView.setValueAnimated(batchcounter + 1);
                        intrupt = false;
                        batchImageProcessing();
                    }
                }, 500);

            }
        };
        Glide.with(context)
                .load(mArrayUriBatch.get(batchcounter))
                .asBitmap()
                .into(target);


    }
    public void batchImageProcessing() {
        // One batch step. If batch is on and no interrupt is pending, the shown image is saved at
        // COMPRESSVALUE on the calling thread. A new thread then posts to a Handler made on the
        // calling thread, so the follow-up runs on that looper after the save. There batchcounter
        // advances; if images remain, the next one is loaded and this method runs again 500 ms
        // after it is shown, otherwise the batch ends.
        if (batch) {
            if (intrupt) {
                return;
            }
            saveimage(COMPRESSVALUE);

        }

        // The Handler binds to the calling thread's looper; this method is started from UI
        // callbacks, so the posted work touches views on the UI thread.
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (batch) {

                            // Worked example with batchsize 3: the first step saves image 1, then
                            // the counter goes to 1 and image 2 loads; after its save the counter
                            // goes to 2 and image 3 loads; after that save it reaches 3, which is
                            // not below 3, so the batch ends.
                            batchcounter++;
                            if (batchcounter < batchsize) {

                                SimpleTarget target = new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                        imageView.setImageBitmap(bitmap);
                                        // Restores the frame background that saveimage removed,
                                        // and applies the scale type chosen with the centre
                                        // buttons to the new image.
                                        layout.setBackgroundColor(background_color);
                                        setImageScaleType();
                                        Toast.makeText(MainActivity.this, "Image " + (batchcounter + 1), Toast.LENGTH_SHORT).show();
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // The progress value is the one-based number of
                                                // the image being saved.
                                                mCircleView.setValueAnimated(batchcounter + 1);
                                                batchImageProcessing();
                                            }
                                        }, 500);

                                    }
                                };
                                Glide.with(context)
                                        .load(mArrayUriBatch.get(batchcounter))
                                        .asBitmap()
                                        .into(target);
                            } else {
                                // The last image, at batchcounter minus 1, is shown again while
                                // the batch closes.
                                Glide.with(context)
                                        .load(mArrayUriBatch.get(batchcounter - 1))
                                        .asBitmap()
                                        .into(imageView);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        // batch goes false before the gallery opens, so any step
                                        // still posted does nothing.
                                        batch = false;
                                        mCircleView.setVisibility(View.INVISIBLE);
                                        // The ad is shown only when the product id has not been
                                        // purchased.
                                        if (!billingProcessor.isPurchased(getResources().getString(R.string.product_id))) {
                                            displayInterstitial();
                                        }
                                        Toast.makeText(MainActivity.this, "All Pictures Resized", Toast.LENGTH_SHORT).show();
                                        // GalleryViewActivity receives the folder name used for
                                        // this batch, and this activity finishes.
                                        Intent intent = new Intent(MainActivity.this, GalleryViewActivity.class);
                                        intent.putExtra("folder", batchFolderName);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 500);

                            }
                        }
                    }
                });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Maps the scale_type string set by the centre buttons to the view's scale type; the default
     * fit_center matches neither branch and leaves the current scale type as it is.
     */
    public void setImageScaleType() {

        if (scale_type.equals("center")) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (scale_type.equals("center_crop")) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

    }

    /**
     * Enters edit mode: the save button and main menu are hidden, the done button and scale panel
     * are shown, and the full-size bitmap is read from imageUri into origional_Bitmap. A read
     * error is printed and the previous bitmap stays.
     */
    public void rotate_btn_click(View v) {
        findViewById(R.id.save_btn).setVisibility(View.GONE);
        findViewById(R.id.done_btn).setVisibility(View.VISIBLE);
        menu_layout.setVisibility(View.GONE);
        scale_type_layout.setVisibility(View.VISIBLE);
        try {
            origional_Bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void left_rotate_click(View v) {
        // ANGLE changes in steps of 90 and is never reduced, so four left turns give -360, drawn
        // the same as 0; each turn rotates the original bitmap by the total angle.
        ANGLE = ANGLE - 90;

        Matrix matrix = new Matrix();
        matrix.postRotate(ANGLE);
        // createBitmap with a matrix returns a new bitmap sized to the rotated bounds, so a
        // 90-degree turn swaps width and height; filtering is on.
        Bitmap out = Bitmap.createBitmap(origional_Bitmap, 0, 0, origional_Bitmap.getWidth(), origional_Bitmap.getHeight(), matrix, true);
        imageView.clear();
        imageView.setImageBitmap(out);

    }

    public void right_rotate_click(View v) {
        // Adds 90 on each click, so a left turn followed by a right turn brings the total back to
        // 0.
        ANGLE = ANGLE + 90;
        Matrix matrix = new Matrix();
        matrix.postRotate(ANGLE);
        Bitmap out = Bitmap.createBitmap(origional_Bitmap, 0, 0, origional_Bitmap.getWidth(), origional_Bitmap.getHeight(), matrix, true);
        imageView.clear();
        imageView.setImageBitmap(out);
    }

    public void horizontal_rotate_click(View v) {
        // The flag toggles: turning the flip off shows the original and turning it on mirrors the
        // original, so any rotation shown before is dropped in either case.
        if (horizontalFlip) {
            horizontalFlip = false;
            imageView.clear();
            imageView.setImageBitmap(origional_Bitmap);
        } else {
            horizontalFlip = true;
            Matrix matrix = new Matrix();
            // preScale(-1, 1) mirrors left to right; createBitmap shifts the result back into
            // positive coordinates.
            matrix.preScale(-1.0f, 1.0f);
            Bitmap out = Bitmap.createBitmap(origional_Bitmap, 0, 0, origional_Bitmap.getWidth(), origional_Bitmap.getHeight(), matrix, true);
            imageView.clear();
            imageView.setImageBitmap(out);
        }
    }

    public void vertical_rotate_click(View v) {
        if (verticalFlip) {
            verticalFlip = false;
            imageView.clear();
            imageView.setImageBitmap(origional_Bitmap);
        } else {
            verticalFlip = true;
            Matrix matrix = new Matrix();
            // preScale(1, -1) mirrors top to bottom.
            matrix.preScale(1.0f, -1.0f);
            Bitmap out = Bitmap.createBitmap(origional_Bitmap, 0, 0, origional_Bitmap.getWidth(), origional_Bitmap.getHeight(), matrix, true);
            imageView.clear();
            imageView.setImageBitmap(out);
        }
    }

    /**
     * Leaves edit mode by restoring the same visibility as cross_click and back navigation,
     * without hiding the FAB toolbar.
     */
    public void done_btn_click(View v) {
        findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.done_btn).setVisibility(View.GONE);
        menu_layout.setVisibility(View.VISIBLE);
        scale_type_layout.setVisibility(View.GONE);
    }

    public void center_click(View v) {
        // The chosen scale type is remembered for later batch images, and the current path is
        // reloaded with Glide's fitCenter transformation.
        scale_type = "center";
        imageView.clear();
        Glide.with(this).load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .fitCenter()
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .into(imageView);
    }

    public void center_crop_click(View v) {
        // Like center_click, but the image is loaded with centerCrop, so it fills the frame and
        // the overflow is cut off.
        scale_type = "center_crop";
        imageView.clear();
        Glide.with(this).load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .centerCrop()
                .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                .into(imageView);
    }

    public void transparent_bacground_click(View v) {
        // Colour 0 is fully transparent, and both the frame and the saved canvas then use it.
        background_color = 0;
        layout.setBackgroundColor(background_color);
    }

    public void background_color_click(View v) {
        // The current colour is applied first, and the dialog decides the new one.
        layout.setBackgroundColor(background_color);
        color_picker_dialog();
    }

    /**
     * Lets the user pick the frame and save background. temp_bg_color holds the preview while the
     * dialog is open; only OK copies it to background_color and applies it, while Cancel leaves
     * the colour and the frame as they were. The checkbox starts from the transparent field, so
     * the choice carries over between openings.
     */
    public void color_picker_dialog() {
        Fonts_Class fc = new Fonts_Class(this);

        AlertDialog.Builder dialog_builder = new AlertDialog.Builder(this, R.style.MyDialog);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.color_picker_dialog, null);
        dialog_builder.setView(view);
        dialog_builder.setCancelable(true);

        // The preview colour starts as opaque red, which matches the picker's initial
        // colour when no background is set. A set background is kept below.
        temp_bg_color = Color.RED;
        Button done = (Button) view.findViewById(R.id.ok_btn);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        final LinearLayout bg_color = (LinearLayout) view.findViewById(R.id.bg_color_preview);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.transparent_checkbox);
        final ColorPickerView colorPickerView = (ColorPickerView) view.findViewById(R.id.color_picker_view);
        if (transparent) {
            checkBox.setChecked(true);
            colorPickerView.setClickable(false);
        }
        // Checking the box sets transparent and marks the picker not clickable; unchecking makes
        // it clickable again and shows the last picked colour in the preview.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    transparent = true;
                    colorPickerView.setClickable(false);
                } else {
                    colorPickerView.setClickable(true);
                    bg_color.setBackgroundColor(temp_bg_color);
                }
            }
        });
        // With no colour set the picker starts on red; otherwise it starts on the current colour,
        // which also becomes the preview.
        if (background_color == 0) {
            colorPickerView.setInitialColor(Color.RED, true);
        } else {
            colorPickerView.setInitialColor(background_color, true);
            temp_bg_color = background_color;
        }
        // Moving the picker unchecks the box first, so the preview and temp_bg_color always follow
        // the new colour.
        colorPickerView.addOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                checkBox.setChecked(false);
                transparent = false;
                Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                if (!checkBox.isChecked()) {
                    bg_color.setBackgroundColor(selectedColor);
                    temp_bg_color = selectedColor;
                }

            }
        });
        // A confirmed selection behaves like a change: the box is cleared and the colour becomes
        // the preview.
        colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {

            @Override
            public void onColorSelected(int selectedColor) {

                checkBox.setChecked(false);
                transparent = false;

                if (!checkBox.isChecked()) {
                    temp_bg_color = selectedColor;
                    bg_color.setBackgroundColor(selectedColor);
                }
            }
        });

        final AlertDialog dialog = dialog_builder.create();
        dialog.show();

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A checked box turns the result into 0, fully transparent; otherwise the
                // previewed colour is used.
                if (checkBox.isChecked()) {
                    temp_bg_color = 0;
                    background_color = temp_bg_color;
                }
                background_color = temp_bg_color;
                layout.setBackgroundColor(background_color);
            }
        });
    }

    /**
     * On-screen back button with the same three cases as onBackPressed, falling back to the base
     * back handling.
     */
    public void onback_click(View v) {

        if (batch_start) {
            intrupt = true;
            batch = false;
            onback_dialog();
        } else if (fab_click) {
            fabToolbarLayout.hide();
            findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.done_btn).setVisibility(View.GONE);
            menu_layout.setVisibility(View.VISIBLE);
            scale_type_layout.setVisibility(View.GONE);
            fab_click = false;
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Closes the FAB toolbar and returns the bar to its main state, clearing fab_click.
     */
    public void cross_click(View v) {
        fabToolbarLayout.hide();
        findViewById(R.id.save_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.done_btn).setVisibility(View.GONE);
        menu_layout.setVisibility(View.VISIBLE);
        scale_type_layout.setVisibility(View.GONE);
        fab_click = false;
    }

    /**
     * Layout click handler that does the same as the FAB listener in onCreate: it shows the
     * toolbar and toggles the flag.
     */
    public void fab_click(View v) {
        fabToolbarLayout.show();
        if (fab_click) {
            fab_click = false;
        } else {
            fab_click = true;
        }
    }
}
