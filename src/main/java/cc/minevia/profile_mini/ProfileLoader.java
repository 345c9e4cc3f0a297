/*
 * A singleton loader for the server profile response: forceLoad calls the inherited api's profile
 * endpoint with the inherited auth's server token, passing this loader as the callback.
 */
package cc.minevia.profile_mini;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ProfileLoader extends RetrofitLoader<ServerAPI.ProfileResponse> {
    @Inject
    public ProfileLoader(MembersInjector<ProfileLoader> membersInjector) {
        super(ServerAPI.ProfileResponse.class, membersInjector);
    }

    @Override
    protected void forceLoad() {
        api.getProfile(auth.getServerApiToken(), this);
    }
}
