package com.cyrerex.camera.activities.main;

import com.cyrerex.camera.dialog.ColorPickerDialog;

/**
 * The ColorPicker listener implementation
 */
class DiscloseColorListener implements ColorPickerDialog.OnColorSelectedListener {

    /**
     * The main activity
     */
    final DiscloseMainActivity activity;

    /**
     * The constructor
     *
     * @param activity The main activity
     */
    DiscloseColorListener(DiscloseMainActivity activity) {
        // Kept so the static DiscloseMainActivity.applySelectedColor can act on this activity when
        // a color is picked.
        this.activity = activity;
    }

    /**
     * Event: On color selected
     *
     * @param color The color selected
     */
    @Override
    public void onColorSelected(int color) {
        // Receives the color value exactly as stored in the dialog's color list.
        DiscloseMainActivity.applySelectedColor(activity, color);
    }
}
