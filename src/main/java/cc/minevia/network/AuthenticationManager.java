/*
 * Stores the sign-in token in SharedPreferences and announces each change on the Otto bus. Every
 * read goes back to the preferences, so there is no in-memory copy that could fall out of step
 * with what was stored.
 */
package cc.minevia.network;

import android.content.SharedPreferences;

import cc.minevia.base.AppEvents;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the token that the server gave at sign-in; the user is signed in while there is one.
 */
@Singleton
public class AuthenticationManager {

    public static final String PREFERENCES_TOKEN_KEY = "authentication.token";

    private final SharedPreferences pref;
    private final Bus bus;

    @Inject
    public AuthenticationManager(SharedPreferences pref, Bus bus) {
        this.pref = pref;
        this.bus = bus;
    }

    /**
     * Keeps the token of a sign-in or signup reply and announces the change.
     */
    public void setToken(String token) {
        // commit writes before the event below is posted, so subscribers that call
        // getServerApiToken see the new token.
        pref.edit().putString(PREFERENCES_TOKEN_KEY, token).commit();
        // Posted on every call, even when the token is unchanged or null.
        bus.post(new AppEvents.AuthenticationChanged());
    }

    public boolean isAuthenticated() {
        // Signed in means a stored token exists; setToken(null) signs the user out.
        return getServerApiToken() != null;
    }

    /**
     * The token that requests carry as api_token; null for a guest.
     */
    public String getServerApiToken() {
        return pref.getString(PREFERENCES_TOKEN_KEY, null);
    }
}
