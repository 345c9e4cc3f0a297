/*
 * Loads the gift list for the signed-in user's token. RetrofitLoader keeps the reply and hands it
 * to its receivers; this class only says which request to send.
 */
package cc.minevia.gifts;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import javax.inject.Inject;

/**
 * The user's gifts, loaded anew for each gifts screen.
 */
public class GiftsLoader extends RetrofitLoader<ServerAPI.GetGiftsResponse> {

    @Inject
    public GiftsLoader(MembersInjector<GiftsLoader> injector) {
        super(ServerAPI.GetGiftsResponse.class, injector);
    }

    @Override
    protected void forceLoad() {
        // The loader itself is passed as the callback, so the reply lands in
        // RetrofitLoader.success or failure.
        api.getGifts(auth.getServerApiToken(), this);
    }
}
