/*
 * Robolectric tests of the whole home screen. Each test gets a fresh MainActivity built from the
 * station data, plus a second receiver on the cells' two broadcast actions that keeps the last
 * intent. Helpers click a view and run the main looper so LocalBroadcastManager delivers, then
 * return the captured intent or one of its extras; others find cells by their position in the
 * container. The login test drives WebContentActivity directly and feeds its result back to
 * MainActivity.
 */
package com.mirabex.tunekast3;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.LruCache;
import android.view.*;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.activities.*;
import com.mirabex.tunekast3.services.AudioServiceController;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.verticalui.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerticalScreenTest {

    static final String ANALYTICS = "com.mirabex.KQKYFM.EXTRA_ANALYTIC_EVENT";

    /**
     * Field initializers run for each test instance, so create, start and resume happen anew for
     * every test.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    ViewGroup container = activity.findViewById(R.id.vertical_ui_container);
    Intent received;

    @Before
    public void listen() {
        // Listens on the same actions as MainActivity's receiver. Both receivers get each
        // broadcast, so clicks still open screens.
        IntentFilter filter = new IntentFilter("com.mirabex.KQKYFM.sliderOrCurrentMasterItemClicked");
        filter.addAction("com.mirabex.KQKYFM.menuItemClicked");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received = intent;
            }
        }, filter);
    }

    static void idle() {
        // LocalBroadcastManager delivers through a main-thread handler, so nothing arrives until
        // the main looper runs its queue.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent click(View view) {
        // Reset first, so a null result means the click broadcast nothing.
        received = null;
        view.performClick();
        idle();
        return received;
    }

    Object extra(View view, String key) {
        // Throws if the click broadcast nothing; an extra the broadcast lacks gives null.
        return click(view).getExtras().get(key);
    }

    VerticalViewCarouselCell carousel(int index) {
        return activity.getBlockFactory().getCarouselBlock().getCells().get(index);
    }

    VerticalViewCurrentPlayingCell current() {
        return (VerticalViewCurrentPlayingCell) container.getChildAt(0);
    }

    VerticalViewMoreCell more(int index) {
        // Child 1 is the carousel's scroll view, so the more cells start at child 2.
        return (VerticalViewMoreCell) container.getChildAt(2 + index);
    }

    static Drawable waitForImage(ImageView view) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about five seconds, running the looper each time so
        // Glide's main-thread callbacks can set the drawable. Returns null on timeout.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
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
        assertEquals("https://example.com/morning", extra(carousel(0), "action_url"));
        assertEquals("carousel_morning", extra(carousel(0), ANALYTICS));
        assertEquals("Details", extra(carousel(1), "line3"));
        // carousel(1) has no analytics name, so its broadcast carries no analytics extra.
        assertNull(extra(carousel(1), ANALYTICS));
    }

    @Test
    public void carouselPausesTheSourceThatPlaysAndResumePlaysItAgain() {
        AudioServiceController audio = activity.getAudioServiceController();
        CarouselBlockData data = activity.getBlockFactory().getCarouselBlock().getData();
        audio.playRadio();
        // carousel(1) pauses whatever is playing. Pausing and then resuming runs onResume, which
        // plays the same source again and clears its flag.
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
        assertNotNull(waitForImage(image));
        assertSame(image.getDrawable(), cache.get(key));

        Drawable kept = new ColorDrawable(0xFF00FF00);
        // Replacing the cached entry proves that a repeat load shows the cache without fetching.
        cache.put(key, kept);
        carousel(0).loadImageFromCache();
        assertSame(kept, image.getDrawable());

        // A new md5 makes a new key, so the image is fetched again and kept under that key.
        carousel(0).setImgMd5("changed");
        carousel(0).loadImageFromCache();
        assertNotNull(waitForImage(image));
        assertSame(image.getDrawable(), cache.get("carousel_morning/changed"));
    }

    @Test
    public void currentPlayingClickBroadcastsTheItemUntilCleared() {
        assertEquals("Live with Ana and Ben", extra(current(), "line3"));
        // A click on the image view also broadcasts.
        assertNotNull(click(current().getImageView()));
        current().clearBlockData();
        // After clearBlockData, neither the cell nor its image sends anything.
        assertNull(click(current()));
        assertNull(click(current().getImageView()));
    }

    @Test
    public void weatherAndTrafficOpenTheStationProfilesUrls() {
        // The weather and traffic cells take their URLs from the station profile.
        assertEquals(MenuActions.WEATHER_MENU_NAME, extra(more(0), "com.mirabex.KQKYFM.menuItemExtras"));
        assertEquals("https://example.com/weather", extra(more(0), "nxt_scrn_url"));
        assertEquals("https://example.com/traffic", extra(more(1), "nxt_scrn_url"));
    }

    @Test
    public void otherMoreItemsBroadcastTheirOwnFieldsOnceReady() {
        // A stored token for login type club lets the login cell broadcast instead of starting the
        // login. commit writes synchronously, before the clicks.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("stored_login_token_club", "t").commit();
        assertEquals("https://example.com/club/feed", extra(more(2), "src_url"));
        assertEquals("Members club", extra(more(2), "nxt_scrn_title"));
        assertEquals("club", extra(more(2), "EXTENDED_DATA"));
        // Null extended data leaves the extra out, and a cell that isn't marked ready sends
        // nothing.
        more(2).setExtendedData(null);
        assertNull(extra(more(2), "EXTENDED_DATA"));
        more(2).setReady(false);
        assertNull(click(more(2)));
    }

    @Test
    public void loginStoresTheTokenAndOpensTheMenuItem() {
        ShadowActivity main = shadowOf(activity);
        // With no token stored yet, the click starts the login screen for result with code 1499.
        click(more(2));
        ShadowActivity.IntentForResult login = main.getNextStartedActivityForResult();
        assertEquals(1499, login.requestCode);
        assertEquals("https://example.com/login", login.intent.getStringExtra("content_url"));
        // Cleared so the check below sees only what the cancelled result starts.
        main.clearNextStartedActivities();
        main.receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(main.getNextStartedActivity());

        // Built from the intent MainActivity started, so its OK result returns that same intent.
        // onActivityResult then broadcasts it to open the item's screen.
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, login.intent).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.com/login?token=abc", null);
        assertEquals("abc", PreferenceManager.getDefaultSharedPreferences(activity).getString("stored_login_token_club", ""));
        main.receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle();
        assertEquals("https://example.com/club", main.getNextStartedActivity().getStringExtra("content_url"));
        // The token is now stored, so the cell broadcasts again.
        assertNotNull(click(more(2)));
    }

    @Test
    public void clicksOpenTheirScreen() {
        click(carousel(0));
        // The intent the receiver starts carries the broadcast's title and URL.
        assertEquals("Morning show", shadowOf(activity).getNextStartedActivity().getStringExtra("content_title"));
        click(more(0));
        assertEquals("https://example.com/weather", shadowOf(activity).getNextStartedActivity().getStringExtra("content_url"));
    }

    @Test
    public void clearBlockDataResetsTheCarouselCellForReuse() throws Exception {
        VerticalViewCarouselCell cell = carousel(0);
        // Waiting first makes sure there is a loaded image for clearBlockData to remove.
        assertNotNull(waitForImage(cell.getImageView()));
        cell.clearBlockData();
        assertEquals("", cell.getTitleView().getText().toString());
        assertNull(cell.getData());
        assertNull(cell.getImageView().getDrawable());
    }
}
