/*
 * Supplies the shared objects of the graph: the Application as Context, the default shared
 * preferences, a Gson that reads the server's dates, a Retrofit REST client for ServerAPI built on
 * that Gson, a Picasso and an Otto bus. All but the Context are singletons, so every injected
 * holder shares one instance.
 */
package cc.minevia.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cc.minevia.network.ServerAPI;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * The application's object graph. Its adapter, {@link AppModule$$ModuleAdapter}, is written by
 * hand, as Dagger 1 needs one for every module.
 */
@Module(library = true)
public class AppModule {

    /**
     * A system property that replaces {@link ServerAPI#API_ENDPOINT}, e.g. to reach a server on this
     * machine.
     */
    public static final String ENDPOINT_PROPERTY = "minevia.endpoint";

    /**
     * The one format in which the server sends dates, e.g. 2015-03-01T18:00:00+03:00.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides Context provideContext() {
        // The Application is returned rather than an activity, so long-lived holders of this
        // Context never keep a screen alive.
        return application;
    }

    @Provides @Singleton SharedPreferences providePreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides @Singleton public Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(ServerAPI.DateContainer.class, new JsonDeserializer<ServerAPI.DateContainer>() {
                    @Override
                    public ServerAPI.DateContainer deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                        try {
                            // A new SimpleDateFormat is made on each call because that class is
                            // not thread-safe. Locale.US keeps digits parsing the same whatever
                            // the device locale, and XXX accepts offsets such as +03:00 or Z.
                            return new ServerAPI.DateContainer(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(json.getAsString()));
                        } catch (ParseException e) {
                            // Wrapping the parse error fails the conversion of the whole reply
                            // instead of yielding a DateContainer with no date.
                            throw new JsonParseException(e);
                        }
                    }
                })
                .create();
    }

    @Provides @Singleton public ServerAPI provideServerAPI(Gson gson) {
        // The endpoint is read once, when the singleton is built, so the system property must be
        // set before ServerAPI is first injected.
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty(ENDPOINT_PROPERTY, ServerAPI.API_ENDPOINT))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The header is added to every request this client sends, whatever the
                        // endpoint.
                        request.addHeader(ServerAPI.SECRET_HEADER_KEY, ServerAPI.SECRET_HEADER_VALUE);
                    }
                })
                .build()
                .create(ServerAPI.class);
    }

    @Provides @Singleton Picasso providePicasso() {
        return new Picasso.Builder(application).build();
    }

    @Provides @Singleton Bus provideBus() {
        return new Bus();
    }
}
