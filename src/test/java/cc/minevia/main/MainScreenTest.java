/*
 * Drives AdmiralMainActivity against the stub backend. It covers the one-time start report, the
 * update offer, the category tabs with their games, and favourites for a signed-in user. It also
 * covers the promoted game, the menu and tournament entries, and the report button's log output.
 * startMain builds and shows the activity and waits until both the tabs and the first category's
 * games have loaded, so every test begins from a filled screen. The helpers read the tab labels,
 * the game rows and the game a click started. A click on a game must start GameActivity with the
 * game as a serializable extra.
 */
package cc.minevia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.minevia.Backend;
import cc.minevia.R;
import cc.minevia.game.GameActivity;
import cc.minevia.network.ServerAPI;
import cc.minevia.tournaments.TournamentsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends Backend {

    /**
     * Kept so a test can recreate the same activity.
     */
    ActivityController<AdmiralMainActivity> controller;

    AdmiralMainActivity startMain() {
        controller = Robolectric.buildActivity(AdmiralMainActivity.class).setup();
        final AdmiralMainActivity main = controller.get();
        // Categories and games load asynchronously, so both must be present before a test reads
        // them.
        Backend.await(() -> main.cats.getChildCount() > 0 && games(main).size() > 0);
        return main;
    }

    static ArrayList<View> games(MainActivity main) {
        // The game rows sit two levels inside gamesView, in the first child of its first child. A
        // change to that nesting breaks every test that reads games.
        ViewGroup container = (ViewGroup) ((ViewGroup) main.gamesView.getChildAt(0)).getChildAt(0);
        ArrayList<View> items = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++)
            items.add(container.getChildAt(i));
        return items;
    }

    static ArrayList<String> texts(ViewGroup group) {
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++)
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        return texts;
    }

    static ServerAPI.Game startedGame(MainActivity main) {
        // Reads the next started activity from the application shadow, so each call consumes one
        // start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return (ServerAPI.Game) intent.getSerializableExtra("game");
    }

    @Test public void reportsTheStartOnceAndOnlyWhenItSucceeds() throws Exception {
        // The start report of the first launch fails on the stub.
        backend.failing.add("/start");
        startMain();
        // The sleep gives the failing request time to finish before the flag is read.
        Thread.sleep(200);
        Backend.await(() -> true);
        // A failed report leaves the started flag unset, so the next launch tries again.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("application.started", false));

        backend.failing.clear();
        startMain();
        Backend.await(() -> backend.starts.size() == 1);
        assertEquals("android", backend.starts.get(0).get("refcode"));
        // The report carries the refcode, the installed version and a device id.
        assertEquals("1", backend.starts.get(0).get("version"));
        assertNotNull(backend.starts.get(0).get("device_id"));
        Backend.await(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("application.started", false));

        // With the flag now set, a third launch sends no report, and the count stays at one.
        startMain();
        assertEquals(1, backend.starts.size());
    }

    @Test public void offersANewerVersionAcrossRecreation() {
        AdmiralMainActivity main = startMain();
        Backend.await(() -> main.updateDialog != null);
        assertTrue(main.updateDialog.isShowing());

        // After recreation, the new activity holds an update dialog of its own, and that dialog is
        // showing.
        controller.recreate();
        AdmiralMainActivity recreated = controller.get();
        UpdateDialog dialog = recreated.updateDialog;
        assertTrue(dialog.isShowing());

        // Update opens the download address with a view intent.
        dialog.findViewById(R.id.buttonUpdate).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://backend.example/download/minevia.apk", view.getDataString());

        // Cancel dismisses the dialog and clears the activity's field.
        dialog.findViewById(R.id.buttonCancel).performClick();
        Backend.await(() -> recreated.updateDialog == null);
        assertFalse(dialog.isShowing());
    }

    @Test public void offersNoUpdateWhenTheInstalledVersionIsCurrent() {
        // Setting the catalogue's current version to 1, the version the app reports, leaves no
        // newer version to offer.
        backend.catalogue().getAsJsonObject("app_version").addProperty("current", 1);
        AdmiralMainActivity main = startMain();
        // Waits until the launch has reached the backend before checking that no dialog appeared.
        Backend.await(() -> backend.starts.size() == 1);
        assertNull(main.updateDialog);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test public void showsCategoriesAndTheChosenCategorysGames() {
        AdmiralMainActivity main = startMain();
        // Slots is the first tab and is chosen at launch, so its three games are listed.
        assertEquals("[Slots (3), Roulette (1), Cards (2), Other (1)]", texts(main.cats).toString());
        assertEquals(3, games(main).size());

        // Tab 2 is Cards, which has two games: Blackjack first and game 6 second.
        main.cats.getChildAt(2).performClick();
        assertEquals(2, games(main).size());
        assertEquals("Blackjack", ((TextView) ((ViewGroup) games(main).get(0)).getChildAt(1)).getText().toString());
        // A guest gets no favourite toggles.
        assertEquals(View.GONE, games(main).get(0).findViewById(R.id.buttonFavorite).getVisibility());

        games(main).get(1).performClick();
        assertEquals(6, startedGame(main).id);
    }

    @Test public void aSignedInUserKeepsFavourites() {
        Backend.signIn(backend, "fan@example.com");
        final AdmiralMainActivity main = startMain();
        // A signed-in user gets a fifth tab, Favourites, whose label counts their favourites.
        assertEquals("[Slots (3), Roulette (1), Cards (2), Other (1), Favourites (0)]", texts(main.cats).toString());

        CheckBox favorite = (CheckBox) games(main).get(1).findViewById(R.id.buttonFavorite);
        assertEquals(View.VISIBLE, favorite.getVisibility());
        // Checking the toggle on the second slot game adds game 2 on the server and raises the tab
        // count to 1.
        favorite.performClick();
        Backend.await(() -> texts(main.cats).get(4).equals("Favourites (1)"));
        assertTrue(backend.user("fan@example.com").favorites.contains(2));

        main.cats.getChildAt(4).performClick();
        assertEquals(1, games(main).size());
        ((CheckBox) games(main).get(0).findViewById(R.id.buttonFavorite)).performClick();
        Backend.await(() -> texts(main.cats).get(4).equals("Favourites (0)"));
        assertEquals(0, games(main).size());
    }

    @Test public void onlySlotsCanBeFavourites() {
        Backend.signIn(backend, "fan@example.com");
        AdmiralMainActivity main = startMain();
        // Tab 2 is Cards, and its games show no toggle even for a signed-in user.
        main.cats.getChildAt(2).performClick();
        assertEquals(View.GONE, games(main).get(0).findViewById(R.id.buttonFavorite).getVisibility());
    }

    @Test public void promotesTheGameOfTheDay() {
        AdmiralMainActivity main = startMain();
        assertEquals(View.VISIBLE, main.promotedGameLayout.getVisibility());
        main.buttonPromoted.performClick();
        // The promoted button starts game 1.
        assertEquals(1, startedGame(main).id);
    }

    @Test public void theMenuAndTheTournamentButtonOpenTournaments() {
        AdmiralMainActivity main = startMain();
        main.findViewById(R.id.buttonMenu).performClick();
        main.getFragmentManager().executePendingTransactions();
        Fragment menu = main.getFragmentManager().getFragments().get(0);
        assertTrue(menu instanceof AdmiralMenuDialog);

        ((AdmiralMenuDialog) menu).getDialog().findViewById(R.id.buttonTournament).performClick();
        main.getFragmentManager().executePendingTransactions();
        // Choosing tournaments in the menu dismisses the menu fragment and then starts
        // TournamentsActivity.
        assertTrue(main.getFragmentManager().getFragments().isEmpty());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TournamentsActivity.class.getName(), intent.getComponent().getClassName());

        main.tournamentImage.performClick();
        assertEquals(TournamentsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void theReportButtonReportsPresentersAndBitmaps() {
        AdmiralMainActivity main = startMain();
        // Clearing the log first keeps earlier output out of the check.
        ShadowLog.clear();
        main.findViewById(R.id.buttonReport).performClick();

        String log = ShadowLog.getLogsForTag("ulog").toString();
        assertTrue(log, log.contains("id: MainPresenter"));
        assertTrue(log, log.contains("GamesPresenter"));
        // The log names the presenters by id, and each bitmap by its view and pixel size.
        assertTrue(log, log.contains("BitmapDrawableReporter: topLogoImageView image: 160x80"));
    }
}
