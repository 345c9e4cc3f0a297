/*
 * Loader that fetches the points exchange rate from the server. It authenticates with the current
 * API token and passes itself as the callback that receives the reply.
 */
package cc.minevia.profile;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ExchangeRateLoader extends RetrofitLoader<ServerAPI.PointsExchangeRateResponse>
{
    @Inject
    public ExchangeRateLoader(MembersInjector<ExchangeRateLoader> m)
    {
        super(ServerAPI.PointsExchangeRateResponse.class, m);
    }

    @Override
    protected void forceLoad()
    {
        api.getPointsExchangeRate(auth.getServerApiToken(), this);
    }
}
