/*
 * Checks the category screens against ApiServer data: ChannelActivity listing subcategories or a
 * channel grid, the no-data view, SubChannelsActivity reached from a subcategory, and handing a
 * channel to the in-app or external player. Each test first calls launch so the settings are in
 * Config. It then sets Config.cid the way a tap on the main list does before opening the screen.
 * Tests edit ApiServer.data before opening a screen, relying on startApi in the base class to
 * reload the data before the next test.
 */
package com.pelraro.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.ChannelActivity;
import com.pelraro.flix.View.PlayerActivity;
import com.pelraro.flix.View.SubChannelsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubapi.ApiServer;

public class CategoryScreensTest extends AppTestBase {

    /** The category screen as CategoryController opens it, after the launch has loaded the settings. */
    private static Activity category(int cid, String title) throws Exception {
        // launch runs the launcher screen until it starts the next one, so the settings reply has
        // filled Config before the category screen reads it.
        launch();
        // Set as a tap on the main category list sets it, which MainScreenTest checks.
        Config.cid = cid;
        return open(new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class)
                .putExtra("cid", cid).putExtra("title", title));
    }

    @Test
    public void subcategoriesOfTheCategoryAreListedHighestIdFirst() throws Exception {
        // Adds a subcategory whose parent is 2. Sports still listing exactly three rows shows that
        // only children of category 1 are kept.
        ApiServer.data.getJSONArray("categories").put(new org.json.JSONObject("{\"id\":9,\"title\":\"Other\",\"parent_id\":2}"));
        Activity sports = category(1, "Sports");
        assertEquals("Sports", ((TextView) sports.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = listed(sports, R.id.recyclerChn, 3);
        // Rows come highest id first, so Tennis comes before Cricket, which comes before Football.
        assertEquals("Tennis", rowText(list, 0, R.id.catText));
        assertEquals("Cricket", rowText(list, 1, R.id.catText));
        assertEquals("Football", rowText(list, 2, R.id.catText));
        assertEquals(View.GONE, sports.findViewById(R.id.layoutLoading).getVisibility());
        // One child in the banner container means the ad view for the configured network was
        // added.
        assertEquals(1, ((LinearLayout) sports.findViewById(R.id.adBanner)).getChildCount());
    }

    @Test
    public void withoutSubcategoriesItsChannelsFillAThreeColumnGridHighestIdFirst() throws Exception {
        Activity news = category(2, "News");
        RecyclerView grid = listed(news, R.id.recyclerChn, 3);
        // With no subcategories, the screen falls back to the category's channels, laid out three
        // per row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Business News", rowText(grid, 0, R.id.channelTitle));
        assertEquals("Local News", rowText(grid, 1, R.id.channelTitle));
        assertEquals("World News", rowText(grid, 2, R.id.channelTitle));
        ImageView logo = grid.getChildAt(0).findViewById(R.id.channelImage);
        // The logo loads off the main thread, so the test waits for the drawable instead of
        // reading it at once.
        assertTrue("logo loaded", idleUntil(() -> logo.getDrawable() != null, 10_000));

        // The first cell holds the highest-id channel. Its tap stores the title and url in Config
        // and starts the in-app player with multiUrl false.
        grid.getChildAt(0).performClick();
        assertEquals(PlayerActivity.class.getName(), nextStarted(news).getComponent().getClassName());
        assertEquals("Business News", Config.channelTitle);
        assertEquals(ApiServer.HOST + "/stream/business.m3u8", Config.channelUrl);
        assertFalse(Config.multiUrl);
    }

    @Test
    public void noSubcategoriesNorChannelsShowsTheNoDataView() throws Exception {
        Activity movies = category(3, "Movies");
        View noData = movies.findViewById(R.id.no_data_design);
        // The view appears only after the network reply, so the test waits for it.
        assertTrue(idleUntil(() -> noData.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.GONE, movies.findViewById(R.id.layoutLoading).getVisibility());
    }

    @Test
    public void aSubcategoryTapOpensItsChannelsAfterTheLoadingDialog() throws Exception {
        Activity sports = category(1, "Sports");
        RecyclerView list = listed(sports, R.id.recyclerChn, 3);
        list.getChildAt(2).performClick();
        // The dialog is already showing right after the tap; nextStarted then waits for the next
        // screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent football = nextStarted(sports);
        assertEquals(SubChannelsActivity.class.getName(), football.getComponent().getClassName());
        // Row 2 is Football, whose id 4 is passed on as the cid extra.
        assertEquals(4, football.getIntExtra("cid", 0));
        Activity channels = open(football);
        assertEquals("Football", ((TextView) channels.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView grid = listed(channels, R.id.recyclerChn, 2);
        assertEquals("Football Two", rowText(grid, 0, R.id.channelTitle));
        assertEquals(1, ((LinearLayout) channels.findViewById(R.id.adBanner)).getChildCount());

        // Row 0 of the same list, Tennis, opens a subcategory screen that has no channels.
        list.getChildAt(0).performClick();
        Activity tennis = open(nextStarted(sports));
        View noData = tennis.findViewById(R.id.no_data_design);
        assertTrue(idleUntil(() -> noData.getVisibility() == View.VISIBLE, 10_000));
    }

    @Test
    public void aFailedChannelRequestEndsTheLoadingWithTheNoDataView() throws Exception {
        launch();
        Config.cid = 4;
        // With no channels in the data, the channel request fails. The failure must still end the
        // loading and show the no-data view.
        ApiServer.data.remove("channels");
        Activity football = open(new Intent(RuntimeEnvironment.getApplication(), SubChannelsActivity.class)
                .putExtra("cid", 4).putExtra("title", "Football"));
        View noData = football.findViewById(R.id.no_data_design);
        assertTrue(idleUntil(() -> noData.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(View.GONE, football.findViewById(R.id.layoutLoading).getVisibility());
    }

    @Test
    public void theExternalPlayerGetsTheChannelOrElseTheStorePage() throws Exception {
        // The flag is a string, and it must be set before category() because the settings are read
        // during its launch.
        ApiServer.data.getJSONObject("settings").put("external_player", "true");
        Activity news = category(2, "News");
        RecyclerView grid = listed(news, R.id.recyclerChn, 3);
        grid.getChildAt(1).performClick();
        Intent player = nextStarted(news);
        // The external player is addressed by explicit package and class, with title, url and
        // multi passed as extras.
        assertEquals(new ComponentName("com.pelraro.flix.player", "com.pelraro.flix.player.View.PlayerActivity"), player.getComponent());
        assertEquals("Local News", player.getStringExtra("title"));
        assertEquals(ApiServer.HOST + "/stream/local.m3u8", player.getStringExtra("url"));
        assertFalse(player.getBooleanExtra("multi", true));

        // Not installed, and no store app: the web store page, and the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pelraro.flix.player"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        grid.getChildAt(1).performClick();
        Intent store = nextStarted(news);
        assertNotNull(store.getData());
        assertEquals(web.getData(), store.getData());
        // Besides opening the store page, the app shows a toast asking for the player to be
        // installed first.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_player_first), toast());
    }
}
