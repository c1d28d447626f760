package com.cyrerex.camera.activities.starting;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Launch screen activity class
 */
@SuppressWarnings({"Anonymous2MethodRef"})
public abstract class StartingActivity extends Activity {

    /**
     * The theme media player
     */
    private MediaPlayer media;


    /**
     * Event: On starting activity create
     *
     * @param savedInstanceState The bundle object instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        /**
         * The image over the whole screen, a tap opens the main activity
         */
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(this.getImageResourceId());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getMainIntent());
                finish();
            }
        });
        setContentView(image);


        /**
         * Theme sound played
         */
        try {
            this.media = MediaPlayer.create(this, this.getThemeId());
            this.media.start();
        } catch (Exception exception) {
            Log.e(StartingActivity.class.toString(), "Media player error for '" + this.getThemeId() + "' sound!");
        }
    }

    /**
     * Event: On starting activity destroy
     */
    @Override
    protected void onDestroy() {
        if (this.media != null) {
            this.media.release();
        }
        super.onDestroy();
    }

    /**
     * The intent of the main activity
     *
     * @return The main intent
     */
    protected abstract Intent getMainIntent();

    /**
     * The theme sound
     *
     * @return The raw resource id
     */
    protected abstract int getThemeId();

    /**
     * The starting image
     *
     * @return The drawable resource id
     */
    protected abstract int getImageResourceId();
}
