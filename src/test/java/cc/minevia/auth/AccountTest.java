/*
 * Tests sign-in, signup and the main screen's mini profile against the stub server. Helpers start
 * the main activity and follow the restart that a sign-in causes, treating a filled user name as
 * the sign that the profile has loaded. Other tests check the server's error toasts, ranks derived
 * from the status id, how many pulse callbacks the mini profile keeps queued, and the cashier page
 * address.
 */
package cc.minevia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.StubServer;

import cc.minevia.Backend;
import cc.minevia.R;
import cc.minevia.cashier.CashierActivity;
import cc.minevia.main.AdmiralMainActivity;
import cc.minevia.profile.ProfileActivity;
import cc.minevia.profile_mini.ProfileMiniView;
import cc.minevia.registration.RegistrationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Backend {

    /**
     * Sets the text directly, with no key events.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static AdmiralMainActivity startMain() {
        return Robolectric.buildActivity(AdmiralMainActivity.class).setup().get();
    }

    /** The main screen that a sign-in restarts, once its profile has loaded. */
    static AdmiralMainActivity restartedMain(AdmiralMainActivity main) {
        // A sign-in finishes the current main screen and starts a new one, which is built here
        // from that intent.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(AdmiralMainActivity.class.getName(), restart.getComponent().getClassName());
        final AdmiralMainActivity restarted = Robolectric.buildActivity(AdmiralMainActivity.class, restart).setup().get();
        // The user name fills in only once the profile reply has arrived.
        Backend.await(() -> ((TextView) restarted.findViewById(R.id.userName)).getText().length() > 0);
        return restarted;
    }

    @Test public void signsInAndTheMainScreenRestartsWithTheProfile() {
        // One favourite, so the restarted screen gains a fifth category, Favourites (1).
        backend.createUser("sailor@example.com", "secret1");
        backend.user("sailor@example.com").favorites.add(1);
        final AdmiralMainActivity main = startMain();
        // Signed out: four categories, and neither the mini profile nor the gift button is shown.
        Backend.await(() -> ((ViewGroup) main.findViewById(R.id.categories)).getChildCount() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.profileMiniView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.buttonGetGift).getVisibility());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login, "sailor@example.com");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.buttonLogin).performClick();
        // The login screen closes after a successful reply.
        Backend.await(login::isFinishing);

        AdmiralMainActivity restarted = restartedMain(main);
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.profileMiniView).getVisibility());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.buttonGetGift).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.authLayout).getVisibility());
        final ViewGroup categories = (ViewGroup) restarted.findViewById(R.id.categories);
        // Waits again, because the favourites category is added after the user name appears.
        Backend.await(() -> categories.getChildCount() == 5);
        assertEquals("Favourites (1)", ((TextView) categories.getChildAt(4)).getText().toString());

        // The token outlives the app: a new start is still signed in.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(View.VISIBLE, mainWithProfile().findViewById(R.id.profileMiniView).getVisibility());
    }

    @Test public void aWrongPasswordShowsTheServersError() {
        backend.createUser("sailor@example.com", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login, "sailor@example.com");
        type(login, R.id.password, "wrong!");
        login.findViewById(R.id.buttonLogin).performClick();
        // The server's error reaches the screen as a toast, and the login screen stays open.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        assertTrue(!login.isFinishing());
    }

    @Test public void emptyFieldsAreMarkedAndNothingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.buttonLogin).performClick();
        // Only the empty login is marked; the filled password has no error.
        assertEquals("Enter your login", ((EditText) login.findViewById(R.id.login)).getError().toString());
        assertNull(((EditText) login.findViewById(R.id.password)).getError());
        // The looper is run, and still no toast has appeared.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test public void signsUpWithTheChosenBonus() {
        // Started first, so the end of the test can check that the signup restarts it.
        AdmiralMainActivity main = startMain();
        final RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        final ViewGroup bonuses = (ViewGroup) registration.findViewById(R.id.bonuses);
        // The two bonuses come from the server.
        Backend.await(() -> bonuses.getChildCount() == 2);

        // Choosing the second bonus shows the bonusSelection view.
        bonuses.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, registration.findViewById(R.id.bonusSelection).getVisibility());

        type(registration, R.id.email, "new@example.com");
        type(registration, R.id.password, "secret1");
        registration.findViewById(R.id.buttonRegister).performClick();
        Backend.await(registration::isFinishing);
        // The second bonus is cashback. receiveEmails is true although the checkbox was never
        // touched, so the checkbox starts checked.
        assertEquals("cashback", backend.user("new@example.com").bonus);
        assertTrue(backend.user("new@example.com").receiveEmails);
        restartedMain(main);
    }

    @Test public void aTakenEmailShowsTheServersError() {
        backend.createUser("taken@example.com", "secret1");
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(registration, R.id.email, "taken@example.com");
        type(registration, R.id.password, "secret1");
        registration.findViewById(R.id.buttonRegister).performClick();
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This email is already taken", ShadowToast.getTextOfLatestToast());
    }

    @Test public void theMiniProfileShowsTheUserAndOpensCashierAndProfile() {
        // Signed in before any main screen exists, so the first start already shows the profile.
        Backend.signIn(backend, "rich@example.com");
        StubServer.User user = backend.user("rich@example.com");
        // The stub's values are changed after the sign-in and still reach the screen, because the
        // main screen reads the profile when it starts.
        user.statusId = 3;
        user.points = 42;
        user.balance = 12345;
        AdmiralMainActivity main = mainWithProfile();
        TextView name = (TextView) main.findViewById(R.id.userName);

        // The name line shows "id" and the user id. Status 3 gives Boatswain with ic_status_3, and
        // 42 points print as "42 points". A balance of 12345 prints as 123.45 RUB, so the balance
        // counts hundredths.
        assertEquals("id " + user.id, name.getText().toString());
        assertEquals("Boatswain", ((TextView) main.findViewById(R.id.userRank)).getText().toString());
        assertEquals("42 points", ((TextView) main.findViewById(R.id.admiralCount)).getText().toString());
        assertEquals("123.45 RUB", ((TextView) main.findViewById(R.id.moneyCount)).getText().toString());
        assertEquals(R.drawable.ic_status_3, shadowOf(((android.widget.ImageView) main.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());

        View topUp = main.findViewById(R.id.buttonTopUp);
        // Top-up opens the cashier and the profile button opens ProfileActivity; each check reads
        // the next started intent.
        topUp.performClick();
        assertEquals(CashierActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.buttonOpenProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The main screen of a signed-in user, once its mini profile is filled. */
    static AdmiralMainActivity mainWithProfile() {
        final AdmiralMainActivity main = startMain();
        Backend.await(() -> ((TextView) main.findViewById(R.id.userName)).getText().length() > 0);
        return main;
    }

    @Test public void aStatusOutsideTheRanksShowsTheNearestRank() {
        Backend.signIn(backend, "rich@example.com");
        StubServer.User user = backend.user("rich@example.com");
        // Statuses 0 and 6 lie outside the five ranks and are clamped: 0 shows Cabin boy with
        // ic_status_1, and 6 shows Admiral with ic_status_5.
        for (int status : new int[]{0, 6}) {
            user.statusId = status;
            // Each round starts the app anew before building a main screen.
            RuntimeEnvironment.getApplication().onCreate();
            AdmiralMainActivity main = mainWithProfile();
            assertEquals(status == 0 ? "Cabin boy" : "Admiral", ((TextView) main.findViewById(R.id.userRank)).getText().toString());
            assertEquals(status == 0 ? R.drawable.ic_status_1 : R.drawable.ic_status_5,
                    shadowOf(((android.widget.ImageView) main.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
        }
    }

    /** The top-up pulses waiting on the main looper, from the messages that its dump lists. */
    static int pendingPulses() {
        StringBuilder queue = new StringBuilder();
        // dump writes one line per queued message, and a message whose callback is an inner class
        // of ProfileMiniView shows as callback=…ProfileMiniView$….
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        // Counts matches by splitting: two matches give three pieces, so the result is 2. The
        // limit -1 keeps trailing empty pieces, so a match at the very end still counts.
        return queue.toString().split("callback=" + ProfileMiniView.class.getName() + "\\$", -1).length - 1;
    }

    @Test public void aReattachedMiniProfileKeepsOnePulseAndADetachedOneNone() {
        Backend.signIn(backend, "rich@example.com");
        View mini = mainWithProfile().findViewById(R.id.profileMiniView);
        // A filled mini profile keeps exactly one pulse queued.
        assertEquals(1, pendingPulses());
        ViewGroup parent = (ViewGroup) mini.getParent();
        int index = parent.indexOfChild(mini);
        // Three detach and reattach rounds at the same index must still leave one pulse, not four,
        // and removing the view for good leaves none.
        for (int i = 0; i < 3; i++) {
            parent.removeView(mini);
            parent.addView(mini, index);
        }
        assertEquals(1, pendingPulses());
        parent.removeView(mini);
        assertEquals(0, pendingPulses());
    }

    @Test public void theCashierShowsItsPage() {
        Backend.signIn(backend, "rich@example.com");
        final CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        final android.webkit.WebView web = (android.webkit.WebView) cashier.findViewById(R.id.webView);
        Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The cashier's web view loads the stub's address, then /cashier/, then the user id.
        assertEquals(backend.url() + "/cashier/" + backend.user("rich@example.com").id, shadowOf(web).getLastLoadedUrl());
    }
}
