/*
 * Checks ColorAssessment on a bitmap with known color shares, and its channel distance on fixed
 * color pairs.
 */
package com.cyrerex.camera.algorithms;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorAssessmentTest {

    @Test
    public void assessNeedsNearSwatchAbovePopulationShare() {
        // Seven tenths blue, three tenths red
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(image).drawRect(0, 0, 10, 3, red);

        // 0x20,0x10,0xf0 lies 32+16+15 = 63 from blue, within 85; green lies 0+255+255 = 510 from
        // blue and from red alike, so it matches neither.
        assertTrue(ColorAssessment.assess(image, 85.0, Color.rgb(0x20, 0x10, 0xf0), 32, 0.01));
        assertFalse(ColorAssessment.assess(image, 85.0, Color.GREEN, 32, 0.01));
        // Red covers 30 of the 100 pixels, so a required share of 0.2 passes and 0.5 fails.
        assertTrue(ColorAssessment.assess(image, 85.0, Color.RED, 32, 0.2));
        assertFalse(ColorAssessment.assess(image, 85.0, Color.RED, 32, 0.5));
    }

    @Test
    public void distanceSumsChannelDifferencesIgnoringAlpha() {
        // Red 255 against 128 gives 127, with the alpha bytes not counted; black to white is 3 ×
        // 255 = 765.
        assertEquals(127.0, ColorAssessment.distance(0xFFFF0000, 0x00800000), 0.0);
        assertEquals(765.0, ColorAssessment.distance(Color.BLACK, Color.WHITE), 0.0);
    }
}
