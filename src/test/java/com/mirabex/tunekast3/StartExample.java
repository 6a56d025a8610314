/*
 * Reuses the fixture that VerticalScreenTest sets up for each test, then reads the cells it built
 * and renders the container into a bitmap.
 */
package com.mirabex.tunekast3;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example, not a test: starts MainActivity under Robolectric as the tests do, prints
 * what each cell shows and draws the screen to target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends VerticalScreenTest {

    @Test
    public void start() throws Exception {
        System.out.println("Now playing: " + current().getDisplayableItem().playDisplayableGetTitle());
        for (VerticalViewCarouselCell cell : activity.getBlockFactory().getCarouselBlock().getCells()) {
            // Waits for each image, so both the printed screen and the PNG include it.
            waitForImage(cell.getImageView());
            System.out.println("Carousel " + cell.getCounterView().getText() + ": " + cell.getTitleView().getText());
        }
        // Assumes there are at least three more cells.
        for (int i = 0; i < 3; i++) {
            System.out.println("More: " + more(i).getLine1());
        }
        // Native graphics mode makes this drawing produce real pixels. The target directory must
        // already exist, or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
