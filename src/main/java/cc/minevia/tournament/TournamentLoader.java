/*
 * Loads the tournament list as one shared instance: forceLoad asks the server with the current
 * auth token and passes the loader itself as the callback, so the reply goes to RetrofitLoader.
 */
package cc.minevia.tournament;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One shared instance: the tournaments, and the tournament of the main screen.
 */
@Singleton
public class TournamentLoader extends RetrofitLoader<ServerAPI.TournamentsResponse> {

    @Inject
    public TournamentLoader(MembersInjector<TournamentLoader> injector) {
        super(ServerAPI.TournamentsResponse.class, injector);
    }

    @Override
    protected void forceLoad() {
        api.getTournaments(auth.getServerApiToken(), this);
    }
}
