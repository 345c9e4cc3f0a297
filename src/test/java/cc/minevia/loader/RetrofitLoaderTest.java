/*
 * Exercises RetrofitLoader and its subclass TournamentLoader against the stub backend, using a
 * real ServerAPI and AuthenticationManager built the way the app builds them. A loader starts a
 * request on requestLoad, keeps the parsed reply and hands it to every registered receiver. The
 * list received collects what the shared receiver gets, so its size counts deliveries. The tests
 * pin down when delivery happens at once and when it waits for the network, what reload and
 * invalidate do to the kept reply, and that a failed load keeps nothing.
 */
package cc.minevia.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.preference.PreferenceManager;

import cc.minevia.Backend;
import cc.minevia.base.AppModule;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.ServerAPI;
import cc.minevia.tournament.TournamentLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import nucleus.model.Loader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RetrofitError;

@RunWith(RobolectricTestRunner.class)
public class RetrofitLoaderTest extends Backend {

    ServerAPI api;
    AuthenticationManager auth;
    /**
     * Filled by receiver in delivery order. Tests compare its size against the number of
     * deliveries expected so far.
     */
    final ArrayList<Object> received = new ArrayList<>();
    final Loader.Receiver<Object> receiver = (loader, data) -> received.add(data);

    @Before public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppModule module = new AppModule(app);
        api = module.provideServerAPI(module.provideGson());
        // The second argument is null; these tests need only the stored preferences.
        auth = new AuthenticationManager(PreferenceManager.getDefaultSharedPreferences(app), null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    TournamentLoader tournamentLoader() {
        // The lambda injects the api and auth fields the loader reads when it loads. The raw cast
        // lets the Object receiver take the typed reply.
        TournamentLoader loader = new TournamentLoader(l -> { l.api = api; l.auth = auth; });
        loader.register((Loader.Receiver) receiver);
        return loader;
    }

    @Test public void loadsAndReadsTheServersDates() throws Exception {
        TournamentLoader loader = tournamentLoader();
        loader.requestLoad();
        Backend.await(() -> received.size() == 1);

        ServerAPI.TournamentsResponse data = loader.getData();
        assertSame(data, received.get(0));
        assertEquals(21, data.tourney.id);
        // Dates in the reply must parse with the same pattern AppModule gives Gson, or the two
        // Date values would differ.
        assertEquals(new SimpleDateFormat(AppModule.DATE_FORMAT).parse("2026-01-01T00:00:00+00:00"), data.tourney.time_from.date);
    }

    @Test public void handsOnTheKeptReplyUntilInvalidated() {
        TournamentLoader loader = tournamentLoader();
        loader.requestLoad();
        Backend.await(() -> received.size() == 1);
        ServerAPI.TournamentsResponse first = loader.getData();

        // Kept: handed on at once, and to a receiver that registers later.
        loader.requestLoad();
        // There is no await here: a loader that already holds a reply delivers it synchronously
        // inside requestLoad.
        assertEquals(2, received.size());
        assertSame(first, received.get(1));
        ArrayList<Object> late = new ArrayList<>();
        loader.register((l, data) -> late.add(data));
        assertSame(first, late.get(0));

        // A reload keeps the old reply until the new one comes.
        loader.reload();
        // The old reply stays readable while the new request is still running.
        assertSame(first, loader.getData());
        Backend.await(() -> received.size() == 3);
        ServerAPI.TournamentsResponse second = loader.getData();
        assertEquals(21, second.tourney.id);

        loader.invalidate();
        assertNull(loader.getData());
        loader.requestLoad();
        // After invalidate nothing is kept, so this request delivers nothing synchronously. The
        // count reaches 4 only when the network answers.
        assertEquals(3, received.size());
        Backend.await(() -> received.size() == 4);
    }

    @Test public void aFailedLoadKeepsNothingAndLetsTheNextRequestLoad() {
        // One-element arrays let the anonymous subclass read and change these values.
        final boolean[] failing = {true};
        final int[] failures = {0};
        RetrofitLoader<ServerAPI.GamesResponse> loader = new RetrofitLoader<ServerAPI.GamesResponse>(ServerAPI.GamesResponse.class,
                l -> { l.api = api; l.auth = auth; }) {
            @Override protected void forceLoad() {
                // The bad token makes the favourites call fail. Once the flag is cleared, the
                // plain games call succeeds instead.
                if (failing[0]) api.getGamesFavorite("no such token", this);
                else api.getGames(null, this);
            }

            @Override public void failure(RetrofitError error) {
                // The base failure runs first, so the count rises only after the loader has
                // handled the failure.
                super.failure(error);
                failures[0]++;
            }
        };
        loader.register((l, data) -> received.add(data));
        loader.requestLoad();
        Backend.await(() -> failures[0] == 1);
        assertNull(loader.getData());
        assertEquals(0, received.size());

        failing[0] = false;
        loader.requestLoad();
        Backend.await(() -> received.size() == 1);
        // The retry loads all seven games of the stub catalogue.
        assertEquals(7, loader.getData().games.length);
    }
}
