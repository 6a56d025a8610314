package com.mirabex.tunekast3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws its image with the enabled corners rounded by the radius.
 */
public class RoundedImageView extends ImageView {

    private float radius = 0;
    // top left, top right, bottom right, bottom left
    private final boolean[] cornersEnabled = new boolean[4];
    private final Path clipPath = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public void setCornersEnabled(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        cornersEnabled[0] = topLeft;
        cornersEnabled[1] = topRight;
        cornersEnabled[2] = bottomRight;
        cornersEnabled[3] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float[] radii = new float[8];
        for (int i = 0; i < radii.length; i++) {
            radii[i] = cornersEnabled[i / 2] ? radius : 0;
        }
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
