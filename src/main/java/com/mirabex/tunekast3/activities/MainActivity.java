/*
 * Builds the home screen from the raw station JSON at startup and turns click broadcasts from its
 * cells into WebContentActivity screens. onCreate parses the file, keeps the profile, has
 * BlockFactory add the cells to the container and only then registers the receiver; onDestroy
 * unregisters it. A login started for result with code 1499 comes back through onActivityResult
 * and is broadcast again, so it reaches the same receiver. onResume reads the carousel's pause
 * flags, which carousel clicks set, to restart the paused audio source.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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

/**
 * Shows the vertical home screen built from the station data file.
 */
public class MainActivity extends Activity {

    private final AudioServiceController audioServiceController = new AudioServiceController();
    private StationProfile stationProfile;
    private BlockFactory blockFactory;

    /**
     * Both registered actions land here. The URL prefers nxt_scrn_url and falls back to
     * action_url; the title prefers nxt_scrn_title and falls back to line3. A broadcast that has
     * only action_url and line3 still opens a screen with those values.
     */
    private final BroadcastReceiver openScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("nxt_scrn_url");
            String title = intent.getStringExtra("nxt_scrn_title");
            Intent screen = new Intent(MainActivity.this, WebContentActivity.class);
            screen.putExtra("content_url", url != null ? url : intent.getStringExtra("action_url"));
            screen.putExtra("content_title", title != null ? title : intent.getStringExtra("line3"));
            startActivity(screen);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try (InputStream in = getResources().openRawResource(R.raw.station)) {
            JSONObject station = new JSONObject(new String(in.readAllBytes()));
            // Set before build, so anything build creates that asks getStationProfile already
            // finds the profile.
            stationProfile = new StationProfile(station.getJSONObject("profile"));
            blockFactory = new BlockFactory(this, new VerticalUiController(this));
            blockFactory.build(station, findViewById(R.id.vertical_ui_container));
        } catch (IOException | JSONException e) {
            // Any read or parse failure, including a missing profile, current, carousel or more
            // entry, ends startup here.
            throw new IllegalStateException("The station data can't be read", e);
        }
        // These are the same two actions the cells send; a broadcast with any other action never
        // reaches openScreenReceiver.
        IntentFilter filter = new IntentFilter("com.mirabex.KQKYFM.sliderOrCurrentMasterItemClicked");
        filter.addAction("com.mirabex.KQKYFM.menuItemClicked");
        LocalBroadcastManager.getInstance(this).registerReceiver(openScreenReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(openScreenReceiver);
        super.onDestroy();
    }

    // A login (1499) that succeeded returns the clicked menu item's intent.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1499 && resultCode == RESULT_OK) {
            // sendBroadcast reaches openScreenReceiver only if the returned intent's action is one
            // of the two registered in onCreate. A cancelled login or any other request code does
            // nothing.
            LocalBroadcastManager.getInstance(this).sendBroadcast(data);
        }
    }

    // Plays again the source that a carousel click paused.
    @Override
    protected void onResume() {
        super.onResume();
        // Radio wins if both flags are set. Both are cleared afterwards, so a later resume without
        // a new carousel click plays nothing.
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
