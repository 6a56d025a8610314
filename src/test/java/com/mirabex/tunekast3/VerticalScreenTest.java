package com.mirabex.tunekast3;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.LruCache;
import android.view.*;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.activities.MainActivity;
import com.mirabex.tunekast3.services.AudioServiceController;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.verticalui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerticalScreenTest {

    static final String ANALYTICS = "com.mirabex.KQKYFM.EXTRA_ANALYTIC_EVENT";

    ActivityController<MainActivity> controller;
    MainActivity activity;
    ViewGroup container;
    final List<Intent> received = new ArrayList<>();

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        container = activity.findViewById(R.id.vertical_ui_container);
        IntentFilter filter = new IntentFilter("com.mirabex.KQKYFM.sliderOrCurrentMasterItemClicked");
        filter.addAction("com.mirabex.KQKYFM.menuItemClicked");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, filter);
    }

    Intent click(View view) {
        received.clear();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return received.isEmpty() ? null : received.get(0);
    }

    VerticalViewCarouselCell carousel(int index) {
        return activity.getBlockFactory().getCarouselBlock().getCells().get(index);
    }

    VerticalViewCurrentPlayingCell current() {
        return (VerticalViewCurrentPlayingCell) container.getChildAt(0);
    }

    VerticalViewMoreCell more(int index) {
        return (VerticalViewMoreCell) container.getChildAt(2 + index);
    }

    static Drawable waitForImage(ImageView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void startShowsTheCellsOfTheStationData() {
        assertEquals("Morning Drive", current().getDisplayableItem().playDisplayableGetTitle());
        assertEquals("Wake up with us", carousel(0).getTitleView().getText().toString());
        assertEquals("3 / 3", carousel(2).getCounterView().getText().toString());
        assertEquals(View.VISIBLE, carousel(0).getTextBoxLayout().getVisibility());
        ImageView overlay = more(2).findViewById(R.id.more_view_image_view);
        assertEquals(new PorterDuffColorFilter(0xFF1E6BD6, PorterDuff.Mode.SRC_IN), overlay.getColorFilter());
    }

    @Test
    public void carouselClickBroadcastsTheCellsFields() {
        Intent intent = click(carousel(0));
        assertEquals("https://www.example.com/morning", intent.getStringExtra("action_url"));
        assertEquals("Morning show", intent.getStringExtra("line3"));
        assertEquals("carousel_morning", intent.getStringExtra(ANALYTICS));
        intent = click(carousel(1));
        assertEquals("Details", intent.getStringExtra("line3"));
        assertFalse(intent.hasExtra(ANALYTICS));
    }

    @Test
    public void carouselPausesTheSourceThatPlaysAndResumePlaysItAgain() {
        AudioServiceController audio = activity.getAudioServiceController();
        CarouselBlockData data = activity.getBlockFactory().getCarouselBlock().getData();
        audio.playRadio();
        click(carousel(0));
        assertTrue(audio.isRadioPlaying());
        click(carousel(1));
        assertTrue(!audio.isRadioPlaying() && data.isRadioWasPaused());
        controller.pause().resume();
        assertTrue(audio.isRadioPlaying() && !data.isRadioWasPaused());

        audio.playEpisode();
        click(carousel(1));
        assertTrue(!audio.isEpisodePlaying() && data.isEpisodeWasPaused());
        controller.pause().resume();
        assertTrue(audio.isEpisodePlaying() && !data.isEpisodeWasPaused());
    }

    @Test
    public void carouselImageIsKeptUnderNameAndMd5() throws Exception {
        ImageView image = carousel(0).getImageView();
        LruCache<String, Drawable> cache = activity.getBlockFactory().verticalUi().getCarouselMasterAtlasCache();
        String key = "carousel_morning/d4c59e6a043960390ac432cfd04f0498";
        Drawable loaded = waitForImage(image);
        assertNotNull(loaded);
        assertSame(loaded, cache.get(key));

        Drawable kept = new ColorDrawable(0xFF00FF00);
        cache.put(key, kept);
        carousel(0).loadImageFromCache();
        assertSame(kept, image.getDrawable());

        carousel(0).setImgMd5("changed");
        carousel(0).loadImageFromCache();
        Drawable reloaded = waitForImage(image);
        assertNotNull(cache.get("carousel_morning/changed"));
        assertSame(cache.get("carousel_morning/changed"), reloaded);
    }

    @Test
    public void currentPlayingClickBroadcastsTheItemUntilCleared() {
        Intent intent = click(current());
        assertEquals("https://www.example.com/live", intent.getStringExtra("action_url"));
        assertEquals("Live with Ana and Ben", intent.getStringExtra("line3"));
        assertNotNull(click(current().getImageView()));
        current().clearBlockData();
        assertNull(click(current()));
        assertNull(click(current().getImageView()));
    }

    @Test
    public void weatherAndTrafficOpenTheStationProfilesUrls() {
        Intent intent = click(more(0));
        assertEquals(MenuActions.WEATHER_MENU_NAME, intent.getStringExtra("com.mirabex.KQKYFM.menuItemExtras"));
        assertEquals("https://www.example.com/weather", intent.getStringExtra("nxt_scrn_url"));
        assertEquals("more_weather", intent.getStringExtra(ANALYTICS));
        intent = click(more(1));
        assertEquals(MenuActions.EVENT_TRAFFIC, intent.getStringExtra("com.mirabex.KQKYFM.EXTRA_APP_REF_NAME"));
        assertEquals("https://www.example.com/traffic", intent.getStringExtra("nxt_scrn_url"));
    }

    @Test
    public void otherMoreItemsBroadcastTheirOwnFieldsOnceReady() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("stored_login_token_club", "t1").commit();
        Intent intent = click(more(2));
        assertEquals("https://www.example.com/club/feed", intent.getStringExtra("src_url"));
        assertEquals("Members club", intent.getStringExtra("nxt_scrn_title"));
        assertEquals("club", intent.getSerializableExtra("EXTENDED_DATA"));
        more(2).setExtendedData(null);
        assertFalse(click(more(2)).hasExtra("EXTENDED_DATA"));
        more(2).setReady(false);
        assertNull(click(more(2)));
    }

    @Test
    public void clearBlockDataResetsTheCellsForReuse() throws Exception {
        VerticalViewCarouselCell cell = carousel(0);
        assertNotNull(waitForImage(cell.getImageView()));
        cell.clearBlockData();
        assertEquals("", cell.getTitleView().getText().toString());
        assertNull(cell.getData());
        assertNull(cell.getImageView().getDrawable());
        more(0).clearBlockData();
        assertNull(click(more(0)));
    }
}
