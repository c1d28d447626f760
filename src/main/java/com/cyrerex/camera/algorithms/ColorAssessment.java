/*
 * Decides whether a bitmap contains a given color in a large enough share. It reduces the image to
 * at most `colors` swatches with the Palette library and sums their pixel counts. It returns true
 * at the first swatch whose share of that total exceeds population and whose RGB distance from
 * color is below threshold.
 */
package com.cyrerex.camera.algorithms;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple algorithm for determine colors
 */
public class ColorAssessment {

    /**
     * Color assessment
     */
    public static boolean assess(Bitmap image, double threshold, int color, int colors, double population) {

        /**
         * Temporary variables
         */
        List<Palette.Swatch> swatches;

        /**
         * Prepare new palette builder instance
         */
        Palette palette = Palette.from(image).maximumColorCount(colors).generate();
        swatches = new ArrayList<Palette.Swatch>(palette.getSwatches());


        /**
         * Get all population
         */
        int total_population = 0;
        // The total counts only the pixels the palette's swatches cover, so each share is relative
        // to those swatches.
        for (Palette.Swatch swatch : swatches) {
            total_population += swatch.getPopulation();
        }
        Log.e("Color", "Next...");

        /**
         * Get colors and percent
         */
        for (Palette.Swatch swatch : swatches) {
            double swatch_population = (double) (swatch.getPopulation()) / total_population;
            // A swatch's share of pixels must be strictly above population. For example, 0.1
            // requires more than 10% of the pixels.
            if (!(population < swatch_population)) {
                Log.e("Color", "Population low: " + swatch_population);
                continue;
            }

            double distance = distance(color, swatch.getRgb());
            Log.e("Color", "LF: " + Integer.toHexString(swatch.getRgb()) + " | M: " + Integer.toHexString(color) + " | D: " + distance + " | T: " + threshold);

            // The test is strict: with threshold 60, a distance of exactly 60 does not match.
            if (threshold > distance) {
                return true;
            }
        }

        // Reached when no swatch passes both checks, including when the palette yields no
        // swatches.
        return false;
    }

    /**
     * Distance
     */
    public static double distance(int c1, int c2) {
        int c1_r = Color.red(c1);
        int c1_g = Color.green(c1);
        int c1_b = Color.blue(c1);


        int c2_r = Color.red(c2);
        int c2_g = Color.green(c2);
        int c2_b = Color.blue(c2);

        // The result is the sum of the absolute channel differences, from 0 to 765. For example,
        // 0x84CD47 against 0x80D040 gives 4 + 3 + 7 = 14.
        return Math.abs(c1_r - c2_r) + Math.abs(c1_g - c2_g) + Math.abs(c1_b - c2_b);
    }
}
