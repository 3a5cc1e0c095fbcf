/*
 * Starts the launcher activity with Robolectric, prints the visible text of its screen and saves a
 * PNG of it, then does the same for the activity it starts. If the key system property is set and
 * that second screen has a login button, it types the key, clicks login and prints the toast
 * shown.
 */
package com.pelraro.flix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelraro.flix.View.FirstActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): runs the launcher, FirstActivity, in Robolectric against the stand-in
 * API and follows it to the screen it opens, printing what each screen shows and saving a picture
 * of it in target/screens. With -Dkey=..., that key is then tried at the login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        show(first);
        Activity next = open(nextStarted(first));
        show(next);
        String key = System.getProperty("key");
        // Without the key property, or on a screen with no login button, nothing is tried.
        if (key != null && next.findViewById(R.id.login_button) != null) {
            ((EditText) next.findViewById(R.id.get_key_edittext)).setText(key);
            ((Button) next.findViewById(R.id.login_button)).performClick();
            System.out.println("key \"" + key + "\": " + toast());
        }
    }

    private static void show(Activity activity) throws Exception {
        // The condition is never true, so this waits out the whole 1_000 limit before the screen
        // is read.
        idleUntil(() -> false, 1_000);
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; Android's createBitmap throws if either
        // side is zero.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Named by the activity's simple class name, so another screen of the same class would
        // overwrite the picture.
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void print(View view) {
        // An INVISIBLE or GONE view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Buttons are TextViews, so they print too; an empty field with hint "Key" prints as
            // "EditText: [Key]".
            System.out.println("   " + view.getClass().getSimpleName() + ": " + text.getText()
                    + (text.getHint() != null && text.getText().length() == 0 ? "[" + text.getHint() + "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
