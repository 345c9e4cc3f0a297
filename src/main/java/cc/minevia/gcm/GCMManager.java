/*
 * Singleton that connects the app to push messaging. onCreateApplication must get an activity that
 * implements IMainActivity. It reuses a stored registration id, or else registers on a worker
 * thread and stores the new id on the main thread. Either way, report sends the id to the server
 * with the device id and the ref_id resource. For a signed-in user, report waits for the profile
 * loader so the user's id can be included.
 */
package cc.minevia.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cc.minevia.R;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.ServerAPI;
import cc.minevia.profile_mini.ProfileLoader;
import cc.minevia.utils.DeviceId;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import javax.inject.Inject;
import javax.inject.Singleton;

import nucleus.model.Loader;

import pro.topdigital.toplib.log.ulog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Registers the device for push messages once and reports the registration to the server, with
 * the user's id when signed in.
 */
@Singleton
public class GCMManager {

    public interface IMainActivity {
        void setTouchGCMOnResume(boolean value);
    }

    /**
     * The sender id of the project's push account.
     */
    private static final String SENDER_ID = "minevia";
    /**
     * Key in the injected default preferences; when it is absent the device has not registered
     * yet.
     */
    private static final String PREFERENCES_REGISTRATION_ID_KEY = "gcm.registration_id";

    private final Context context;
    private final SharedPreferences pref;
    private final ServerAPI api;
    private final AuthenticationManager auth;
    private final ProfileLoader profileLoader;
    /**
     * Brings work back to the main thread after the blocking registration.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public GCMManager(Context context, SharedPreferences pref, ServerAPI api, AuthenticationManager auth, ProfileLoader profileLoader) {
        this.context = context;
        this.pref = pref;
        this.api = api;
        this.auth = auth;
        this.profileLoader = profileLoader;
    }

    public String getRegistrationId() {
        return pref.getString(PREFERENCES_REGISTRATION_ID_KEY, null);
    }

    public void onCreateApplication(Activity activity) {
        ((IMainActivity) activity).setTouchGCMOnResume(false);
        String registrationId = getRegistrationId();
        if (registrationId != null) {
            // A stored id is reported on every call, with no new registration.
            report(registrationId);
            return;
        }
        // The service blocks while it registers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String id = GoogleCloudMessaging.getInstance(context).register(SENDER_ID);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The id is stored before reporting, so later calls skip registration even
                        // if the report fails.
                        pref.edit().putString(PREFERENCES_REGISTRATION_ID_KEY, id).apply();
                        report(id);
                    }
                });
            }
        }).start();
    }

    private void report(final String registrationId) {
        final String deviceId = DeviceId.getDeviceId(context);
        final String refId = context.getString(R.string.ref_id);
        if (!auth.isAuthenticated()) {
            // With no signed-in user no token is sent, and the params carry no user id.
            api.registerPush(null, new ServerAPI.RegisterPushParams(deviceId, registrationId, refId), reportCallback);
            return;
        }
        profileLoader.register(new Loader.Receiver<ServerAPI.ProfileResponse>() {
            @Override
            public void onLoadComplete(Loader<ServerAPI.ProfileResponse> loader, ServerAPI.ProfileResponse profile) {
                // Unregistering on the first completion makes the report run once per call, not on
                // every later profile load.
                loader.unregister(this);
                api.registerPush(auth.getServerApiToken(), new ServerAPI.RegisterPushParamsWithUser(deviceId, registrationId, refId, profile.id), reportCallback);
            }
        });
    }

    private final Callback<Object> reportCallback = new Callback<Object>() {
        @Override
        public void success(Object o, Response response) {
        }

        @Override
        public void failure(RetrofitError error) {
            // Failures are only logged and nothing retries, so the next call to
            // onCreateApplication is the next chance to report.
            ulog.println(GCMManager.class, "Error while reporting the push registration\nURL: %s\nMessage: %s", error.getUrl(), error.getMessage());
        }
    };
}
