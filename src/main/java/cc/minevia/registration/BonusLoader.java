/*
 * Singleton loader for the signup-bonus response, built on RetrofitLoader, which is told the
 * response class and the members injector.
 */
package cc.minevia.registration;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BonusLoader extends RetrofitLoader<ServerAPI.GetBonusesResponse> {

    @Inject
    public BonusLoader(MembersInjector<BonusLoader> injector) {
        super(ServerAPI.GetBonusesResponse.class, injector);
    }

    /**
     * Starts the request by handing this loader to the inherited api as the callback for
     * getBonuses.
     */
    @Override
    protected void forceLoad() {
        api.getBonuses(this);
    }
}
