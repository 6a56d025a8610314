/*
 * A "more" cell that, when tapped, asks the app to open another screen by sending a menu-item
 * broadcast. Taps are ignored until setReady(true) is called. The target depends on the block's
 * item type: types 12 and 13 use fixed menu names and URLs taken from the station profile, and
 * every other type uses the cell's own url, destType, srcUrl, line1 and extended data. Every
 * branch ends in checkLoginOrResume. If a login is configured and no token is stored yet, it opens
 * WebContentActivity for a result instead of broadcasting.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.axhive.utils.StringUtils;

import java.io.Serializable;

public class VerticalViewMoreCell extends VerticalItemView {

    /**
     * All string fields start as "" so the generic branch never puts null extras unless a setter
     * is given null.
     */
    private String url = "";
    private String srcUrl = "";
    private String destType = "";
    private String line1 = "";
    private String line2 = "";
    private String imgUrl = "";
    private String imgMd5 = "";
    private String nextScreenTitle = "";
    /**
     * Taps do nothing while this is false. clearBlockData sets it back to false, so a reused cell
     * needs setReady(true) again.
     */
    private boolean isReady = false;
    /**
     * This is added as "EXTENDED_DATA" only when non-null. Being Serializable lets it travel
     * inside the Intent.
     */
    private Serializable extendedData;

    public VerticalViewMoreCell(Context context) {
        super(context);
    }

    public VerticalViewMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalViewMoreCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize() {
        super.initialize();

        setClickable(true);
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (isReady) {
                    // item type 12: weather
                    if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType())
                            == 12) {
                        // The block's type is mapped through BlockFactory.getItemTypeFromLocalId.
                        // If data is null, both special branches are skipped and the generic one
                        // runs.
                        Intent intent = new Intent();
                        intent.setAction("com.mirabex.KQKYFM.menuItemClicked");
                        intent.putExtra("com.mirabex.KQKYFM.USE_NAME", true);
                        intent.putExtra("com.mirabex.KQKYFM.menuItemExtras", MenuActions.WEATHER_MENU_NAME);
                        intent.putExtra("com.mirabex.KQKYFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_WEATHER);
                        // The URL comes from the station profile, not from this cell's url field.
                        // The title here is nextScreenTitle, whereas the generic branch uses
                        // line1.
                        intent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getWeatherUrl());

                        intent.putExtra("nxt_scrn_title", nextScreenTitle);
                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.KQKYFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
                        checkLoginOrResume(intent);

                    // item type 13: traffic
                    } else if (data != null && BlockFactory.getItemTypeFromLocalId(data.getType())
                            == 13) {
                        Intent intent = new Intent();
                        intent.setAction("com.mirabex.KQKYFM.menuItemClicked");
                        intent.putExtra("com.mirabex.KQKYFM.USE_NAME", true);
                        intent.putExtra("com.mirabex.KQKYFM.menuItemExtras", MenuActions.TRAFFIC_NAME);
                        intent.putExtra("com.mirabex.KQKYFM.EXTRA_APP_REF_NAME", MenuActions.EVENT_TRAFFIC);
                        // As in the weather branch, the URL comes from the station profile rather
                        // than from the cell.
                        intent.putExtra("nxt_scrn_url", controller.getMainActivity().getStationProfile().getTrafficUrl());

                        intent.putExtra("nxt_scrn_title", nextScreenTitle);

                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.KQKYFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
                        checkLoginOrResume(intent);
                    } else {
                        // In this branch destType serves as both the menu name and the app
                        // reference name, and url is sent both as "nxt_scrn_url" and as
                        // "view_type".
                        Intent intent = new Intent();
                        intent.setAction("com.mirabex.KQKYFM.menuItemClicked");

                        intent.putExtra("com.mirabex.KQKYFM.USE_NAME", true);
                        intent.putExtra("com.mirabex.KQKYFM.menuItemExtras", destType);
                        intent.putExtra("com.mirabex.KQKYFM.EXTRA_APP_REF_NAME", destType);
                        intent.putExtra("nxt_scrn_url", url);
                        intent.putExtra("src_url", srcUrl);
                        intent.putExtra("nxt_scrn_title", line1);
                        intent.putExtra("view_type", url);
                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.KQKYFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
                        if (extendedData != null) {
                            intent.putExtra("EXTENDED_DATA", extendedData);
                        }
                        checkLoginOrResume(intent);

                    }
                }
            }
        });

        controller.getUiManager().getCustomFont(0);
        float textSize = getResources().getDimension(R.dimen.vui_item_more_text_size);

        int itemBckColor = controller.getUiManager().asColor(100);
        ColorDrawable itemBckDrawable = new ColorDrawable(itemBckColor);
        ImageView moreOverlapView = findViewById(R.id.more_view_image_view);
        // SRC_IN keeps the image's alpha shape and replaces its colour with the theme colour.
        moreOverlapView.setColorFilter(controller.getUiManager().getThemeColor(), PorterDuff.Mode.SRC_IN);
    }

    // Opens the login page when no token is stored for this login type, otherwise broadcasts the intent
    private void checkLoginOrResume(Intent intent) {
        // The token key is "stored_login_token_" followed by loginType. For example, loginType
        // "sso" reads "stored_login_token_sso". A missing key yields "", which counts as no token.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(controller.getMainActivity());
        String token = preferences.getString("stored_login_token_" + loginType, "");
        // The login page opens only when all four conditions hold. If the token is empty but the
        // title is null or the URL or type is empty, the intent is broadcast as usual.
        if (token.isEmpty() && loginTitle != null && StringUtils.isNotEmpty(loginUrl) && StringUtils.isNotEmpty(loginType)) {
            intent.putExtra("content_url", loginUrl);
            intent.putExtra("login_title", loginTitle);
            // The "login_token" extra carries loginType, which matches the suffix of the
            // preference key.
            intent.putExtra("login_token", loginType);
            // Setting the class on the same intent keeps the action and every extra already added,
            // so the login screen receives the original destination details too.
            intent.setClass(controller.getMainActivity(), WebContentActivity.class);
            // The activity is started for a result with request code 1499.
            MirabexAppUtils.openActivityForResult(controller.getMainActivity(), WebContentActivity.class, intent, 1499);
        } else {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    public void setExtendedData(Serializable extendedData) {
        this.extendedData = extendedData;
    }

    public Serializable getExtendedData() {
        return extendedData;
    }

    public String getUrl() {
        return url;
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    public void setNextScreenTitle(String nextScreenTitle) {
        this.nextScreenTitle = nextScreenTitle;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public void setUrl(String webUrl) {
        url = webUrl;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String cellDesType) {
        this.destType = cellDesType;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void clearBlockData() {
        // The superclass state is cleared first. isReady is then reset, so the cell ignores taps
        // until it is filled and marked ready again.
        super.clearBlockData();

        isReady = false;
        url = "";
        srcUrl = "";
        destType = "";
        line1 = "";
        line2 = "";
        imgUrl = "";
        imgMd5 = "";
        extendedData = null;
    }
}
