/*
 * Clips the image to a rounded rectangle built from the radius and four corner flags, rebuilding
 * the path on every draw.
 */
package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirabex.tunekast3.activities.utils.ColorChanger;

/**
 * Draws its image with the enabled corners rounded by the radius.
 */
public class RoundedImageView extends ImageView {

    private float radius = 0;
    /**
     * All false at first, so the image draws square until corners are enabled.
     */
    private boolean[] cornersEnabled = new boolean[4];

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    // top left, top right, bottom right, bottom left
    public void setCornersEnabled(boolean... cornersEnabled) {
        // Keeps the passed array itself and needs four flags, one per corner.
        this.cornersEnabled = cornersEnabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path clip = new Path();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), ColorChanger.cornerRadii(radius, cornersEnabled), Path.Direction.CW);
        // Clipping before super.onDraw makes the image drawing itself follow the path.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
