package com.mirabex.tunekast3.analytics;

import android.text.TextUtils;

/**
 * The analytics event a cell reports on a click. An item without an event name has no supported
 * event, and its clicks report none.
 */
public class AnalyticsEvent {

    private final String analyticsEventName;

    public AnalyticsEvent(String analyticsEventName) {
        this.analyticsEventName = analyticsEventName;
    }

    public boolean supported() {
        return !TextUtils.isEmpty(analyticsEventName);
    }

    public String getAnalyticsEventName() {
        return analyticsEventName;
    }
}
