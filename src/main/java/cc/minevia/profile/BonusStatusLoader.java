/*
 * Loader that fetches the bonus activation status from the server. It authenticates with the
 * current API token and passes itself as the callback that receives the reply.
 */
package cc.minevia.profile;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BonusStatusLoader extends RetrofitLoader<ServerAPI.GetBonusActivationStatusResponse> {
    @Inject
    public BonusStatusLoader(MembersInjector<BonusStatusLoader> m) {
        super(ServerAPI.GetBonusActivationStatusResponse.class, m);
    }

    @Override
    protected void forceLoad() {
        api.getBonusActivationStatus(auth.getServerApiToken(), this);
    }
}
