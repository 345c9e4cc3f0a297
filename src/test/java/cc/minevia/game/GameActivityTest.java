/*
 * Checks which page GameActivity loads in its web view for a game passed as the "game" extra. A
 * guest gets the demo page for the game, and a signed-in user gets the play page, which carries
 * the user query.
 */
package cc.minevia.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.minevia.Backend;
import cc.minevia.network.ServerAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest extends Backend {

    /**
     * Starts the activity for game 3 and waits until the web view has loaded something, because
     * the load can come after setup returns. It returns the last URL the web view loaded.
     */
    String playedUrl() {
        ServerAPI.Game game = new ServerAPI.Game();
        game.id = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("game", game);
        final GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        Backend.await(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test public void aGuestPlaysTheDemo() {
        assertEquals(backend.url() + "/demo/3", playedUrl());
    }

    @Test public void aSignedInUserPlaysForMoney() {
        Backend.signIn(backend, "player@example.com");
        assertEquals(backend.url() + "/play/3?user=1", playedUrl());
    }
}
