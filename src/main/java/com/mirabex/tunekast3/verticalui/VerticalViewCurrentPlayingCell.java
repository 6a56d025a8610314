/*
 * Shows the artwork of the item that is currently playing as a rounded image, and broadcasts the
 * same item-click action the carousel uses when it is tapped. Every value in that broadcast comes
 * from the CurrentPlayingDisplayableItem at tap time, so replacing the item through
 * setDisplayableItem changes what the next tap sends. While no item is set, taps do nothing, and
 * clearBlockData drops the item so a reused cell stays inert until it gets a new one.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;
import com.mirabex.tunekast3.views.RoundedImageView;

public class VerticalViewCurrentPlayingCell extends VerticalItemView {
    private RoundedImageView imageView;

    public VerticalViewCurrentPlayingCell(Context context) {
        super(context);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalViewCurrentPlayingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is null until setDisplayableItem is called and again after clearBlockData. The click
     * listener checks it before building an intent.
     */
    private CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem;

    public CurrentMasterFactory.CurrentPlayingDisplayableItem getDisplayableItem() {
        return displayableItem;
    }

    public void setDisplayableItem(CurrentMasterFactory.CurrentPlayingDisplayableItem displayableItem) {
        this.displayableItem = displayableItem;
    }

    public void initialize() {
        super.initialize();
        imageView = findViewById(R.id.currentMasterImageView);
        // The image is made clickable, so it takes its own touches. That is why the same listener
        // is also set on it further down: otherwise taps on the image would not reach the cell's
        // listener.
        imageView.setClickable(true);
        // The corner radius comes from the same dimension the carousel cells use.
        imageView.setRadius(controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius));
        imageView.setCornersEnabled(true, true, true, true);

        setClickable(true);
        OnClickListener imageViewClickListener = new OnClickListener() {
            public void onClick(View view) {
                // A tap with no displayable item sends nothing.
                if (displayableItem != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.mirabex.KQKYFM.sliderOrCurrentMasterItemClicked");
                    // Each getter is called at tap time, so the broadcast carries the item's
                    // current values rather than ones copied when the item was set.
                    intent.putExtra("action_type", displayableItem.playDisplayableGetCellAtmType());
                    intent.putExtra("action_url", displayableItem.playDisplayableGetCellAtmUrl());
                    intent.putExtra("line2", displayableItem.playDisplayableGetTitle());
                    intent.putExtra("line3", displayableItem.playDisplayableGetDescription());
                    intent.putExtra("img_url", displayableItem.playDisplayableGetCellImageUrl());
                    intent.putExtra("img_md5", displayableItem.playDisplayableGetCellImageMd5());
                    // The analytics extra is included only when an event exists and reports itself
                    // as supported.
                    if (analyticsEvent != null && analyticsEvent.supported()) {
                        intent.putExtra("com.mirabex.KQKYFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                    }

                    intent.putExtra("login_title", loginTitle);
                    intent.putExtra("login_url", loginUrl);
                    intent.putExtra("login_type", loginType);
                    intent.putExtra("login_check_token", loginCheckToken);

                    // The broadcast goes through LocalBroadcastManager, so only receivers
                    // registered with it in this process get it.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        };

        setOnClickListener(imageViewClickListener);
        imageView.setOnClickListener(imageViewClickListener);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The superclass clears first, then the item is dropped, which makes the click listener a
     * no-op.
     */
    public void clearBlockData() {
        super.clearBlockData();
        this.displayableItem = null;
    }

}
