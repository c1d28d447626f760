/*
 * Gives the shared starting screen this app's settings: InspectorMainActivity opens after it,
 * theme3 is its theme, and the inspector background image is shown.
 */
package com.cyrerex.inspector.activities.starting;

import android.content.Intent;

import com.cyrerex.camera.activities.starting.StartingActivity;
import com.cyrerex.inspector.R;
import com.cyrerex.inspector.activities.main.InspectorMainActivity;

public class InspectorStartingActivity extends StartingActivity {
    @Override
    protected Intent getMainIntent() {
        return new Intent(this, InspectorMainActivity.class);
    }

    @Override
    protected int getThemeId() {
        return R.raw.theme3;
    }

    @Override
    protected int getImageResourceId() {
        return R.drawable.inspector_starting_background;
    }
}
