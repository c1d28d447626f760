package com.cyrerex.camera.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.cyrerex.camera.R;
import com.cyrerex.camera.algorithms.ColorAssessment;
import com.cyrerex.camera.dialog.ColorPickerDialog;

import java.io.IOException;

/**
 * Disclose activity class: a swipe takes a photo, then the child names its color
 */
public class DiscloseMainActivity extends MainActivity {

    /**
     * Assessment parameters, the ones Inspector starts with
     */
    protected static final double THRESHOLD = 85.0;
    protected static final double POPULATION = 0.01;
    protected static final int PALLETE = 32;

    /**
     * The color picked last and the outcome of its assessment
     */
    protected int color;
    protected boolean result;


    /**
     * Event: On disclose activity create
     *
     * @param savedInstanceState The bundle object instance
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.view.setOnTouchListener(new DiscloseSwipeListener(this));
    }

    /**
     * Action: A swipe takes a new photo
     *
     * @param activity The main activity
     */
    static void handleSwipe(DiscloseMainActivity activity) {
        activity.dispatchPictureIntent(ACTION_TAKE_PHOTO);
    }

    /**
     * Shows the photo, then opens the color picker
     *
     * @param data The intent data
     */
    @Override
    protected void handleSmallCameraPhoto(Intent data) {
        super.handleSmallCameraPhoto(data);
        ColorPickerDialog dialog = ColorPickerDialog.getInstance(COLORS, this.color, 3);
        dialog.setOnColorSelectedListener(new DiscloseColorListener(this));
        dialog.show(getFragmentManager(), ColorPickerDialog.class.getSimpleName());
    }

    /**
     * Assesses the photo for the picked color and plays the answer
     *
     * @param activity The main activity
     * @param color    The color picked
     */
    static void applySelectedColor(DiscloseMainActivity activity, int color) {
        activity.color = color;
        try {
            activity.result = ColorAssessment.assess(MediaStore.Images.Media.getBitmap(activity.getContentResolver(), activity.imageUri), THRESHOLD, color, PALLETE, POPULATION);
            activity.playSound(activity.result ? R.raw.good_answer : R.raw.wrong_answer, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
