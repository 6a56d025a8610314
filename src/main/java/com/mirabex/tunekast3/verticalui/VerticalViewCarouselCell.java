/*
 * Shows one carousel item in the vertical UI as a rounded image with a title, an "n / total"
 * counter and a caption box, and turns a tap into a local broadcast that describes the item.
 * initialize looks up the views, and callers then fill the cell through its setters. The click
 * listener reads those fields only at tap time, so setter calls made later change what gets sent.
 * Before broadcasting, a tap can pause the radio or an episode and record that on the shared
 * carousel block data. clearBlockData wipes the item state so the cell can show another item.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.utils.ColorChanger;
import com.mirabex.tunekast3.views.RoundedImageView;
import com.axhive.logging.LogFactory;
import com.bumptech.glide.Glide;

public class VerticalViewCarouselCell extends VerticalItemView {

    /**
     * The view fields stay null until initialize runs, so setTitleText, setCounterText, clearText,
     * showCaptions and clearBlockData must not be called before it.
     */
    private TextView titleView = null;
    private TextView counterView = null;
    private RoundedImageView imageView = null;
    private LinearLayout textBoxLayout = null;

    /**
     * url and destType go out as "action_url" and "action_type" on a tap. They start as empty
     * strings, so an untouched cell sends "" rather than null.
     */
    private String url = "";
    /**
     * A tap pauses playback only when this is true and a carousel controller has been set.
     * clearBlockData resets it to false.
     */
    private boolean pauseAudio = false;
    private String destType = "";

    private String nextScreenTitle = "";

    private String line1 = "";

    private String imgUrl = "";
    private String imgMd5 = "";
    /**
     * This is the key that loadImageFromCache looks up. While it is empty, no image load is
     * attempted.
     */
    private String imageLogicalName = "";

    /**
     * This stays null until setCarouselController is called. Without it, a tap never pauses audio
     * and loadImageFromCache returns at once.
     */
    private CarouselBlockController carouselController = null;

    public VerticalViewCarouselCell(Context context) {
        super(context);
    }

    public VerticalViewCarouselCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalViewCarouselCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize() {

        super.initialize();

        // The same radius rounds both the white caption background and the image corners, so the
        // two shapes match.
        float carouselImgRadius = controller.getCalculations().dimen(R.dimen.n_vertical_cell_image_radius);
        Drawable textBoxBk = ColorChanger.buildRoundedDrawable(getContext(), carouselImgRadius, Color.WHITE,
                true, true, true, true);

        titleView = findViewById(R.id.vertical_view_carousel_title);
        int padding = controller.getCalculations().dimenInPixels(R.dimen.n_vertical_cell_image_radius);
        // Only the left side gets padding, and it is a quarter of the radius in pixels. For
        // example, a 16 px radius gives 4 px with integer division.
        titleView.setPadding(padding / 4, 0, 0, 0);

        counterView = findViewById(R.id.vertical_view_carousel_counter);
        textBoxLayout = findViewById(R.id.vertical_view_carousel_text_box);
        textBoxLayout.setBackgroundDrawable(textBoxBk);

        imageView = findViewById(R.id.vertical_view_carousel_image);
        imageView.setRadius(carouselImgRadius);
        imageView.setCornersEnabled(true, true, true, true);

        // This must come after titleView is found, because clearText calls setText on it.
        clearText();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("com.mirabex.KQKYFM.sliderOrCurrentMasterItemClicked");
                intent.putExtra("action_type", destType);
                intent.putExtra("action_url", url);
                // The analytics extra is added only when an event is present and reports itself as
                // supported.
                if (analyticsEvent != null && analyticsEvent.supported()) {
                    intent.putExtra("com.mirabex.KQKYFM.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                }
                // The radio is checked first. If it is playing, the episode branch is skipped, so
                // at most one stream is paused and flagged per tap.
                if (pauseAudio && carouselController != null) {
                    if (carouselController.getFactory().getMainActivity().getAudioServiceController().isRadioPlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseRadio();
                        // mark we are gonna to resume playback
                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setRadioWasPaused(true);
                        }
                    } else if (carouselController.getFactory().getMainActivity().getAudioServiceController().isEpisodePlaying()) {
                        carouselController.getFactory().getMainActivity().getAudioServiceController().pauseEpisode();
                        // mark we are gonna to resume playback
                        if (getData() != null && getData().getData() != null) {
                            ((CarouselBlockData) getData().getData()).setEpisodeWasPaused(true);
                        }
                    }
                }

                // All of these extras are read from the fields at tap time, so they reflect the
                // latest setter values.
                intent.putExtra("line2", line1);
                intent.putExtra("line3", nextScreenTitle);
                intent.putExtra("img_url", imgUrl);
                intent.putExtra("img_md5", imgMd5);
                intent.putExtra("next_screen_title", nextScreenTitle);

                intent.putExtra("login_title", loginTitle);
                intent.putExtra("login_url", loginUrl);
                intent.putExtra("login_type", loginType);
                intent.putExtra("login_check_token", loginCheckToken);

                // LocalBroadcastManager delivers only to receivers registered with it inside this
                // app process.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        });
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    public void setCounterText(int itemNumber, int itemsCount) {
        // For example, (3, 10) shows "3 / 10". The numbers are not checked against each other.
        counterView.setText(itemNumber + " / " + itemsCount);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getCounterView() {
        return counterView;
    }

    public LinearLayout getTextBoxLayout() {
        return textBoxLayout;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String webUrl) {
        url = webUrl;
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

    public void setNextScreenTitle(String nextScreenTitle) {
        // Both null and "" fall back to the default title string resource, so a tap then sends a
        // non-empty title. clearBlockData bypasses this fallback and stores "" directly.
        if (TextUtils.isEmpty(nextScreenTitle)) {
            this.nextScreenTitle = getContext().getString(R.string.default_title_for_web_view_cell);
        } else {
            this.nextScreenTitle = nextScreenTitle;
        }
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

    /**
     * The cast assumes the image sits in a RelativeLayout. If called before initialize, it does
     * nothing.
     */
    public void setImageSize(int width, int height) {
        if (imageView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
    }

    public void setPauseAudio(boolean pause) {
        this.pauseAudio = pause;
    }

    /**
     * This resets the item strings and the pause flag. Glide's clear cancels any pending load and
     * removes the shown bitmap, so a reused cell does not briefly show the previous item's image.
     */
    public void clearBlockData() {
        super.clearBlockData();
        titleView.setText("");
        counterView.setText("");
        url = "";
        destType = "";
        line1 = "";
        imgUrl = "";
        nextScreenTitle = "";
        imgMd5 = "";
        pauseAudio = false;

        Glide.with(this).clear(imageView);
    }

    public void clearText() {
        titleView.setText("");
    }

    public void setCarouselController(CarouselBlockController carouselController) {
        this.carouselController = carouselController;
    }

    public void setImageLogicalName(String imageLogicalName) {
        this.imageLogicalName = imageLogicalName;
    }

    /**
     * The image is loaded through the vertical UI controller using the carousel master atlas
     * cache, with imgUrl and imgMd5 passed along for the lookup.
     */
    public void loadImageFromCache() {
        if (carouselController == null)
            return;

        if (!TextUtils.isEmpty(imageLogicalName)) {
            VerticalUiController verticalController = carouselController.getFactory().verticalUi();
            LogFactory.get().i(VerticalViewCarouselCell.class, "CAROUSEL: loading = " + imageLogicalName);
            verticalController.checkAndLoadImage(imageLogicalName, imgUrl, imgMd5, imageView,
                    verticalController.getCarouselMasterAtlasCache(), null, null, true);
        }
    }

    public void showCaptions(boolean show) {
        // GONE removes the caption box from layout entirely instead of only hiding it.
        textBoxLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
