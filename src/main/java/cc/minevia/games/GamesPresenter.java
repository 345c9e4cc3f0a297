/*
 * Presenter of GamesView. onCreate injects the shared GamesLoader, attaches a LoaderBroker that
 * publishes the current selection to the view, and then requests a load. setSelection changes the
 * selection and publishes again at once. A favourite toggle posts to the server and then reloads
 * the favourites whatever the outcome, so the view follows the server's list.
 */
package cc.minevia.games;

import android.os.Bundle;

import cc.minevia.base.App;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.RetrofitWeakDelegate;
import cc.minevia.network.ServerAPI;

import java.util.ArrayList;

import javax.inject.Inject;

import nucleus.presenter.Presenter;
import nucleus.presenter.broker.LoaderBroker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Picks the games that its view shows: a category's, the favourites (-2), or the games whose ids
 * are given (-3).
 */
public class GamesPresenter extends Presenter<GamesView> {

    public static final int SELECTION_IDS = -3;

    @Inject GamesLoader loader;
    @Inject AuthenticationManager auth;
    @Inject ServerAPI api;

    /**
     * Stays 0 until setSelection runs, so any earlier publish picks the games whose category_id is
     * 0.
     */
    private int categoryId;
    private ArrayList<Integer> gameIds;
    private LoaderBroker<GamesView> broker;

    @Override
    protected void onCreate(Bundle savedState) {
        App.inject(this);

        broker = addViewBroker(new LoaderBroker<GamesView>(loader) {
            @Override
            protected void onPresent(GamesView target) {
                target.publish(getSelectedGames(), auth.isAuthenticated());
            }
        });

        loader.requestLoad();
    }

    public void setSelection(int categoryId, ArrayList<Integer> gameIds) {
        this.categoryId = categoryId;
        this.gameIds = gameIds;
        broker.present();
    }

    ArrayList<ServerAPI.Game> getSelectedGames() {
        ArrayList<ServerAPI.Game> selected = new ArrayList<>();
        // Favourites come from their own list and ignore the loaded games; the other selections
        // return nothing until the games are loaded.
        if (categoryId == GamesLoader.CATEGORY_FAVORITES) {
            for (ServerAPI.Game game : loader.getFavorites())
                selected.add(game);
        } else if (loader.getData() != null && loader.getData().games != null) {
            // With SELECTION_IDS and gameIds [5, 7], for example, games 5 and 7 are kept in the
            // loader's order, not in the list's order; a null list selects nothing.
            for (ServerAPI.Game game : loader.getData().games)
                if (categoryId == SELECTION_IDS ? gameIds != null && gameIds.contains(game.id) : game.category_id == categoryId)
                    selected.add(game);
        }
        return selected;
    }

    public boolean isFavorite(ServerAPI.Game game) {
        // Matches by id, so a Game object taken from either list counts.
        for (ServerAPI.Game favorite : loader.getFavorites())
            if (favorite.id == game.id)
                return true;
        return false;
    }

    /**
     * Adds the game to the favourites or removes it, then reloads the favourites.
     */
    public void toggleFavorite(ServerAPI.Game game) {
        if (isFavorite(game))
            api.postFavoritesRemove(auth.getServerApiToken(), game.id, new RetrofitWeakDelegate<>(favoriteCallback));
        else
            api.postFavoritesAdd(auth.getServerApiToken(), game.id, new RetrofitWeakDelegate<>(favoriteCallback));
    }

    Callback<Object> favoriteCallback = new Callback<Object>() {
        @Override
        public void success(Object o, Response response) {
            // Reloading on failure too puts the favourites back in step with the server after a
            // change it rejected.
            loader.reloadFavorites();
        }

        @Override
        public void failure(RetrofitError error) {
            loader.reloadFavorites();
        }
    };
}
