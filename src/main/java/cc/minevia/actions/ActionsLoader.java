/*
 * A singleton RetrofitLoader that fetches the actions list as an ActionsResponse.
 */
package cc.minevia.actions;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActionsLoader extends RetrofitLoader<ServerAPI.ActionsResponse> {

    @Inject
    public ActionsLoader(MembersInjector<ActionsLoader> injector) {
        super(ServerAPI.ActionsResponse.class, injector);
    }

    @Override
    protected void forceLoad() {
        // Sends the current server API token and passes this loader as the callback for the
        // result.
        api.getActions(auth.getServerApiToken(), this);
    }
}
