/*
 * Presents the gifts through GiftsLoader and sends take-gift requests for gift ids picked on the
 * screen. On success it reloads the loader, so the list is redrawn from the server's new state,
 * and tells the view. On failure it turns the error into messages for the view.
 */
package cc.minevia.gifts;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.loader.RetrofitPresenter;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.NetworkErrorHandler;
import cc.minevia.network.RetrofitWeakDelegate;
import cc.minevia.network.ServerAPI;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GiftsPresenter extends RetrofitPresenter<GiftsActivity, ServerAPI.GetGiftsResponse> {

    @Inject GiftsLoader loader;
    @Inject NetworkErrorHandler errorHandler;
    @Inject ServerAPI api;
    @Inject AuthenticationManager auth;

    @Override
    protected RetrofitLoader<ServerAPI.GetGiftsResponse> getLoader() {
        return loader;
    }

    /**
     * Asks for the gift, then loads the gifts again.
     */
    public void getGift(int giftId) {
        // The delegate holds getGiftCallback only weakly; the field below keeps it alive as long
        // as the presenter lives. If the presenter is gone, the reply is dropped.
        api.getGift(auth.getServerApiToken(), giftId, new RetrofitWeakDelegate<>(getGiftCallback));
    }

    Callback<Object> getGiftCallback = new Callback<Object>() {
        @Override
        public void success(Object o, Response response) {
            // Reload runs even with no view attached, so the kept gifts are fresh when a view
            // attaches again.
            loader.reload();
            if (getView() != null)
                getView().showGiftReceived();
        }

        @Override
        public void failure(RetrofitError error) {
            // With no view attached, the error is neither handled nor shown.
            if (getView() != null)
                getView().showErrors(errorHandler.handle(error));
        }
    };
}
