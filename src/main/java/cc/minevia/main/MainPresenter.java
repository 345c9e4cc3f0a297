/*
 * Drives the main screen. Three LoaderBrokers push games, offers and tournament data to
 * MainActivity. An update check runs once per presenter, and Otto events bring in push messages
 * and sign-in changes. The current notification and updateUrl are held here, so a view that
 * attaches later still gets them in onTakeView. The selected category also lives here and is
 * forwarded to a child GamesPresenter whenever one attaches or the selection changes. Registering
 * on the bus in onCreate is matched by unregistering in onDestroy.
 */
package cc.minevia.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cc.minevia.R;
import cc.minevia.actions.ActionsLoader;
import cc.minevia.base.App;
import cc.minevia.base.AppEvents;
import cc.minevia.games.GamesLoader;
import cc.minevia.games.GamesPresenter;
import cc.minevia.gcm.GCMReceiver;
import cc.minevia.network.RetrofitWeakDelegate;
import cc.minevia.network.ServerAPI;
import cc.minevia.tournament.TournamentLoader;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

import nucleus.presenter.Presenter;
import nucleus.presenter.broker.LoaderBroker;

import pro.topdigital.toplib.log.ulog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Joins the games, offers, tournaments, update check, sign-in changes and push messages to the
 * main screen.
 */
public class MainPresenter extends Presenter<MainActivity> {

    @Inject GamesLoader gamesLoader;
    @Inject ActionsLoader actionsLoader;
    @Inject TournamentLoader tournamentLoader;
    @Inject ServerAPI api;
    @Inject Bus bus;
    @Inject Context context;

    /**
     * Set in onTakePresenter and cleared in onDropPresenter; null while no games presenter is
     * attached.
     */
    GamesPresenter gamesPresenter;
    /**
     * The category whose games the barrel shows; none (0) until the games are loaded.
     */
    int selectedCategoryId;
    /**
     * The last push message not yet closed by the user; null when there is none.
     */
    GCMReceiver.Message notification;
    /**
     * The download url of a newer version, until the view has offered it.
     */
    String updateUrl;

    @Override
    protected void onCreate(Bundle savedState) {
        App.inject(this);
        // Registers after injection, because bus is an injected field. Events posted before this
        // point are not received.
        bus.register(this);

        addViewBroker(new LoaderBroker<MainActivity>(gamesLoader) {
            @Override
            protected void onPresent(MainActivity target) {
                // Until the games are loaded there is nothing to publish, so the view keeps what
                // it shows.
                if (!isLoadingComplete())
                    return;
                ArrayList<GamesLoader.CategoryItem> categories = gamesLoader.getCategories();
                // If the kept id is not among the categories, including 0 at start, the first
                // category is selected. Id 0 with categories 7 and 9 selects 7. An empty list
                // leaves the selection unchanged.
                if (!categories.isEmpty() && !contains(categories, selectedCategoryId))
                    onCategorySelected(categories.get(0).id);
                // Published after the selection is corrected, so the view always gets an id that
                // is in the list it shows, unless the list is empty.
                target.publishCategories(categories, selectedCategoryId);
                target.publishPromotedGame(findPromotedGame(gamesLoader.getData()));
            }
        });

        addViewBroker(new LoaderBroker<MainActivity>(actionsLoader) {
            @Override
            protected void onPresent(MainActivity target) {
                // Unlike the other brokers, this one publishes before completion too. Missing data
                // or no offers give null; otherwise only the first offer is shown.
                ServerAPI.ActionsResponse data = getData(actionsLoader);
                target.publishOffers(data != null && data.offers != null && data.offers.length > 0 ? data.offers[0] : null);
            }
        });

        addViewBroker(new LoaderBroker<MainActivity>(tournamentLoader) {
            @Override
            protected void onPresent(MainActivity target) {
                // Waits for completion, so getData is read only once a reply exists.
                if (isLoadingComplete())
                    target.publishTournament(getData(tournamentLoader).tourney);
            }
        });

        // Requested after all brokers are added, so kept replies reach them.
        gamesLoader.requestLoad();
        actionsLoader.requestLoad();
        tournamentLoader.requestLoad();

        // Sends the ref_id string resource. The weak delegate drops the answer once the presenter
        // is gone; the updateCallback field holds the callback until then.
        api.getUpdateAvailable(context.getString(R.string.ref_id), new RetrofitWeakDelegate<>(updateCallback));
    }

