/*
 * Turns the parsed station JSON into the home screen's views. build adds, in order, the
 * current-playing cell, a horizontally scrolling carousel row and one more cell per entry, so
 * these become the container's children 0, 1 and 2 onward. Every cell goes through addCell, which
 * wires in the shared VerticalUiController, gives the cell a local id, analytics event and
 * optional login, then initializes and attaches it. The carousel cells also join one
 * CarouselBlockController, which shares its data with them and numbers them once all are added.
 */
package com.mirabex.tunekast3.verticalui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.analytics.AnalyticsEvent;
import com.mirabex.tunekast3.controllers.CurrentMasterFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the vertical screen's blocks and cells from the station data.
 */
public class BlockFactory {

    private final MainActivity mainActivity;
    private final VerticalUiController verticalUi;
    private CarouselBlockController carouselBlock = null;
    /**
     * Running count of the cells made, shared by all blocks. It feeds the local ids, so the
     * current cell is item 1 and the carousel and more cells continue from 2.
     */
    private int itemCount = 0;

    public BlockFactory(MainActivity mainActivity, VerticalUiController verticalUi) {
        this.mainActivity = mainActivity;
        this.verticalUi = verticalUi;
    }

    // A local id is the item's running number times 100 plus its type: 312 is item 3, type 12.
    public static int getItemTypeFromLocalId(int localId) {
        // Gives the type back only for types 0 to 99; a larger type spills into the item number.
        return localId % 100;
    }

    public void build(JSONObject station, ViewGroup container) throws JSONException {
        // getJSONObject and getJSONArray throw when current, carousel or more is missing, which
        // stops the build.
        JSONObject current = station.getJSONObject("current");
        VerticalViewCurrentPlayingCell currentCell = (VerticalViewCurrentPlayingCell) addCell(
                R.layout.vertical_view_current_playing_cell, current, null, container);
        currentCell.setDisplayableItem(CurrentMasterFactory.createDisplayableItem(current));
        // The current image is kept under current_master plus its md5, in the same cache as the
        // carousel images. It is center-cropped and has no placeholder or error drawable.
        verticalUi.checkAndLoadImage("current_master", current.optString("img_url"), current.optString("img_md5"),
                currentCell.getImageView(), verticalUi.getCarouselMasterAtlasCache(), null, null, true);

        HorizontalScrollView carouselScroll = new HorizontalScrollView(mainActivity);
        LinearLayout carouselRow = new LinearLayout(mainActivity);
        carouselScroll.addView(carouselRow);
        container.addView(carouselScroll);
        carouselBlock = new CarouselBlockController(this);
        JSONArray carousel = station.getJSONArray("carousel");
        for (int i = 0; i < carousel.length(); i++) {
            JSONObject item = carousel.getJSONObject(i);
            VerticalViewCarouselCell cell = (VerticalViewCarouselCell) addCell(R.layout.vertical_view_carousel_cell,
                    item, carouselBlock.getData(), carouselRow);
            cell.setTitleText(item.optString("title"));
            cell.setLine1(item.optString("title"));
            cell.setUrl(item.optString("url"));
            cell.setDestType(item.optString("dest_type"));
            cell.setNextScreenTitle(item.optString("next_screen_title"));
            cell.setImgUrl(item.optString("img_url"));
            cell.setImgMd5(item.optString("img_md5"));
            cell.setImageLogicalName(item.optString("image_name"));
            cell.setPauseAudio(item.optBoolean("pause_audio"));
            carouselBlock.addCell(cell);
        }
        // The block knows the total for the i / n counters only after every cell is added.
        carouselBlock.show();

        JSONArray more = station.getJSONArray("more");
        for (int i = 0; i < more.length(); i++) {
            JSONObject item = more.getJSONObject(i);
            VerticalViewMoreCell cell = (VerticalViewMoreCell) addCell(R.layout.vertical_view_more_cell, item, null,
                    container);
            cell.setLine1(item.optString("line1"));
            cell.setUrl(item.optString("url"));
            cell.setSrcUrl(item.optString("src_url"));
            cell.setDestType(item.optString("dest_type"));
            cell.setNextScreenTitle(item.optString("next_screen_title"));
            // Unlike the other fields, a missing extended_data stays null rather than becoming an
            // empty string.
            cell.setExtendedData(item.optString("extended_data", null));
            // Marked ready last, after all fields are set; a cell that isn't ready sends no click
            // broadcast.
            cell.setReady(true);
        }
    }

    private VerticalItemView addCell(int layoutId, JSONObject item, Object blockData, ViewGroup parent) {
        // Inflated without attaching, so the fields below are set and initialize runs before the
        // cell joins its parent.
        VerticalItemView cell = (VerticalItemView) LayoutInflater.from(mainActivity).inflate(layoutId, parent, false);
        cell.setController(verticalUi);
        itemCount++;
        // A missing type counts as 0, so the id is then just itemCount times 100.
        cell.setBlockData(new VerticalItemData(itemCount * 100 + item.optInt("type"), blockData),
                new AnalyticsEvent(item.optString("analytics")));
        JSONObject login = item.optJSONObject("login");
        // Without a login object, the cell's login fields stay null.
        if (login != null) {
            cell.setLoginData(login.optString("title"), login.optString("url"), login.optString("type"),
                    login.optString("check_token"));
        }
        cell.initialize();
        parent.addView(cell);
        return cell;
    }

    public MainActivity getMainActivity() {
        return mainActivity;
    }

    public VerticalUiController verticalUi() {
        return verticalUi;
    }

    public CarouselBlockController getCarouselBlock() {
        return carouselBlock;
    }
}
