/*
 * Checks MainActivity after a launch. A tap on the category list shows a loading dialog, then
 * opens ChannelActivity with the category's id and title and stores the id in Config. Also checks
 * the events and privacy-policy links, and that the banner view matches Config.adNetwork or is
 * absent when ads are off.
 */
package com.pelraro.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.ChannelActivity;
import com.pelraro.flix.View.EventActivity;
import com.pelraro.flix.View.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubapi.ApiServer;

public class MainScreenTest extends AppTestBase {

    @Test
    public void categoriesAreListedAndATapOpensItAfterTheLoadingDialog() throws Exception {
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three categories, with Sports first and Movies last. Row 1 is News, id 2, as the intent
        // asserts below show.
        RecyclerView list = listed(main, R.id.recyclerCat, 3);
        assertEquals("Sports", rowText(list, 0, R.id.catText));
        assertEquals("Movies", rowText(list, 2, R.id.catText));

        list.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent category = nextStarted(main);
        // The dialog has been dismissed by the time the next screen starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ChannelActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("cid", 0));
        assertEquals("News", category.getStringExtra("title"));
        assertEquals(2, Config.cid);
    }

    @Test
    public void eventsAndPrivacyPolicyAreOpenedFromTheScreen() throws Exception {
        launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.eventLayout).performClick();
        assertEquals(EventActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.privacy_policy);
        Intent policy = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The policy URL comes from the settings loaded at launch.
        assertEquals(ApiServer.HOST + "/privacy.html", policy.getDataString());
    }

    @Test
    public void theSettingsNetworkShowsItsBannerAndNoneWithAdsOff() throws Exception {
        launch();
        assertBanner(com.google.android.gms.ads.AdView.class);
        // Config is changed in place after launch. Each assertBanner call builds a fresh
        // MainActivity, which reads the current values when it shows the banner.
        Config.adNetwork = "applovin";
        assertBanner(com.applovin.mediation.ads.MaxAdView.class);
        Config.adNetwork = "fan";
        assertBanner(com.facebook.ads.AdView.class);
        // With ads off, no view is added to the container at all, whatever the network.
        Config.adStatus = false;
        assertBanner(null);
    }

    private static void assertBanner(Class<?> banner) {
        LinearLayout adBanner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.adBanner);
        assertEquals(banner == null ? 0 : 1, adBanner.getChildCount());
        if (banner != null) {
            assertEquals(banner, adBanner.getChildAt(0).getClass());
        }
    }
}
