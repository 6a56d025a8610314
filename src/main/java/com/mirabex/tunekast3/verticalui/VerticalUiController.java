/*
 * A single helper object shared by every cell. It reads dimensions and the theme colour from the
 * activity's resources, picks default typefaces, and loads images through Glide with an in-memory
 * cache keyed by logical name and md5. The inner Calculations and UiManager are created once and
 * reach the activity through the outer instance.
 */
package com.mirabex.tunekast3.verticalui;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;

/**
 * What the vertical screen's cells share: dimensions, colours, fonts and image loading.
 */
public class VerticalUiController {

    private final MainActivity mainActivity;
    private final Calculations calculations = new Calculations();
    private final UiManager uiManager = new UiManager();
    /**
     * LruCache counts entries unless sizeOf is overridden, so this keeps the 32 most recently used
     * drawables.
     */
    private final LruCache<String, Drawable> carouselMasterAtlasCache = new LruCache<>(32);

    public VerticalUiController(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public class Calculations {
        public float dimen(int dimenId) {
            return mainActivity.getResources().getDimension(dimenId);
        }

        public int dimenInPixels(int dimenId) {
            // Unlike dimen, this rounds to whole pixels and keeps a non-zero size at least one
            // pixel.
            return mainActivity.getResources().getDimensionPixelSize(dimenId);
        }
    }

    public class UiManager {
        // Font n is the default typeface in style n: 0 normal, 1 bold, 2 italic, 3 both.
        public Typeface getCustomFont(int fontVal) {
            return Typeface.defaultFromStyle(fontVal);
        }

        // The theme colour at the given opacity in percent.
        public int asColor(int opacityPercent) {
            // The theme's own alpha is dropped, and the percentage is scaled to 0 to 255 with
            // integer division: 50 gives 127 (0x7F), and 100 gives 255.
            return getThemeColor() & 0xFFFFFF | opacityPercent * 255 / 100 << 24;
        }

        public int getThemeColor() {
            return mainActivity.getResources().getColor(R.color.theme_color, null);
        }
    }

    public Calculations getCalculations() {
        return calculations;
    }

    public UiManager getUiManager() {
        return uiManager;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public LruCache<String, Drawable> getCarouselMasterAtlasCache() {
        return carouselMasterAtlasCache;
    }

    /**
     * Shows the image kept under name and md5, else loads url into imageView (placeholder while
     * loading, error on failure) and keeps it under both.
     */
    public void checkAndLoadImage(String name, String url, String md5, ImageView imageView,
            final LruCache<String, Drawable> cache, Drawable placeholder, Drawable error, boolean centerCrop) {
        // For example, name carousel_morning with md5 changed gives the key
        // carousel_morning/changed. A new md5 therefore misses the cache and forces a fresh load.
        final String key = name + "/" + md5;
        Drawable cached = cache.get(key);
        // Clearing first cancels any earlier request on this view, so a slow old load can't
        // replace the image set here.
        Glide.with(imageView).clear(imageView);
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(url).placeholder(placeholder).error(error);
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(new DrawableImageViewTarget(imageView) {
            @Override
            protected void setResource(Drawable resource) {
                super.setResource(resource);
                // Null arrives when the load is cleared, and LruCache rejects null values.
                if (resource != null) {
                    cache.put(key, resource);
                }
            }
        });
    }
}
