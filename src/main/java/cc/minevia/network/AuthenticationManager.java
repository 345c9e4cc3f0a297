package cc.minevia.network;

import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the token that the server gave at sign-in; the user is signed in while there is one.
 */
@Singleton
public class AuthenticationManager {

    static final String PREFERENCES_TOKEN_KEY = "authentication.token";

    private final SharedPreferences pref;

    @Inject
    public AuthenticationManager(SharedPreferences pref) {
        this.pref = pref;
    }

    public boolean isAuthenticated() {
        return getServerApiToken() != null;
    }

    /**
     * The token that requests carry as api_token; null for a guest.
     */
    public String getServerApiToken() {
        return pref.getString(PREFERENCES_TOKEN_KEY, null);
    }
}
