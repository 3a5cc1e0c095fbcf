/*
 * Checks the login screen that the launch leads to. An empty key and an unaccepted key each end in
 * a toast without leaving the screen, and the get-key button opens a web page with ACTION_VIEW.
 */
package com.pelraro.flix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pelraro.flix.View.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void emptyKeyIsAskedForAndNoKeyPassesTheCheck() throws Exception {
        LoginActivity login = open(launch());
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Enter Key First?", toast());

        // Clears the earlier toast so that the next toast() call waits for the new message.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.get_key_edittext)).setText("SOME-KEY");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Correction Needed – Invalid Key Reference", toast());
        // A rejected key starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void getKeyOpensItsPage() throws Exception {
        LoginActivity login = open(launch());
        login.findViewById(R.id.get_key_btn).performClick();
        Intent page = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://web.whatsapp.com/", page.getDataString());
    }
}
