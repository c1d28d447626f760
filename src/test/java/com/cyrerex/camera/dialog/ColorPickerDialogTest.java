/*
 * Checks that the color picker marks the selected color in its grid, both when first shown and
 * after the host activity is recreated. cells() turns the grid into a string of hex colors, in
 * upper case where a cell's selection mark is visible.
 */
package com.cyrerex.camera.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.cyrerex.camera.R;
import com.cyrerex.camera.activities.main.DiscloseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    /**
     * The grid's colors with the selected ones in upper case
     */
    private static String cells(Activity activity) {
        // Idles the main looper so the show() transaction is committed before the fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog dialog = (ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("picker");
        GridView grid = (GridView) dialog.getDialog().findViewById(R.id.color_dialog_id);
        StringBuilder cells = new StringBuilder();
        // Reads laid-out children only; the expected string needs all three cells to be on screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            String color = Integer.toHexString((Integer) grid.getItemAtPosition(i));
            boolean marked = grid.getChildAt(i).findViewById(R.id.color_selected).getVisibility() == View.VISIBLE;
            cells.append(marked ? color.toUpperCase() : color).append(' ');
        }
        return cells.toString();
    }

    @Test
    public void marksSelectedColorAlsoAfterRecreation() {
        ActivityController<DiscloseMainActivity> controller = Robolectric.buildActivity(DiscloseMainActivity.class).setup();
        ColorPickerDialog.getInstance(COLORS, Color.GREEN, 3).show(controller.get().getFragmentManager(), "picker");
        assertEquals("ffff0000 FF00FF00 ff0000ff ", cells(controller.get()));
        // recreate() rebuilds the activity, and its fragment manager restores the dialog under the
        // same tag; green must still carry the mark.
        assertEquals("ffff0000 FF00FF00 ff0000ff ", cells(controller.recreate().get()));
    }
}
