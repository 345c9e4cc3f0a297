/*
 * Singleton loader behind the game screens. When signed in, forceLoad fetches the game list and
 * then chains a favourites request before passing the list to RetrofitLoader's success, so
 * receivers see games and favourites together; when signed out it passes the list on at once.
 * Favourites live in their own field. getCategories and reloadFavorites read the game list back
 * through getData, and reloadFavorites refreshes the favourites without fetching the games again.
 */
package cc.minevia.games;

import cc.minevia.R;
import cc.minevia.loader.RetrofitLoader;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One shared instance: the games, and for a signed-in user the favourite games too, loaded
 * before the receivers are told.
 */
@Singleton
public class GamesLoader extends RetrofitLoader<ServerAPI.GamesResponse> {

    /**
     * GamesPresenter compares against this value to select the favourites instead of a category.
     */
    public static final int CATEGORY_FAVORITES = -2;

    /**
     * A category of the strip on the main screen.
     */
    public static class CategoryItem {
        public int id;
        public int nameId;
        public int count;

        CategoryItem(int id, int nameId, int count) {
            this.id = id;
            this.nameId = nameId;
            this.count = count;
        }
    }

    /**
     * Starts empty and is never null: a null favourites list from the server is stored as an empty
     * array.
     */
    private ServerAPI.Game[] favorites = new ServerAPI.Game[0];

    @Inject
    public GamesLoader(MembersInjector<GamesLoader> injector) {
        super(ServerAPI.GamesResponse.class, injector);
    }

    @Override
    protected void forceLoad() {
        api.getGames(auth.getServerApiToken(), new Callback<ServerAPI.GamesResponse>() {
            @Override
            public void success(ServerAPI.GamesResponse games, Response response) {
                // For a signed-out user no favourites request is made, and the list is delivered
                // at once.
                if (auth.isAuthenticated())
                    loadFavorites(games);
                else
                    GamesLoader.this.success(games, response);
            }

            @Override
            public void failure(RetrofitError error) {
                GamesLoader.this.failure(error);
            }
        });
    }

    /**
     * Loads the favourite games again and tells the receivers.
     */
    public void reloadFavorites() {
        // Before the first load there is no list to deliver again, so nothing happens.
        if (getData() != null)
            loadFavorites(getData());
    }

    private void loadFavorites(final ServerAPI.GamesResponse games) {
        api.getGamesFavorite(auth.getServerApiToken(), new Callback<ServerAPI.GamesResponse>() {
            @Override
            public void success(ServerAPI.GamesResponse response, Response r) {
                favorites = response.games == null ? new ServerAPI.Game[0] : response.games;
                GamesLoader.this.success(games, r);
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed favourites request fails the whole load, even though the game list
                // arrived.
                GamesLoader.this.failure(error);
            }
        });
    }

    public ServerAPI.Game[] getFavorites() {
        return favorites;
    }

    /**
     * The categories of the loaded games in the order of their ids, each with its game count;
     * then the favourites for a signed-in user.
     */
    public ArrayList<CategoryItem> getCategories() {
        // The TreeMap keeps ids sorted. For example, games in categories 2, 1, 2 give (1, count 1)
        // then (2, count 2), followed by the favourites entry when signed in.
        TreeMap<Integer, Integer> counts = new TreeMap<>();
        ServerAPI.GamesResponse data = getData();
        if (data != null && data.games != null)
            for (ServerAPI.Game game : data.games) {
                Integer count = counts.get(game.category_id);
                counts.put(game.category_id, count == null ? 1 : count + 1);
            }

        ArrayList<CategoryItem> categories = new ArrayList<>();
        for (Integer id : counts.keySet())
            categories.add(new CategoryItem(id, categoryName(id), counts.get(id)));
        if (auth.isAuthenticated())
            categories.add(new CategoryItem(CATEGORY_FAVORITES, R.string.favourites, favorites.length));
        return categories;
    }

    private static int categoryName(int id) {
        switch (id) {
            case 1:
                return R.string.slot_category;
            case 2:
                return R.string.roulette_category;
            case 3:
                return R.string.card_category;
            default:
                // Any id other than 1, 2 or 3 gets the other-category name, though each id keeps
                // its own strip entry.
                return R.string.other_category;
        }
    }
}
