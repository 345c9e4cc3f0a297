/*
 * Drives push messaging against the stub backend. Starting the main activity makes the app
 * register for pushes, and the backend records each registration in pushRegistrations. A broadcast
 * with the receive action plays an incoming message. The tests check what a registration carries
 * for a guest and for a signed-in user, how the notification bar shows the text and the optional
 * icon, how the bar closes, and that the test dialog shows the registration id.
 */
package cc.minevia.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cc.minevia.Backend;
import cc.minevia.R;
import cc.minevia.main.AdmiralMainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends Backend {

    /**
     * Returns only after the backend holds exactly the given number of registrations. A caller
     * passing 2 therefore waits for a second record after an earlier one.
     */
    AdmiralMainActivity startMain(int registrations) {
        AdmiralMainActivity main = Robolectric.buildActivity(AdmiralMainActivity.class).setup().get();
        Backend.await(() -> backend.pushRegistrations.size() == registrations);
        return main;
    }

    /**
     * Sends the message as a broadcast to this package, the way a delivered push arrives. The icon
     * extra is added only when one is given, so a null icon tests the no-icon path.
     */
    static void push(String message, String icon) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage("cc.minevia").putExtra("message", message);
        if (icon != null)
            intent.putExtra("icon", icon);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Backend.await(() -> true);
    }

    @Test public void reportsTheRegistrationAndShowsPushedMessages() {
        AdmiralMainActivity main = startMain(1);
        JsonObject registration = backend.pushRegistrations.get(0);
        assertTrue(registration.get("registration_id").getAsString().startsWith("stand-in-"));
        assertEquals("android", registration.get("ref_id").getAsString());
        // A guest registration carries no user id.
        assertFalse(registration.has("user_id"));

        View bar = main.findViewById(R.id.notificationLayout);
        // The bold tags are rendered as styling, so the shown text checked below holds no markup.
        push("<b>Double points</b> tonight", "/images/push/1.png");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("Double points tonight", ((TextView) main.findViewById(R.id.notificationText)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.notificationIconLayout).getVisibility());

        main.findViewById(R.id.buttonCloseNotification).performClick();
        assertEquals(View.GONE, bar.getVisibility());

        // The test dialog shows the registration id.
        main.findViewById(R.id.buttonGcmTest).performClick();
        main.getFragmentManager().executePendingTransactions();
        // The dialog is the only fragment, so it sits at index zero once the pending transaction
        // has run.
        GCMTestDialog dialog = (GCMTestDialog) main.getFragmentManager().getFragments().get(0);
        assertEquals(registration.get("registration_id").getAsString(),
                ((TextView) dialog.getDialog().findViewById(R.id.registrationId)).getText().toString());
    }

    @Test public void aMessageWithoutIconHidesOnlyTheIcon() {
        AdmiralMainActivity main = startMain(1);
        push("No icon here", null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.notificationLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.notificationIconLayout).getVisibility());
        assertEquals("No icon here", ((TextView) main.findViewById(R.id.notificationText)).getText().toString());
    }

    @Test public void registersOnceAndSendsTheUserIdWhenSignedIn() {
        startMain(1);
        String first = backend.pushRegistrations.get(0).get("registration_id").getAsString();

        Backend.signIn(backend, "pushed@example.com");
        // A second start after sign-in sends a second record. It must reuse the first registration
        // id and now add the signed-in user's id.
        startMain(2);
        JsonObject second = backend.pushRegistrations.get(1);
        assertEquals(first, second.get("registration_id").getAsString());
        assertEquals(backend.user("pushed@example.com").id, second.get("user_id").getAsInt());
    }
}
