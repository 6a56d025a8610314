/*
 * Holds one event name and says whether it counts as set.
 */
package com.mirabex.tunekast3.analytics;

import android.text.TextUtils;

// The event a cell's click reports; an item without an event name reports none.
public class AnalyticsEvent {

    private final String analyticsEventName;

    public AnalyticsEvent(String analyticsEventName) {
        this.analyticsEventName = analyticsEventName;
    }

    public boolean supported() {
        // Null and the empty string both count as unsupported. BlockFactory passes an empty string
        // when an item has no analytics key.
        return !TextUtils.isEmpty(analyticsEventName);
    }

    public String getAnalyticsEventName() {
        return analyticsEventName;
    }
}
