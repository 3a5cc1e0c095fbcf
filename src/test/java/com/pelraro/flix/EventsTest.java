/*
 * Checks the events screen: its three match rows with teams, league, channel, commentary and time
 * state, its back button, and how a tap hands one or several links to the in-app or external
 * player. matches runs launch first so Config holds the settings, then builds EventActivity
 * directly and waits until three rows are laid out. The screen goes back to the caller through a
 * one-element array, because the helper's return value is the list.
 */
package com.pelraro.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.EventActivity;
import com.pelraro.flix.View.PlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubapi.ApiServer;

public class EventsTest extends AppTestBase {

    /** The events screen as the main screen opens it, with its three matches listed. */
    private static RecyclerView matches(Activity[] screen) throws Exception {
        launch();
        screen[0] = Robolectric.buildActivity(EventActivity.class).setup().get();
        return listed(screen[0], R.id.recyclerEvent, 3);
    }

    @Test
    public void matchesShowTeamsAndTheirTimeStateAndBackCloses() throws Exception {
        // The second match is expected to start 120 minutes from now. Its row shows that moment
        // formatted as HH:mm in the default time zone.
        long start = System.currentTimeMillis() + 120 * 60_000;
        Activity[] screen = new Activity[1];
        RecyclerView list = matches(screen);
        assertEquals("Lions", rowText(list, 0, R.id.textTeam1));
        assertEquals("Tigers", rowText(list, 0, R.id.textTeam2));
        assertEquals("City Cup", rowText(list, 0, R.id.textLeague));
        assertEquals("Football One", rowText(list, 0, R.id.textChannel));
        assertEquals("English", rowText(list, 0, R.id.textCommentary));
        ImageView logo = list.getChildAt(0).findViewById(R.id.imgTeam2);
        assertTrue("logo loaded", idleUntil(() -> logo.getDrawable() != null, 10_000));

        // A running match reads Live and carries an animation, a future one shows its start time
        // with no animation, and a past one reads Ended.
        assertEquals("Live", rowText(list, 0, R.id.textTime));
        assertNotNull(list.getChildAt(0).findViewById(R.id.textTime).getAnimation());
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(start)), rowText(list, 1, R.id.textTime));
        assertNull(list.getChildAt(1).findViewById(R.id.textTime).getAnimation());
        assertEquals("Ended", rowText(list, 2, R.id.textTime));
        assertEquals(1, ((LinearLayout) screen[0].findViewById(R.id.adBanner)).getChildCount());

        screen[0].findViewById(R.id.backBtn).performClick();
        assertTrue(screen[0].isFinishing());
    }

    @Test
    public void oneLinkPlaysItAndSeveralOfferTheirServers() throws Exception {
        Activity[] screen = new Activity[1];
        RecyclerView list = matches(screen);
        // Row 1 has one link. The in-app player gets it through Config, with multiUrl false and
        // the link's name, Main, as the title.
        list.getChildAt(1).performClick();
        assertEquals(PlayerActivity.class.getName(), nextStarted(screen[0]).getComponent().getClassName());
        assertFalse(Config.multiUrl);
        assertEquals("Main", Config.channelTitle);
        assertEquals(ApiServer.HOST + "/stream/league.m3u8", Config.channelUrl);

        // Row 0 has four links. multiUrl is set, all four are kept in Config.matchLinks, and the
        // first one is the URL played.
        list.getChildAt(0).performClick();
        assertEquals(PlayerActivity.class.getName(), nextStarted(screen[0]).getComponent().getClassName());
        assertTrue(Config.multiUrl);
        assertEquals(4, Config.matchLinks.length());
        assertEquals(ApiServer.HOST + "/stream/cup-1.m3u8", Config.channelUrl);
    }

    @Test
    public void theExternalPlayerGetsAllLinksOrTheOne() throws Exception {
        // Set before matches, because the settings are read at launch.
        ApiServer.data.getJSONObject("settings").put("external_player", "true");
        Activity[] screen = new Activity[1];
        RecyclerView list = matches(screen);
        list.getChildAt(2).performClick();
        Intent several = nextStarted(screen[0]);
        assertEquals("com.pelraro.flix.player.View.PlayerActivity", several.getComponent().getClassName());
        assertTrue(several.getBooleanExtra("multi", false));
        // With several links, the whole link array goes across as a JSON string in the data extra;
        // its second entry is the SD stream.
        JSONArray links = new JSONArray(several.getStringExtra("data"));
        assertEquals(ApiServer.HOST + "/stream/friendly-sd.m3u8", links.getJSONObject(1).getString("server_url"));

        list.getChildAt(1).performClick();
        Intent one = nextStarted(screen[0]);
        // A single link goes to the external player as separate title and url extras, with multi
        // false.
        assertFalse(one.getBooleanExtra("multi", true));
        assertEquals("Main", one.getStringExtra("title"));
        assertEquals(ApiServer.HOST + "/stream/league.m3u8", one.getStringExtra("url"));
    }
}
