/*
 * Tests the app's start on HomeActivity and its once-a-day refresh of fifteen tattoo lists kept in
 * preferences. KEYS and FILES pair each preference key with the JSON file the list server serves
 * for it. cacheListsFetchedToday fills every key plus today's date so a start fetches nothing,
 * while the fetch tests leave a key stale and start TattooListServer. idleUntil and allListsCached
 * let tests wait for background fetches by pumping the main looper, and EditorTest and
 * HomeActivityTest reuse these helpers.
 */
package imagechooser.com.imagechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import imagechooser.com.imagechooser.font.Brandon_boldTextview;
import imagechooser.com.imagechooser.ui.HomeActivity;
import imagechooser.com.imagechooser.utils.Constant;
import imagechooser.com.imagechooser.utils.Utils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tattoolistserver.TattooListServer;

/**
 * The app starts on the home screen and keeps its tattoo lists fresh once a day. Run alone, it is
 * the app's start against the stub list server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Fifteen preference keys; entry i of FILES names the JSON file for KEYS[i], so both arrays
     * must keep the same length and order.
     */
    static final String[] KEYS = {Constant.KEY_TATTOO, Constant.KEY_CTATTOO, Constant.KEY_STATTOO, Constant.BIRD_TATTOO,
            Constant.BUTTERFLY_TATTOO, Constant.CARTOON_TATTOO, Constant.CHINESE_TATTOO, Constant.CROSS_TATTOO,
            Constant.EAGLE_TATTOO, Constant.FISH_TATTOO, Constant.FLOWER_TATTOO, Constant.LOVE_TATTOO,
            Constant.SKULL_TATTOO, Constant.SMILE_TATTOO, Constant.SNAKE_TATTOO};
    static final String[] FILES = {"1", "2", "3", "4", "6", "7", "8", "9", "12", "11", "14", "15", "16", "18", "17"};

    /**
     * Uses the default locale and time zone; the fetch test asserts the app stored the same string
     * under PREF_DATE.
     */
    static String today() {
        return new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    /**
     * Fills the cache as if every list had been fetched today, so a started home screen fetches nothing.
     */
    static void cacheListsFetchedToday(String value) {
        Context context = RuntimeEnvironment.getApplication();
        for (String key : KEYS) {
            Utils.saveToUserDefaults(context, key, value);
        }
        // The date is written along with the lists, so both the values and the freshness mark are
        // in place before a start.
        Utils.saveToUserDefaults(context, Constant.PREF_DATE, today());
    }

    @Test
    public void homeScreenOpensWithItsViewsAfterTheApplication() {
        cacheListsFetchedToday("{}");
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        // The activity's application must be the object MyApplication.getInstance returns.
        assertSame(activity.getApplication(), MyApplication.getInstance());
        for (int id : new int[]{R.id.imgBackground, R.id.ll_album, R.id.ll_camera, R.id.ll_gallary, R.id.rl_rate_us}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        // The camera button's first child must be the custom bold text view with a typeface set.
        View cameraLabel = ((ViewGroup) activity.findViewById(R.id.ll_camera)).getChildAt(0);
        assertTrue(cameraLabel instanceof Brandon_boldTextview);
        assertNotNull(((Brandon_boldTextview) cameraLabel).getTypeface());
    }

    @Test
    public void firstStartFetchesTheFifteenListsAndASecondStartTheSameDayFetchesNothing() throws Exception {
        TattooListServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // Only KEY_TATTOO is set, to a list with no "images", and this test stores no date, so the
        // start has to fetch all lists.
        Utils.saveToUserDefaults(context, Constant.KEY_TATTOO, "{\"status\":1}");
        Robolectric.setupActivity(HomeActivity.class);

        idleUntil(() -> allListsCached(context));
        for (int i = 0; i < KEYS.length; i++) {
            String served = new String(Files.readAllBytes(Paths.get("stubs/tattoolistserver/files/" + FILES[i] + ".json")));
            // Each key must hold exactly its file's text; the key is the failure message.
            assertEquals(KEYS[i], served, Utils.getFromUserDefaults(context, KEYS[i]));
        }
        assertEquals(today(), Utils.getFromUserDefaults(context, Constant.PREF_DATE));

        // With every key and today's date refilled, a second start must hide its progress bar and,
        // after a short wait, leave every "cached" value unchanged.
        cacheListsFetchedToday("cached");
        HomeActivity second = Robolectric.setupActivity(HomeActivity.class);
        assertEquals(View.GONE, second.findViewById(R.id.progressbar).getVisibility());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : KEYS) {
            assertEquals("cached", Utils.getFromUserDefaults(context, key));
        }
    }

    @Test
    public void aListMissingFromTodaysCacheIsFetched() throws Exception {
        TattooListServer.start();
        Context context = RuntimeEnvironment.getApplication();
        cacheListsFetchedToday("cached");
        // An empty list under one key is fetched again even though the stored date is today.
        Utils.saveToUserDefaults(context, Constant.CROSS_TATTOO, "");
        Robolectric.setupActivity(HomeActivity.class);

        idleUntil(() -> allListsCached(context));
        assertTrue(Utils.getFromUserDefaults(context, Constant.CROSS_TATTOO).contains("images"));
    }

    /**
     * Runs the main looper until the condition holds, for up to 20 s.
     */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        // The condition is tested before each round, so one already true returns at once; at the
        // deadline the loop just ends and the caller's assertions report the failure.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static boolean allListsCached(Context context) {
        for (String key : KEYS) {
            // A list counts as cached once its JSON contains "images"; "{}", "cached" and "" do
            // not.
            if (!Utils.getFromUserDefaults(context, key).contains("images")) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void withoutAConnectionTheAlertShowsAndOkClosesTheScreen() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start must show the connection alert.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please check Internet connection",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The looper is idled so work posted by the click runs before isFinishing is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
