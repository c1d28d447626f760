/*
 * Exercises the Inspector main screen under Robolectric: each round shows a target color, a click
 * on the camera view launches the capture intent, and the PNG that TestPhoto writes to the output
 * file is assessed against the target when the result comes back. Other tests cover how the again
 * and next buttons change the threshold, the double back press that exits, and keeping the photo
 * Uri across recreation.
 */
package com.cyrerex.inspector.activities.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.cyrerex.camera.TestPhoto;
import com.cyrerex.inspector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {TestPhoto.class, TestPhoto.Scan.class})
public class InspectorMainActivityTest {

    /**
     * Blue lies further than the maximum threshold from every target color
     */
    private static final int FAR = Color.BLUE;

    // The controller is kept so a test can recreate the activity; the activity field holds the
    // first instance only.
    private final ActivityController<InspectorMainActivity> controller = Robolectric.buildActivity(InspectorMainActivity.class).setup();
    private final InspectorMainActivity activity = controller.get();

    private void shoot(int color) throws Exception {
        activity.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "picture")), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        TestPhoto.write(color);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    // Identifies the verdict image by the drawable resource it was created from.
    private int shownResult() {
        return shadowOf(((ImageView) activity.findViewById(R.id.text)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void roundShowsTargetAndAssessesPhoto() throws Exception {
        assertEquals(activity.color, ((ColorDrawable) activity.findViewById(R.id.color).getBackground()).getColor());
        assertEquals(activity.color, ((GradientDrawable) ((ImageView) activity.findViewById(R.id.loop_color)).getDrawable()).getColor().getDefaultColor());
        assertEquals(View.VISIBLE, visibility(R.id.taking));
        assertEquals(View.INVISIBLE, visibility(R.id.result));

        // A photo in the target color passes: the verdict becomes result_yes, and the result panel
        // replaces the taking panel.
        shoot(activity.color);
        assertEquals(R.drawable.result_yes, shownResult());
        assertEquals(View.INVISIBLE, visibility(R.id.taking));
        assertEquals(View.VISIBLE, visibility(R.id.result));
        assertEquals(View.VISIBLE, visibility(R.id.color));

        shoot(FAR);
        assertEquals(R.drawable.result_no, shownResult());

        activity.findViewById(R.id.again).performClick();
        activity.findViewById(R.id.camera).performClick();
        // A cancelled capture with null data returns the screen to the taking panel with the
        // result panel hidden.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, visibility(R.id.taking));
        assertEquals(View.INVISIBLE, visibility(R.id.result));
    }

    @Test
    public void againRaisesThresholdAfterMissAndNextResetsIt() throws Exception {
        shoot(FAR);
        activity.findViewById(R.id.again).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.taking));
        assertEquals(View.INVISIBLE, visibility(R.id.result));
        assertNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        // One miss followed by again raises the threshold from 85 to 98 and clears the shown
        // photo.
        assertEquals(98.0, activity.threshold, 0.0);

        activity.threshold = 140.0;
        shoot(FAR);
        activity.findViewById(R.id.again).performClick();
        // From 140 the same step would reach 153, so the value is held at 150.
        assertEquals(150.0, activity.threshold, 0.0);

        shoot(activity.color);
        activity.findViewById(R.id.again).performClick();
        // After a hit, again leaves the threshold unchanged.
        assertEquals(150.0, activity.threshold, 0.0);

        // Next resets the threshold to 85 and shows the new round's target color.
        activity.findViewById(R.id.next).performClick();
        assertEquals(85.0, activity.threshold, 0.0);
        assertEquals(activity.color, ((ColorDrawable) activity.findViewById(R.id.color).getBackground()).getColor());
    }

    @Test
    public void secondBackWithinThreeSecondsExits() {
        activity.onBackPressed();
        assertEquals("Naciśnij ponownie, aby wyjść ...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Three seconds pass, so the following press counts as a new first press and does not
        // finish.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // A press right after the previous one finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoUriSurvivesRecreation() throws Exception {
        activity.findViewById(R.id.camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The capture intent came from the old instance; the recreated one must still find the
        // photo Uri to read the file and rate it result_yes.
        InspectorMainActivity recreated = controller.recreate().get();
        TestPhoto.write(recreated.color);
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(R.drawable.result_yes, shadowOf(((ImageView) recreated.findViewById(R.id.text)).getDrawable()).getCreatedFromResId());
    }
}
