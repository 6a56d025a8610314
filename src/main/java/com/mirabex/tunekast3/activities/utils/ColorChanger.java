/*
 * Builds solid-colour drawables with chosen corners rounded, and the eight-value radius array that
 * both these drawables and RoundedImageView use.
 */
package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ColorChanger {

    // Corners: top left, top right, bottom right, bottom left.
    public static Drawable buildRoundedDrawable(Context context, float radius, int color, boolean topLeft,
            boolean topRight, boolean bottomRight, boolean bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(cornerRadii(radius, topLeft, topRight, bottomRight, bottomLeft));
        return drawable;
    }

    // The x and y radius of each corner: radius where enabled, else 0.
    public static float[] cornerRadii(float radius, boolean... cornersEnabled) {
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            // Each corner takes two slots, x then y, so i / 2 picks its flag. Radius 12 with flags
            // true, false, false, true gives 12, 12, 0, 0, 0, 0, 12, 12. At least four flags are
            // needed.
            radii[i] = cornersEnabled[i / 2] ? radius : 0;
        }
        return radii;
    }
}
