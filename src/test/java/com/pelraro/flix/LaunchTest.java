/*
 * Checks the launcher screen. The settings reply fills Config and leads on to the login screen. A
 * newer version or a different application id brings up an update dialog whose button opens the
 * store and finishes the screen. A failed request or a bad reply ends in a toast. Each case builds
 * FirstActivity anew after editing ApiServer.data.
 */
package com.pelraro.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.pelraro.flix.Util.Config;
import com.pelraro.flix.View.FirstActivity;
import com.pelraro.flix.View.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubapi.ApiServer;

public class LaunchTest extends AppTestBase {

    @Test
    public void settingsFillConfigThenPushIsSetUpAndLoginOpens() throws Exception {
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.pelraro.flix", Config.applicationId);
        // The version is read as a float and compared here with zero tolerance.
        assertEquals(1.0f, Config.versionName, 0f);
        assertEquals("00000000-0000-0000-0000-000000000000", Config.onesignalId);
        assertEquals(ApiServer.HOST + "/privacy.html", Config.privacyPolicy);
        assertTrue(Config.adStatus);
        assertEquals("admob", Config.adNetwork);
        assertEquals(2, Config.interstitialInterval);
        assertEquals("admob-banner", Config.admobBanner);
    }

    @Test
    public void newerVersionOrOtherAppShowsUpdateDialogWhoseButtonOpensTheStore() throws Exception {
        // Only the version differs from the app's own 1.0, which must bring the dialog pointing at
        // the store page of the same id.
        ApiServer.data.getJSONObject("settings").put("version_name", "1.1");
        assertUpdateDialog("com.pelraro.flix");

        // The same version under another application id also brings the dialog, this time pointing
        // the store at that other id.
        ApiServer.data.getJSONObject("settings").put("version_name", "1.0").put("application_id", "com.pelraro.flix2");
        assertUpdateDialog("com.pelraro.flix2");
    }

    private void assertUpdateDialog(String storeId) throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10_000));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = nextStarted(activity);
        assertEquals("market://details?id=" + storeId, store.getDataString());
        assertTrue(activity.isFinishing());
        // Clearing the recorded dialogs lets the second call wait for its own dialog instead of
        // finding the first one still there.
        ShadowDialog.reset();
    }

    @Test
    public void failedRequestOrBadReplyShowsToast() throws Exception {
        // Without settings the server answers 500, which Volley reports as a ServerError that
        // appears in the toast text.
        ApiServer.data.remove("settings"); // the stand-in then answers 500
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertTrue(toast().contains("ServerError"));

        // Reloading the data makes each case change only one thing.
        startApi(); // the data as shipped again
        // A reply without the ads object fails the parse and gives the Something Wrong! toast.
        ApiServer.data.getJSONObject("settings").remove("ads");
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertTrue(toast().startsWith("Something Wrong!"));

        startApi(); // the data as shipped again
        // A version that is not a number also fails the parse. No next screen is started after
        // that.
        ApiServer.data.getJSONObject("settings").put("version_name", "new");
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertTrue(toast().startsWith("Something Wrong!"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
