package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.models.StationProfile;
import com.mirabex.tunekast3.services.AudioServiceController;
import com.mirabex.tunekast3.verticalui.BlockFactory;
import com.mirabex.tunekast3.verticalui.CarouselBlockData;
import com.mirabex.tunekast3.verticalui.VerticalUiController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Shows the vertical home screen built from the station data file.
 */
public class MainActivity extends Activity {

    private final AudioServiceController audioServiceController = new AudioServiceController();
    private StationProfile stationProfile = null;
    private BlockFactory blockFactory = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try (InputStream in = getResources().openRawResource(R.raw.station)) {
            JSONObject station = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            stationProfile = new StationProfile(station.getJSONObject("profile"));
            blockFactory = new BlockFactory(this, new VerticalUiController(this));
            blockFactory.build(station, findViewById(R.id.vertical_ui_container));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("The station data can't be read", e);
        }
    }

    /**
     * Plays again the source that a carousel click paused, and clears the mark.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CarouselBlockData carouselData = blockFactory.getCarouselBlock().getData();
        if (carouselData.isRadioWasPaused()) {
            audioServiceController.playRadio();
        } else if (carouselData.isEpisodeWasPaused()) {
            audioServiceController.playEpisode();
        }
        carouselData.setRadioWasPaused(false);
        carouselData.setEpisodeWasPaused(false);
    }

    public StationProfile getStationProfile() {
        return stationProfile;
    }

    public AudioServiceController getAudioServiceController() {
        return audioServiceController;
    }

    public BlockFactory getBlockFactory() {
        return blockFactory;
    }
}
