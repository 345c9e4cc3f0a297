/*
 * Checks that NetworkErrorHandler turns a failed Retrofit call into error descriptions. When the
 * server replied, it returns the server's own messages; when no reply came, it returns the app's
 * connecting-error text. Each test starts its own stub server and makes one favourites call
 * through a ServerAPI built as the app builds it. The callback captures the RetrofitError it
 * receives.
 */
package cc.minevia.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import backend.StubServer;

import cc.minevia.Backend;
import cc.minevia.R;
import cc.minevia.base.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class NetworkErrorHandlerTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array, so the anonymous callback can store the error.
     */
    final RetrofitError[] error = new RetrofitError[1];
    final Callback<Object> callback = new Callback<Object>() {
        @Override public void success(Object o, Response response) {
        }

        @Override public void failure(RetrofitError e) {
            error[0] = e;
        }
    };

    ServerAPI api() {
        AppModule module = new AppModule(app);
        return module.provideServerAPI(module.provideGson());
    }

    @Test public void givesTheErrorsOfTheServersReply() throws Exception {
        StubServer backend = Backend.start();
        String token = backend.createUser("errors@example.com", "secret1");
        // Only slots (category 1) can be favourites.
        api().postFavoritesAdd(token, 4, callback);
        Backend.await(() -> error[0] != null);
        // The server is stopped only after the reply arrived, so the handler works solely from the
        // error it is given.
        backend.stop();

        ServerAPI.ErrorDescription[] errors = new NetworkErrorHandler(app).handle(error[0]);
        assertEquals(1, errors.length);
        assertEquals("This game can not be a favourite", errors[0].message);
    }

    @Test public void describesAFailureWithoutAReply() throws Exception {
        StubServer backend = Backend.start();
        // Stopping the server before the call leaves nothing to answer it.
        backend.stop();
        api().postFavoritesAdd(null, 1, callback);
        Backend.await(() -> error[0] != null);

        ServerAPI.ErrorDescription[] errors = new NetworkErrorHandler(app).handle(error[0]);
        assertEquals(1, errors.length);
        assertEquals(app.getString(R.string.connecting_error), errors[0].message);
    }
}
