/*
 * Robolectric tests for the application object. They cover its startup settings and ads, how
 * videoClasscall routes a channel row to a screen or store link, filtering, empty-string checks,
 * data loading, task detection and the repeated toast. Served's server provides testads.json and
 * any other body a test puts in its map. Each test begins only after the app's fbinterstitialAd
 * reports loaded. Started intents are read back from the host activity's shadow, and next() pops
 * the newest one first.
 */
package com.cytalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Constant;
import com.alnera.utils.PromptRunnable;
import com.alnera.utils.version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest extends Served {
    /**
     * Action of the player intent for the exo link type, written in any letter case.
     */
    private static final String PLAYER = "com.cytalin.banglaentertainment1.videoplayActivity";
    private Activity activity;

    /**
     * Counts calls to run, so a test can tell whether a load reached its callback.
     */
    static class Loaded extends PromptRunnable {
        int runs;

        @Override
        public void run() {
            runs++;
        }
    }

    @Before
    public void setUp() {
        // A plain Activity hosts the dialogs and records the intents that videoClasscall starts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static ArrayList<HashMap<String, String>> rows(String... categories) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (String category : categories) {
            HashMap<String, String> row = new HashMap<>();
            row.put("category", category);
            row.put("channel_link", "http://127.0.0.1/" + category);
            row.put("channel_name", "Channel " + category);
            row.put("stream_name", "Stream " + category);
            rows.add(row);
        }
        return rows;
    }

    private Intent next() {
        // Removes and returns the most recently started intent, so a later call gets an earlier
        // one; null means none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startSavesTheSettingsAndLoadsTheServedAdMobAds() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Both settings are already saved by the app's onCreate before any test body runs.
        assertEquals("app_folder/main.php", prefs.getString(".", null));
        assertEquals("app_folder/main.php", prefs.getString("..", null));
        assertSame(app, MyApplication.getInstance());
        assertTrue(Constant.admob_enabled);
        assertFalse(Constant.facebook_enabled);
        assertEquals("banner-1", Constant.banner_id);
        assertEquals("inter-1", Constant.inter_id);
        // ads_frequency is served as the string 2 and read as the int 2.
        assertEquals(2, Constant.ads_frequency);
        assertTrue(app.mInterstitialAd.isLoaded());
    }

    @Test
    public void audienceNetworkServesTheAdsWhenAdMobIsOff() {
        bodies.put("/testads.json", "{\"admob\":\"false\",\"facebook\":\"true\",\"facebook_banner\":\"fb-banner\","
                + "\"facebook_intertesial\":\"fb-inter\",\"ads_frequency\":\"1\"}");
        // bodies is shared across tests, so the finally restores the ADMOB settings even when a
        // step fails.
        try {
            // Nulling the field first makes awaitAds wait for the ad from this onCreate rather
            // than the earlier one.
            app.fbinterstitialAd = null;
            app.onCreate();
            awaitAds();
        } finally {
            bodies.put("/testads.json", ADMOB);
        }
        assertFalse(Constant.admob_enabled);
        assertEquals("fb-inter", Constant.fb_inter_id);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class, MainActivityTest.player()).setup().get();
        LinearLayout banner = screen.findViewById(R.id.layout_adview);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);

        // With facebook ads on and frequency 1, the player does not start at once; it starts only
        // after the main looper has run.
        app.videoClasscall(null, "exo", 0, activity, rows("news"));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYER, next().getAction());
    }

    @Test
    public void exoShowsTheInterstitialEveryNthTimeAndOpensThePlayerWhenItCloses() {
        // With frequency 2, this first call starts the player at once, carrying the row's link and
        // its channel name as the title.
        app.videoClasscall(null, "EXO", 0, activity, rows("news"));
        Intent player = next();
        assertEquals(PLAYER, player.getAction());
        assertEquals("http://127.0.0.1/news", player.getStringExtra("url"));
        assertEquals("Channel news", player.getStringExtra("title"));

        // On the second call the ad is due, so the player intent appears only after the looper
        // runs; a loaded interstitial is in place afterwards.
        app.videoClasscall(null, "EXO", 0, activity, rows("news"));
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PLAYER, next().getAction());
        assertTrue(app.mInterstitialAd.isLoaded());

        // A fresh interstitial that was never loaded cannot be shown, so both calls, due or not,
        // start the player at once.
        app.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(app);
        for (int call = 0; call < 2; call++) {
            app.videoClasscall(null, "exo", 0, activity, rows("news"));
            assertEquals(PLAYER, next().getAction());
        }
    }

    @Test
    public void eachOtherStreamLinkStartsItsScreen() {
        ArrayList<HashMap<String, String>> rows = rows("news", "sport");
        // Position 1 picks the second row, sport, and a youtube link carries that row's category
        // as the live extra.
        app.videoClasscall(null, "youtube", 1, activity, rows);
        Intent youtube = next();
        assertEquals("com.cytalin.banglaentertainment1.Youtubemain", youtube.getAction());
        assertEquals("http://127.0.0.1/sport", youtube.getStringExtra("url"));
        assertEquals("sport", youtube.getStringExtra("live"));

        // Any other type, here Other, sends the action that MainActivity answers, with the row's
        // stream name.
        app.videoClasscall(null, "Other", 0, activity, rows);
        Intent other = next();
        assertEquals("Stream news", other.getStringExtra("stream_name"));
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(other, 0).activityInfo.name);

        app.videoClasscall(null, "webtube", 0, activity, rows);
        Intent webtube = next();
        assertEquals("com.cytalin.banglaentertainment1.webtube", webtube.getAction());
        assertEquals("player", webtube.getStringExtra("tag"));

        // playStore starts the market link and then the web link. next() returns the newest first,
        // so last is the web link.
        app.videoClasscall(null, "playStore", 0, activity, rows);
        String last = next().getDataString();
        assertEquals("market://details?id=http://127.0.0.1/news", next().getDataString());
        assertEquals("http://play.google.com/store/apps/details?id=http://127.0.0.1/news", last);
    }

    @Test
    public void filterKeepsTheRowsWhoseCategoryHoldsTheSearchInAnyCase() {
        // Matching ignores case and needs only containment, so News keeps news and World News but
        // drops Sport, in input order.
        ArrayList<HashMap<String, String>> found = app.filter("News", rows("news", "Sport", "World News"));
        assertEquals(2, found.size());
        assertEquals("World News", found.get(1).get("category"));
    }

    @Test
    public void emptyStringIsNullBlankOrTheWordNull() {
        // Only null, blank text, or the lower-case word null after trimming count as empty; NULL
        // does not.
        assertTrue(app.isEmptyString(null));
        assertTrue(app.isEmptyString("  null "));
        assertTrue(app.isEmptyString("   "));
        assertFalse(app.isEmptyString("NULL"));
        assertFalse(app.isEmptyString("news"));
    }

    @Test
    public void dataLoadFetchesBehindTheBusyDialogAndHandsTheRowsOn() {
        // Served answers /channels.json with this body; any path not in the map gets a 404.
        bodies.put("/channels.json", "[{\"category\":\"news\",\"channel_link\":\"http://127.0.0.1/news\"}]");
        Loaded loaded = new Loaded();
        // Type 2 fetches behind a busy dialog, then fills the row array and sets the flag before
        // run is called.
        app.data_load(activity, base + "channels.json", 2, loaded);
        Dialog busy = ShadowDialog.getLatestDialog();
        assertTrue(busy.isShowing());
        // waitFor keeps idling the main looper so the background fetch's result can be delivered.
        waitFor(() -> loaded.runs == 1);
        assertFalse(busy.isShowing());
        assertTrue(loaded.getValue());
        assertEquals("http://127.0.0.1/news", loaded.getValueAry()[0].get("channel_link"));
    }

    @Test
    public void failedOrOfflineLoadTellsTheUserAndSkipsTheCallback() {
        Loaded loaded = new Loaded();
        bodies.put("/error.html", "<html>Server error</html>");
        // A 404 and a body that is not JSON both end in the same retry toast, and run is never
        // reached.
        for (String page : new String[] {"missing.json", "error.html"}) {
            // The toasts are reset so that waitFor sees the toast for this page, not the previous
            // one.
            ShadowToast.reset();
            app.data_load(activity, base + page, 2, loaded);
            waitFor(() -> "Please Try Again Later.".equals(ShadowToast.getTextOfLatestToast()));
        }

        // With no active network, the load shows the no-connection alert instead of fetching.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.data_load(activity, base + "channels.json", 2, loaded);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.app_name), shadowOf(alert).getTitle());
        assertEquals("Sorry no internet connection available!", shadowOf(alert).getMessage());
        assertEquals(0, loaded.runs);
    }

    @Test
    public void dataAddRunsTheCallbackOnlyForAKnownTypeAndAParsedValue() {
        Loaded loaded = new Loaded();
        // Empty text with type 1 and type 8 both skip run; type 4 fills the team map and type 5
        // keeps the raw text.
        app.dataAdd("", activity, 1, loaded);
        app.dataAdd("{\"team\":\"A\"}", activity, 8, loaded);
        assertEquals(0, loaded.runs);
        app.dataAdd("{\"team\":\"A\"}", activity, 4, loaded);
        assertEquals("A", loaded.getValueObjTeam().get("team"));
        app.dataAdd("plain text", activity, 5, loaded);
        assertEquals("plain text", loaded.getStringdata());
        assertEquals(2, loaded.runs);
    }

    @Test
    public void ownTaskIsRunningWhenATaskStartsInThisPackage() {
        ActivityManager.RunningTaskInfo other = new ActivityManager.RunningTaskInfo();
        other.baseActivity = new ComponentName("com.example.other", "com.example.other.Main");
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.baseActivity = new ComponentName(app, MainActivity.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // With only another package's task the answer is false; adding a task based on this
        // package's MainActivity makes it true.
        shadowOf(manager).setTasks(Arrays.asList(other));
        assertFalse(app.isRunning(app));
        shadowOf(manager).setTasks(Arrays.asList(other, own));
        assertTrue(app.isRunning(app));
        // version's isRunning gives the same answer for this package.
        assertTrue(new version("update.apk", "Live", "", app).isRunning(app));
    }

    @Test
    public void longToastIsShownAgainEachSecondForFiveSeconds() {
        // The toast is shown again each second. After four seconds there have been at least four
        // shows and it is still up; by six seconds it is cancelled.
        app.showToast(activity, "Hello");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(shadowOf(toast).isCancelled());
        assertTrue(ShadowToast.shownToastCount() >= 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(toast).isCancelled());
    }
}
