package com.pelraro.flix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelraro.flix.View.FirstActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubapi.ApiServer;

/** Runs the app in Robolectric against the stand-in API of stubs/api, from its launch screen on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startApi() throws Exception {
        // Runs before each test and resets ApiServer.data to the data as shipped, so tests may
        // change it freely.
        ApiServer.start(Paths.get("stubs/api"));
    }

    /**
     * Runs the main looper until the condition holds. Volley, Glide and ExoPlayer work on their own
     * threads; Robolectric's clock moves only when told, so idleFor lets delayed messages come due.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // Wall-clock deadline, because the looper's clock moves only through idleFor and not with
        // real time.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock by 100 ms, so work posted with a delay comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            // A short real sleep lets the background threads progress between passes.
            Thread.sleep(20);
        }
        // Returns false instead of failing; callers assert on the result.
        return false;
    }

    /** The next activity that the screen starts, waited for. */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the list, so it is kept in the array the
        // moment it is seen.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10_000);
        assertNotNull("no activity started by " + activity.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /** The text of the latest toast, waited for. */
    public static String toast() throws InterruptedException {
        assertTrue("no toast", idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10_000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app at its launcher, which loads the settings into Config, and returns the intent of the next screen. */
    public static Intent launch() throws InterruptedException {
        return nextStarted(Robolectric.buildActivity(FirstActivity.class).setup().get());
    }

    /** Opens the screen that an intent names, as the app would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; with none, this throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of a view in a row of a list. */
    public static String rowText(RecyclerView list, int row, int textId) {
        // getChildAt counts laid-out views, not adapter positions, so row is an index among rows
        // on screen.
        return ((TextView) list.getChildAt(row).findViewById(textId)).getText().toString();
    }

    /** The list once it shows count rows. */
    public static RecyclerView listed(Activity activity, int recyclerId, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(recyclerId);
        // The adapter count shows the data arrived. The child count shows layout placed every row.
        assertTrue("rows in list", idleUntil(() -> list.getAdapter() != null && list.getChildCount() == count
                && list.getAdapter().getItemCount() == count, 10_000));
        return list;
    }
}
