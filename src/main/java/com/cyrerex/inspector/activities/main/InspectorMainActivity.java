/*
 * Runs a colour-finding round. A random target colour is picked and shown, and the user takes a
 * photo. The photo's bitmap is checked against that colour with the current threshold, and a yes
 * or no image and sound follow. "Again" retries the same colour and loosens the threshold after a
 * miss; "Next" picks a new colour and resets the threshold. The fields threshold, color and result
 * carry state between these steps, and change switches between the photo-taking panel and the
 * result panel.
 */
package com.cyrerex.inspector.activities.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.cyrerex.camera.activities.main.MainActivity;
import com.cyrerex.camera.algorithms.ColorAssessment;
import com.cyrerex.inspector.R;

import java.io.IOException;
import java.util.Random;

public class InspectorMainActivity extends MainActivity {
    /**
     * The threshold starts at 85 for each new colour, grows by 13 per failed retry and never
     * exceeds 150.
     */
    protected static final double INITIAL_THRESHOLD = 85.0;
    protected static final double INCR_THRESHOLD = 13.0;
    protected static final double MAX_THRESHOLD = 150.0;
    protected static final double POPULATION = 0.01;
    protected static final int PALLETE = 32;

    protected double threshold;
    protected int color;
    protected boolean result;

    View.OnClickListener onCameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // request code for a small camera photo
            dispatchPictureIntent(ACTION_TAKE_PHOTO);
            playSound(R.raw.click, false);
        }
    };

    View.OnClickListener onAgainClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            again();
            playSound(R.raw.click, false);
        }
    };

    View.OnClickListener onNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            next();
            playSound(R.raw.click, false);
        }
    };

    private void again() {
        change(true);
        view.setImageURI(null);
        // Raises the threshold only when the last stored result is false. The clamp keeps it
        // between 85 and 150: 85, 98, 111, 124, 137, 150, then 150 + 13 = 163 is capped at 150.
        if (result == false) {
            threshold = Math.min(Math.max(threshold + INCR_THRESHOLD, INITIAL_THRESHOLD), MAX_THRESHOLD);
        }
    }

    private void next() {
        change(true);
        // A new colour starts a fresh round, so the threshold returns to its starting value.
        randomizeColor();
        threshold = INITIAL_THRESHOLD;
        view.setImageURI(null);
    }

    @Override
    protected void handleSmallCameraPhoto(Intent intent) {
        super.handleSmallCameraPhoto(intent);
        try {
            // Uses the threshold and colour of the current round.
            if (ColorAssessment.assess(MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri), threshold, color, PALLETE, POPULATION)) {
                result = true;
                ((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.result_yes);
                playSound(R.raw.good_answer, false);
            } else {
                result = false;
                ((ImageView)findViewById(R.id.text)).setImageResource(R.drawable.result_no);
                playSound(R.raw.wrong_answer, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        change(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the threshold before any photo can be assessed.
        threshold = INITIAL_THRESHOLD;
        randomizeColor();

        change(true);
        ((ImageView)findViewById(R.id.enc1)).setImageResource(R.drawable.inspect_look_for);
        ((ImageView)findViewById(R.id.loop)).setImageResource(R.drawable.icon_binocular);
        ((ImageView)findViewById(R.id.enc2)).setImageResource(R.drawable.inspect_do);
        findViewById(R.id.camera).setBackgroundResource(R.drawable.button_camera);

        findViewById(R.id.camera).setOnClickListener(onCameraClickListener);
        findViewById(R.id.again).setOnClickListener(onAgainClickListener);
        findViewById(R.id.next).setOnClickListener(onNextClickListener);
    }

    /**
     * true shows the taking panel and hides the result panel and colour swatch; false does the
     * reverse.
     */
    private void change(boolean main) {
        findViewById(R.id.taking).setVisibility(main ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.result).setVisibility(main ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.color).setVisibility(main ? View.INVISIBLE : View.VISIBLE);
    }

    private void randomizeColor() {
        // Picks a uniform random index, so the same colour can come up twice in a row.
        color = COLORS[new Random().nextInt(COLORS.length)];
        findViewById(R.id.color).setBackgroundColor(color);
        fillColor();
    }

    private void fillColor() {
        Drawable currentDrawable = ((ImageView)findViewById(R.id.loop_color)).getDrawable();
        // Reuses the existing GradientDrawable when there is one, otherwise creates a new one. In
        // both cases it is set back on the view below.
        GradientDrawable colorChoiceDrawable = (currentDrawable != null && currentDrawable instanceof GradientDrawable) ? (GradientDrawable) currentDrawable : new GradientDrawable();
        colorChoiceDrawable.setColor(color);
        // A 1dp stroke in the same colour, so the border matches the fill.
        colorChoiceDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()), color);
        ((ImageView)findViewById(R.id.loop_color)).setImageDrawable(colorChoiceDrawable);
        findViewById(R.id.loop_color).setVisibility(View.VISIBLE);
    }
}
