package com.cyrerex.camera.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyrerex.camera.R;

import java.io.File;

/**
 * Main application activity class
 */
@SuppressWarnings({"Convert2Diamond", "Anonymous2MethodRef"})
public class MainActivity extends Activity {

    /**
     * Activity code variables
     */
    protected static final int ACTION_TAKE_PHOTO = 0x02;
    protected static final String BITMAP_STORAGE_KEY = "storage_bitmap";
    /**
     * Target colors of both games. Each pick in a round is independent, so the same color can come
     * up twice in a row.
     */
    protected static final int[] COLORS = {
            Color.rgb(0x84, 0xcd, 0x47),
            Color.rgb(0xfb, 0x9a, 0x4d),
            Color.rgb(0x34, 0x3f, 0x75),
            Color.rgb(0xe6, 0xe6, 0xe6),
            Color.rgb(0xba, 0x0f, 0xd3),
            Color.rgb(0x22, 0x87, 0x43),
            Color.rgb(0x3a, 0x74, 0xb0),
            Color.rgb(0xd3, 0x0f, 0x27),
            Color.rgb(0xf9, 0xdf, 0x42),
            Color.rgb(0x26, 0x26, 0x2e),
            Color.rgb(0xcc, 0x94, 0x32)
    };

    /**
     * Basic activity parameters
     */
    protected Uri imageUri;
    protected boolean exit;
    protected ImageView view;
    private MediaPlayer media;


    /**
     * Event: On main activity create
     *
     * @param savedInstanceState The bundle object instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or requesting the window feature fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main);


        /**
         * First jingle sound played
         */
        this.playSound(R.raw.start_jingle, false);


        /**
         * Reference for the view and set padding
         */
        this.view = (ImageView) findViewById(R.id.image);
        // 25 px side padding applies only until a photo is shown; handleSmallCameraPhoto sets it
        // to zero.
        this.view.setPadding(25, 0, 25, 0);


        /**
         * Reset the exit flag
         */
        this.exit = false;
    }

    // Plays a raw resource. Any failure is only logged, so a missing or broken sound never stops
    // the activity.
    protected void playSound(final int file, final boolean last) {
        try {
            /**
             * Check if media player is null
             */
            if (this.media == null) {
                this.media = MediaPlayer.create(this, file);
            } else {
                if (this.media.isPlaying()) {
                    this.media.stop();
                }
                this.media.release();


                /**
                 * Refresh new media
                 */
                this.media = MediaPlayer.create(this, file);
            }
            this.media.start();

        } catch (Exception exception) {
            Log.e(MainActivity.class.toString(), "Media player error for '" + file + "' sound!");
        }
    }

    /**
     * Picture intent dispatched
     */
    protected void dispatchPictureIntent(final int ACTION_TYPE) {
        // Every capture goes to the same fixed file, so each new photo overwrites the last one.
        File photo = new File(Environment.getExternalStorageDirectory(), "picture");
        imageUri = Uri.fromFile(photo);

        /**
         * Open camera activity and dispatched activity
         */
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to this file. The returned intent may then carry no
        // data, so the file is read instead.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        this.startActivityForResult(intent, ACTION_TYPE);
    }

    protected void handleSmallCameraPhoto(Intent data) {
        // ImageView skips reloading when given the same URI again. Clearing it first forces the
        // overwritten file to be read.
        this.view.setImageURI(null);
        // Drops the side padding set in onCreate so the photo fills the view.
        this.view.setPadding(0, 0, 0, 0);
        this.view.setImageURI(imageUri);
        this.view.setVisibility(ImageView.VISIBLE);
    }

    /**
     * Event : On activity back pressed
     */
    @Override
    public void onBackPressed() {
        if (this.exit) {
            finish();
        } else {
            Toast.makeText(this, "Naciśnij ponownie, aby wyjść ...",
                    Toast.LENGTH_SHORT).show();
            this.exit = true;
            // A second back press within 3 seconds (3 * 1000 ms) exits. After that the flag is
            // cleared and the prompt starts over.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    /**
     * Event : On activity result returned
     *
     * @param requestCode The request code
     * @param resultCode  The result code
     * @param data        The intent data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only the photo request is handled. Other codes, and cancelled captures, leave the
            // view unchanged.
            case ACTION_TAKE_PHOTO: {
                if (Activity.RESULT_OK == resultCode) {
                    handleSmallCameraPhoto(data);
                }
                break;
            }
        }
    }

    /**
     * Event : On save instance state
     *
     * @param outState The untyped bundle instance
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the photo URI so it can be shown again after the activity is recreated.
        outState.putParcelable(BITMAP_STORAGE_KEY, imageUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * Event: On restore instance state
     *
     * @param savedInstanceState The bundle instance
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        /**
         * Restore state members from saved instance
         */
        super.onRestoreInstanceState(savedInstanceState);
        // Null if no photo was taken before the state was saved; setImageURI(null) then shows no
        // image.
        imageUri = savedInstanceState.getParcelable(BITMAP_STORAGE_KEY);
        this.view.setImageURI(imageUri);
        this.view.setVisibility(ImageView.VISIBLE);
    }
}
