/*
 * Checks that the Inspector launch screen fills its content view with the starting background
 * image, and that a tap opens InspectorMainActivity and finishes the launch screen.
 */
package com.cyrerex.inspector.activities.starting;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrerex.inspector.R;
import com.cyrerex.inspector.activities.main.InspectorMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InspectorStartingActivityTest {

    @Test
    public void showsBackgroundAndTapOpensInspector() {
        InspectorStartingActivity activity = Robolectric.buildActivity(InspectorStartingActivity.class).setup().get();
        // setContentView placed the full-screen ImageView as child 0 of the content frame.
        ImageView image = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.inspector_starting_background, shadowOf(image.getDrawable()).getCreatedFromResId());

        // The click starts the main intent and then calls finish(), so the launch screen does not
        // stay on the back stack.
        image.performClick();
        assertEquals(InspectorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
