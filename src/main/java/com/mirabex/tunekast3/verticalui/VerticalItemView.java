/*
 * Holds what every vertical cell gets from BlockFactory: the shared controller, its item data and
 * analytics event, and optional login details. The three constructors let layouts inflate it.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.mirabex.tunekast3.analytics.AnalyticsEvent;

/**
 * Base of the vertical screen's cells, which the factory sets up before initialize.
 */
public class VerticalItemView extends RelativeLayout {

    protected VerticalUiController controller;
    protected VerticalItemData data;
    protected AnalyticsEvent analyticsEvent;
    protected String loginTitle;
    protected String loginUrl;
    protected String loginType;
    /**
     * The login fields stay null for items without a login object.
     */
    protected String loginCheckToken;

    public VerticalItemView(Context context) {
        super(context);
    }

    public VerticalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize() {
        setFocusable(true);
    }

    public void setController(VerticalUiController controller) {
        this.controller = controller;
    }

    /**
     * Item data and analytics event are set together and cleared together.
     */
    public void setBlockData(VerticalItemData data, AnalyticsEvent analyticsEvent) {
        this.data = data;
        this.analyticsEvent = analyticsEvent;
    }

    public void setLoginData(String loginTitle, String loginUrl, String loginType, String loginCheckToken) {
        this.loginTitle = loginTitle;
        this.loginUrl = loginUrl;
        this.loginType = loginType;
        this.loginCheckToken = loginCheckToken;
    }

    public VerticalItemData getData() {
        return data;
    }

    // The controller stays.
    public void clearBlockData() {
        // Goes through the setters, so a subclass that overrides them also sees the reset;
        // afterwards getData returns null.
        setBlockData(null, null);
        setLoginData(null, null, null, null);
    }
}
