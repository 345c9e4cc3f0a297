/*
 * Base for tests that need the stub server: JUnit gives each test a fresh server and stops it
 * afterwards. signIn creates a user and stores the token as a sign-in would. await drives the main
 * looper, where replies are delivered, until a condition holds or ten seconds pass.
 */
package cc.minevia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import backend.StubServer;

import cc.minevia.base.AppModule;
import cc.minevia.network.AuthenticationManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stub backend for a test, points the app at it, and waits for its replies. Test
 * classes that extend it get a backend of their own for each test.
 */
public abstract class Backend {

    protected StubServer backend;

    @Before public void startBackend() throws IOException {
        backend = start();
    }

    @After public void stopBackend() {
        backend.stop();
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        // server.start() returns the address, which is put in the system property before any
        // activity in the test is built.
        System.setProperty(AppModule.ENDPOINT_PROPERTY, server.start());
        return server;
    }

    /** Signs a new user up on the backend and keeps their token, as a sign-in does. */
    public static String signIn(StubServer server, String email) {
        // Every user made this way has the password secret1.
        String token = server.createUser(email, "secret1");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AuthenticationManager.PREFERENCES_TOKEN_KEY, token).commit();
        return token;
    }

    /** Runs the main looper until the condition holds: replies are handed over on it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is drained before each check, so a condition that already holds returns
            // without sleeping; the 10 ms sleep gives the server thread time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                fail("Timed out waiting for the condition");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
