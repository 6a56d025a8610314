/*
 * Adapts the JSON object of the currently playing entry to the interface that the current-playing
 * cell reads its action, text and image from.
 */
package com.mirabex.tunekast3.controllers;

import org.json.JSONObject;

/**
 * Makes the item that the current-playing cell shows.
 */
public class CurrentMasterFactory {

    public interface CurrentPlayingDisplayableItem {
        String playDisplayableGetCellAtmType();
        String playDisplayableGetCellAtmUrl();
        String playDisplayableGetTitle();
        String playDisplayableGetDescription();
        String playDisplayableGetCellImageUrl();
        String playDisplayableGetCellImageMd5();
    }

    public static CurrentPlayingDisplayableItem createDisplayableItem(final JSONObject current) {
        // The object is read on each call rather than copied, so later changes to current show up.
        // A missing key yields an empty string, and current must not be null.
        return new CurrentPlayingDisplayableItem() {
            public String playDisplayableGetCellAtmType() {
                // The getters map to action_type, url, title, description, img_url and img_md5.
                // The last two are the same keys BlockFactory uses to load the cell's image.
                return current.optString("action_type");
            }

            public String playDisplayableGetCellAtmUrl() {
                return current.optString("url");
            }

            public String playDisplayableGetTitle() {
                return current.optString("title");
            }

            public String playDisplayableGetDescription() {
                return current.optString("description");
            }

            public String playDisplayableGetCellImageUrl() {
                return current.optString("img_url");
            }

            public String playDisplayableGetCellImageMd5() {
                return current.optString("img_md5");
            }
        };
    }
}
