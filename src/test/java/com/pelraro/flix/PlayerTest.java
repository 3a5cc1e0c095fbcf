/*
 * Checks the in-app player as the events screen opens it. For a match with several links, it shows
 * server buttons and moves to the next server on each playback error until the last, where a toast
 * appears. A server button switches the stream. A single-link match shows its title and cycles
 * resize modes with the ratio button. playMatch launches, taps the given event row and opens the
 * resulting intent.
 */
package com.pelraro.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.EventActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubapi.ApiServer;

public class PlayerTest extends AppTestBase {

    /** The player as a tap on the row of the events screen opens it. */
    private static Activity playMatch(int row) throws Exception {
        launch();
        Activity events = Robolectric.buildActivity(EventActivity.class).setup().get();
        RecyclerView list = listed(events, R.id.recyclerEvent, 3);
        list.getChildAt(row).performClick();
        return open(nextStarted(events));
    }

    /**
     * Builds the full stream URL for a name, in the form the ApiServer data uses.
     */
    private static String stream(String name) {
        return ApiServer.HOST + "/stream/" + name + ".m3u8";
    }

    /**
     * The highlighted server label is the one carrying an animation.
     */
    private static boolean highlighted(Activity player, int textId) {
        return player.findViewById(textId).getAnimation() != null;
    }

    @Test
    public void aMatchWithSeveralLinksFallsBackServerByServerThenShowsTheToast() throws Exception {
        Activity player = playMatch(0);
        // In multi-link mode the title bar is hidden and one button per link is shown, four for
        // match 0.
        assertEquals(View.GONE, player.findViewById(R.id.channelTitle).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.serv4).getVisibility());
        assertEquals("Server 3", ((TextView) player.findViewById(R.id.serv3txt)).getText().toString());
        assertTrue(highlighted(player, R.id.serv1txt));

        int[] texts = {R.id.serv2txt, R.id.serv3txt, R.id.serv4txt};
        // Each stream fails in turn. The player moves Config.channelUrl on to the next link, cup-2
        // through cup-4, and highlights its button, with no toast while links remain.
        for (int i = 0; i < texts.length; i++) {
            String next = stream("cup-" + (i + 2));
            assertTrue("fell back to " + next, idleUntil(() -> next.equals(Config.channelUrl), 10_000));
            assertTrue(highlighted(player, texts[i]));
            assertNull("no toast while a server is left", ShadowToast.getTextOfLatestToast());
        }
        // Once the fourth link fails, no server is left: the toast appears, the URL stays on the
        // last link and the progress bar is hidden.
        assertEquals("Error One", toast());
        assertEquals(stream("cup-4"), Config.channelUrl);
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aServerButtonPlaysItsStreamAndMovesTheHighlight() throws Exception {
        Activity player = playMatch(2);
        // Match 2 has two links, so the third button stays hidden.
        assertEquals(View.GONE, player.findViewById(R.id.serv3).getVisibility());
        player.findViewById(R.id.serv2).performClick();
        Player exo = ((PlayerView) player.findViewById(R.id.exoPlayerView)).getPlayer();
        // The tap replaces the player's media item with the second link.
        assertEquals(stream("friendly-sd"), exo.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(highlighted(player, R.id.serv2txt));
        // The highlight moves, so the first label loses its animation.
        assertNull(player.findViewById(R.id.serv1txt).getAnimation());
    }

    @Test
    public void aChannelShowsItsTitleAndTheRatioButtonCyclesTheResizeModes() throws Exception {
        Activity player = playMatch(1);
        assertEquals(View.VISIBLE, player.findViewById(R.id.channelTitle).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.multiLinks).getVisibility());
        assertEquals("Main", ((TextView) player.findViewById(R.id.chnTxt)).getText().toString());
        assertNotNull(player.findViewById(R.id.exo_replay));

        PlayerView view = player.findViewById(R.id.exoPlayerView);
        // Starting from FIT, five taps step through FILL, ZOOM, FIXED_HEIGHT and FIXED_WIDTH and
        // come back to FIT.
        int[] cycle = {AspectRatioFrameLayout.RESIZE_MODE_FILL, AspectRatioFrameLayout.RESIZE_MODE_ZOOM,
                AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT, AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH,
                AspectRatioFrameLayout.RESIZE_MODE_FIT};
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.getResizeMode());
        for (int mode : cycle) {
            player.findViewById(R.id.ratioBtn).performClick();
            assertEquals(mode, view.getResizeMode());
        }
        // Playing the single stream also fails here, which brings up the single-link error toast.
        assertEquals("Error Two", toast());
    }
}
