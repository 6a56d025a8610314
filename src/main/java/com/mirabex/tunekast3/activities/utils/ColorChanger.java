package com.mirabex.tunekast3.activities.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ColorChanger {

    /**
     * A drawable filled with color, whose enabled corners (top left, top right, bottom right,
     * bottom left) are rounded by radius.
     */
    public static Drawable buildRoundedDrawable(Context context, float radius, int color, boolean topLeft,
            boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }
}