    @Override
    protected void onDestroy() {
        bus.unregister(this);
    }

    @Override
    protected void onTakeView(MainActivity view) {
        // Published even when null, so a new view also clears a notification it may have restored.
        view.publishNotification(notification);
        publishUpdate();
    }

    private void publishUpdate() {
        // The url is cleared once it has been shown, so the dialog is offered only once. With no
        // view attached, it is kept until onTakeView.
        if (getView() != null && updateUrl != null) {
            getView().showUpdateDialog(updateUrl);
            updateUrl = null;
        }
    }

    @Override
    protected void onTakePresenter(Presenter presenter) {
        if (presenter instanceof GamesPresenter) {
            gamesPresenter = (GamesPresenter) presenter;
            // A newly attached games presenter gets the current selection, which is 0 if the games
            // are not loaded yet.
            gamesPresenter.setSelection(selectedCategoryId, null);
        }
    }

    @Override
    protected void onDropPresenter(Presenter presenter) {
        if (presenter == gamesPresenter)
            gamesPresenter = null;
    }

    public void onCategorySelected(int id) {
        selectedCategoryId = id;
        if (gamesPresenter != null)
            gamesPresenter.setSelection(id, null);
    }

    public void onCloseNotification() {
        // Dropping it here keeps a later onTakeView from showing the closed message again.
        notification = null;
        if (getView() != null)
            getView().publishNotification(null);
    }

    @Subscribe
    public void onPushMessage(GCMReceiver.Message message) {
        notification = message;
        if (getView() != null)
            getView().publishNotification(message);
    }

    @Subscribe
    public void onAuthenticationChanged(AppEvents.AuthenticationChanged event) {
        // The kept games came without the user's favourites.
        gamesLoader.invalidate();
        // The games are invalidated first, so the restarted screen's requestLoad fetches them anew
        // instead of reusing the kept reply.
        if (getView() != null)
            getView().restart();
    }

    /**
     * Linear search by id; false for an empty list, which onPresent checks separately.
     */
    private static boolean contains(ArrayList<GamesLoader.CategoryItem> categories, int id) {
        for (GamesLoader.CategoryItem category : categories)
            if (category.id == id)
                return true;
        return false;
    }

    /**
     * Returns the first game whose gotd flag is set, or null when there is none or no data.
     */
    static ServerAPI.Game findPromotedGame(ServerAPI.GamesResponse data) {
        if (data != null && data.games != null)
            for (ServerAPI.Game game : data.games)
                if (game.gotd)
                    return game;
        return null;
    }

    Callback<ServerAPI.GetUpdateAvailableResponse> updateCallback = new Callback<ServerAPI.GetUpdateAvailableResponse>() {
        @Override
        public void success(ServerAPI.GetUpdateAvailableResponse update, Response response) {
            // An update is offered when the server's current code is higher than the installed
            // one. Current 12 against installed 11 offers it. If the lookup fails, -1 is used, so
            // any current of 0 or more offers it.
            if (update.current > installedVersionCode()) {
                updateUrl = update.download_url;
                publishUpdate();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // A failed check is only logged; the user sees nothing.
            ulog.println(MainPresenter.class, "Error while checking for an update\nURL: %s\nMessage: %s", error.getUrl(), error.getMessage());
        }
    };

    int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ulog.printException(e);
            // -1 stands in for an unknown version, so the comparison above still works.
            return -1;
        }
    }
}
