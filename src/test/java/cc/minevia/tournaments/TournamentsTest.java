/*
 * Robolectric tests that open the tournaments list and a single tournament against the test
 * backend, then check the text, visibility and drawables each screen renders. Screens fill their
 * views asynchronously, so each test waits with Backend.await on a child count before it asserts
 * anything. A test that needs other data first edits backend.catalogue(), then starts the
 * activities. The order matters because StubServer.tourneys builds every reply from a deep copy of
 * the catalogue as it stands when the request arrives.
 */
package cc.minevia.tournaments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.minevia.Backend;
import cc.minevia.R;
import cc.minevia.network.ServerAPI;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TournamentsTest extends Backend {

    /**
     * Kept so that the first test can recreate the same activity and fetch the new instance
     * through it.
     */
    ActivityController<TournamentsActivity> controller;

    /**
     * setup() creates, starts and resumes the activity. The wait for two items means the
     * catalogue's two tourneys have been loaded into the barrel.
     */
    TournamentsActivity startTournaments() {
        controller = Robolectric.buildActivity(TournamentsActivity.class).setup();
        final TournamentsActivity activity = controller.get();
        Backend.await(() -> items(activity).getChildCount() == 2);
        return activity;
    }

    /**
     * Assumes the barrel's first child is the ViewGroup that holds one view per tournament.
     */
    static ViewGroup items(TournamentsActivity activity) {
        return (ViewGroup) activity.barrel.getChildAt(0);
    }

    /**
     * A slot that is not VISIBLE yields "", so a hidden third slot shows up as a trailing empty
     * field after the last "|". The slot's second child holds the prize text.
     */
    static String prize(LinearLayout slot) {
        return slot.getVisibility() == View.VISIBLE ? ((TextView) slot.getChildAt(1)).getText().toString() : "";
    }

    @Test public void showsTheChosenTournamentWithItsPrizes() {
        TournamentsActivity activity = startTournaments();
        assertEquals("Spring Slots Race", activity.tournamentTitle.getText().toString());
        assertEquals("Right now", activity.tournamentWhenText.getText().toString());
        // The third slot shows 1000 with no currency, and the total leaves it out: 5000 + 2000 =
        // 7000 RUB.
        assertEquals("5000 RUB|2000 RUB|1000", prize(activity.prize1) + "|" + prize(activity.prize2) + "|" + prize(activity.prize3));
        assertEquals("Total prizes: 7000 RUB", activity.tournamentTotalPrizes.getText().toString());
        // The second list item's second child carries its "when" text.
        assertEquals("Soon", ((TextView) ((ViewGroup) items(activity).getChildAt(1)).getChildAt(1)).getText().toString());

        // A description comes before money, and USD is totalled too.
        items(activity).getChildAt(1).performClick();
        assertEquals("Summer Table Cup", activity.tournamentTitle.getText().toString());
        assertEquals("Soon", activity.tournamentWhenText.getText().toString());
        assertEquals("A trip for two|300 USD|", prize(activity.prize1) + "|" + prize(activity.prize2) + "|" + prize(activity.prize3));
        assertEquals("Total prizes: 300 USD", activity.tournamentTotalPrizes.getText().toString());

        // Checks that the chosen tournament survives recreation. The new instance reloads the
        // list, so the test waits again.
        controller.recreate();
        TournamentsActivity recreated = controller.get();
        Backend.await(() -> items(recreated).getChildCount() == 2);
        assertEquals("Summer Table Cup", recreated.tournamentTitle.getText().toString());

        recreated.findViewById(R.id.buttonRules).performClick();
        // The Rules button must start SingleTournamentActivity with the chosen tournament's id,
        // 22, rather than the default 0 passed to getIntExtra.
        Intent rules = shadowOf(recreated).getNextStartedActivity();
        assertEquals(SingleTournamentActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(22, rules.getIntExtra(SingleTournamentActivity.EXTRA_KEY_TOURNAMENT_ID, 0));
    }

    @Test public void aTournamentWithPrizesCanBeSerialized() throws IOException {
        // Each list item's tag is the ServerAPI.Tournament it shows.
        ServerAPI.Tournament tourney = (ServerAPI.Tournament) items(startTournaments()).getChildAt(0).getTag();
        // The raw prize is 500000 while the list shows 5000 RUB, a factor of 100.
        assertEquals(500000f, tourney.prizes_data[0].real.RUB, 0f);
        // writeObject throws NotSerializableException, an IOException, if any object reachable
        // from the tournament is not Serializable, and that would fail the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(tourney);
    }

    SingleTournamentActivity startSingle(int id) {
        // Loads the tournaments list first, as the app would, before opening the single screen for
        // the given id.
        startTournaments();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleTournamentActivity.class)
                .putExtra(SingleTournamentActivity.EXTRA_KEY_TOURNAMENT_ID, id);
        return Robolectric.buildActivity(SingleTournamentActivity.class, intent).setup().get();
    }

    static ArrayList<String> row(SingleTournamentActivity activity, int index) {
        // Row 0 is the table header, so leaders start at index 1.
        ViewGroup item = (ViewGroup) activity.table.getChildAt(index);
        ArrayList<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.position, R.id.nickname, R.id.userId, R.id.result, R.id.prise})
            texts.add(((TextView) item.findViewById(id)).getText().toString());
        return texts;
    }

    @Test public void showsASingleTournamentWithItsLeadersAndGames() {
        Backend.signIn(backend, "leader@example.com");
        int userId = backend.user("leader@example.com").id;
        // Putting the signed-in user's id on the third leader makes StubServer.tourneys report
        // user_position 3 (index 2 + 1). This must happen before any activity starts.
        JsonObject third = backend.catalogue().getAsJsonArray("tourneys").get(0).getAsJsonObject()
                .getAsJsonArray("leaders").get(2).getAsJsonObject();
        third.addProperty("id", userId);
        // As in the app, the main screen has loaded the profile.
        final View name = Robolectric.buildActivity(cc.minevia.main.AdmiralMainActivity.class).setup().get().findViewById(R.id.userName);
        Backend.await(() -> ((TextView) name).getText().length() > 0);

        final SingleTournamentActivity activity = startSingle(21);
        Backend.await(() -> activity.table.getChildCount() > 1);
        assertEquals(View.VISIBLE, activity.tournamentView.getVisibility());
        assertEquals("Spring Slots Race", activity.title.getText().toString());
        assertEquals("3", activity.playerPosition.getText().toString());
        // Position 3 selects the third medal drawable.
        assertEquals(R.drawable.ic_medal_3, shadowOf(((ImageView) activity.playerPositionIcon).getDrawable()).getCreatedFromResId());
        assertEquals("3", activity.gamesAmount.getText().toString());

        // Ten rows at most, under the header.
        assertEquals(11, activity.table.getChildCount());
        // The table prints prizes with two decimals for RUB, unlike the list. The user ids of
        // other leaders are masked.
        assertEquals("[1, ace, 1***, 9800, 5000.00 RUB]", row(activity, 1).toString());
        assertEquals("[2, Player, 1***, 8700, 2000 RUB]", row(activity, 2).toString());
        // Only the signed-in user's own row shows their full id.
        assertEquals("[3, queen, " + userId + ", 7600, 1000 points]", row(activity, 3).toString());
        // A leader without a prize shows "-".
        assertEquals("[4, jack, 1***, 6500, -]", row(activity, 4).toString());
        assertEquals(View.GONE, activity.table.findViewById(R.id.game).getVisibility());

        // The barrel shows the tournament's games.
        final ViewGroup games = (ViewGroup) ((ViewGroup) activity.gamesView.getChildAt(0)).getChildAt(0);
        Backend.await(() -> games.getChildCount() == 3);
    }

    @Test public void aWinRatioTournamentShowsRatiosAndTheGameColumn() {
        JsonObject table = backend.catalogue().getAsJsonArray("tourneys").get(1).getAsJsonObject();
        // The same leaders JsonArray object is added to the second tourney. Since tourneys
        // deep-copies on every request, the shared array is not changed by serving it.
        table.add("leaders", backend.catalogue().getAsJsonArray("tourneys").get(0).getAsJsonObject().getAsJsonArray("leaders"));

        final SingleTournamentActivity activity = startSingle(22);
        Backend.await(() -> activity.table.getChildCount() > 1);
        assertEquals(View.GONE, activity.playerPositionLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.table.findViewById(R.id.game).getVisibility());
        // The result for this tournament reads as a ratio, "9800:1", instead of a plain score.
        assertEquals("[1, ace, 1***, 9800:1, 5000.00 RUB]", row(activity, 1).toString());
        assertEquals("[2, Player, 1***, 8700:1, 300 USD]", row(activity, 2).toString());
        // The barrel shows this tournament's games, not the main tournament's.
        final ViewGroup games = (ViewGroup) ((ViewGroup) activity.gamesView.getChildAt(0)).getChildAt(0);
        // Two games, where tournament 21 showed three.
        Backend.await(() -> games.getChildCount() == 2);
    }
}
