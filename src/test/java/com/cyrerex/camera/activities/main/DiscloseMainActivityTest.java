/*
 * Drives the Disclose screen under Robolectric: swipes on the activity's view start the camera
 * intent, TestPhoto writes the photo that the capture Uri names, and a tap in the color picker's
 * grid sets the activity's color and result fields from an assessment of real pixels.
 */
package com.cyrerex.camera.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;

import com.cyrerex.camera.R;
import com.cyrerex.camera.TestPhoto;
import com.cyrerex.camera.dialog.ColorPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestPhoto.class, TestPhoto.Scan.class})
public class DiscloseMainActivityTest {

    // setup() brings the activity to the resumed state; JUnit makes a new test instance for each
    // test, so each test gets a fresh activity.
    private final DiscloseMainActivity activity = Robolectric.buildActivity(DiscloseMainActivity.class).setup().get();

    // Presses at nine tenths of the width and lifts share widths further left; a negative share
    // lifts to the right instead, for -0.5 at 1.4 widths, past the screen edge.
    private void swipe(float share) {
        float width = activity.getResources().getDisplayMetrics().widthPixels;
        activity.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, width * 0.9F, 100, 0));
        activity.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, width * (0.9F - share), 100, 0));
    }

    /**
     * Takes a photo of the given color and taps the grid's cell at the position
     */
    private void discloseColor(int photo, int position) throws Exception {
        swipe(0.5F);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Written before the result is delivered; the later grid tap reads this file through the
        // capture Uri when the picked color is assessed.
        TestPhoto.write(photo);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog dialog = (ColorPickerDialog) activity.getFragmentManager().findFragmentByTag(ColorPickerDialog.class.getSimpleName());
        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.color_dialog_id);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        // The pick closes the dialog, so the next discloseColor call can show and find a new one
        // under the same tag.
        assertNull(activity.getFragmentManager().findFragmentByTag(ColorPickerDialog.class.getSimpleName()));
    }

    @Test
    public void swipeOverFortyPercentTakesPhoto() {
        // A move of a tenth of the width starts no camera.
        swipe(0.1F);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Half the width in the other direction does, and the intent carries an EXTRA_OUTPUT Uri
        // for the photo.
        swipe(-0.5F);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void pickedColorIsAssessedAgainstPhoto() throws Exception {
        int red = MainActivity.COLORS[7];
        discloseColor(red, 7);
        assertEquals(red, activity.color);
        assertTrue(activity.result);

        // Same photo, neighboring cell: the stored color becomes COLORS[6], and its assessment
        // against the COLORS[7] photo fails.
        discloseColor(red, 6);
        assertEquals(MainActivity.COLORS[6], activity.color);
        assertFalse(activity.result);
    }
}
