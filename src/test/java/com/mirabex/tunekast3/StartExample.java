package com.mirabex.tunekast3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.verticalui.VerticalViewCarouselCell;
import com.mirabex.tunekast3.verticalui.VerticalViewCurrentPlayingCell;
import com.mirabex.tunekast3.verticalui.VerticalViewMoreCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start example, not a test: starts MainActivity under Robolectric, prints what each cell
 * shows and writes a picture of the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.vertical_ui_container);
        System.out.println("Now playing: " + ((VerticalViewCurrentPlayingCell) container.getChildAt(0))
                .getDisplayableItem().playDisplayableGetTitle());
        for (VerticalViewCarouselCell cell : activity.getBlockFactory().getCarouselBlock().getCells()) {
            VerticalScreenTest.waitForImage(cell.getImageView());
            System.out.println("Carousel " + cell.getCounterView().getText() + ": " + cell.getTitleView().getText());
        }
        for (int i = 2; i < container.getChildCount(); i++) {
            System.out.println("More: " + ((VerticalViewMoreCell) container.getChildAt(i)).getLine1());
        }
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
