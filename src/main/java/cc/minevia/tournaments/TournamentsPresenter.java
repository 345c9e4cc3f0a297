/*
 * Loads the tournament list and passes it to the attached activity. The loader is injected,
 * registered and reloaded in onCreate. A newly attached view and each finished load both receive
 * the loader's current data.
 */
package cc.minevia.tournaments;

import android.os.Bundle;

import cc.minevia.base.App;
import cc.minevia.network.ServerAPI;
import cc.minevia.tournament.TournamentLoader;

import javax.inject.Inject;

import nucleus.model.Loader;
import nucleus.presenter.Presenter;

public class TournamentsPresenter extends Presenter<TournamentsActivity> implements Loader.Receiver<ServerAPI.TournamentsResponse> {

    @Inject
    TournamentLoader mLoader;

    @Override
    public void onCreate(final Bundle savedState) {
        // Must come first, since mLoader is null until App.inject fills it.
        App.inject(this);
        mLoader.register(this, 5);
        mLoader.reload();
    }

    @Override
    protected void onDestroy() {
        mLoader.unregister(this);
    }

    @Override
    protected void onTakeView(TournamentsActivity view) {
        view.publish(mLoader.getData());
    }

    @Override
    public void onLoadComplete(final Loader loader, final ServerAPI.TournamentsResponse data) {
        TournamentsActivity view = getView();
        if (view != null) {
            // Reads the data back from the loader rather than using the data argument.
            view.publish(mLoader.getData());
        }
    }
}
