package cc.minevia.tournaments;

import android.os.Bundle;

import cc.minevia.base.App;
import cc.minevia.games.GamesPresenter;
import cc.minevia.network.ServerAPI;
import cc.minevia.tournament.TournamentLoader;

import java.util.ArrayList;

import javax.inject.Inject;

import nucleus.model.Loader;
import nucleus.presenter.Presenter;

/**
 * Keeps the tournament loader's data pushed to the activity and to an attached GamesPresenter,
 * whichever arrives first.
 */
public class SingleTournamentPresenter extends Presenter<SingleTournamentActivity> implements Loader.Receiver<ServerAPI.TournamentsResponse>
{
	@Inject
	TournamentLoader loader;
	GamesPresenter gamesController;

	@Override
	public void onCreate(Bundle savedState)
	{
		// Injection must come before register, because loader is an injected field and would still
		// be null.
		App.inject(this);

		// Registration is undone in onDestroy, so the loader stops calling a dead presenter.
		loader.register(this, 5);
	}

	@Override
	protected void onDestroy()
	{
		loader.unregister(this);
	}

	@Override
	protected void onTakePresenter(Presenter presenter)
	{
		if (presenter instanceof GamesPresenter)
		{
			this.gamesController = (GamesPresenter) presenter;
			publishTournamentToGamesController();
		}
	}

	@Override
	protected void onDropPresenter(Presenter presenter)
	{
		if (presenter == gamesController)
		{
			this.gamesController = null;
		}
	}

	@Override
	protected void onTakeView(SingleTournamentActivity view)
	{
		// Publishes data the loader may already hold, so a recreated view fills at once instead of
		// waiting for the next load; the games selection needs the view's tournament id.
		publishTournamentToGamesController();
		publishTournamentToView();
	}


	@Override
	public void onLoadComplete(Loader onLoader, ServerAPI.TournamentsResponse data)
	{
		// A finished load refreshes both the games selection and the view.
		publishTournamentToGamesController();
		publishTournamentToView();
	}

	private void publishTournamentToGamesController()
	{
		if (gamesController != null)
		{
			// Stays null when there is no data or no game ids, and null is passed on as it is.
			ArrayList<Integer> selection = null;

			// The games of the tournament that the view shows.
			ServerAPI.Tournament tourney = findTournament();
			if (tourney != null && tourney.game_ids != null)
			{
				selection = new ArrayList<>(tourney.game_ids.length);
				for (int i : tourney.game_ids)
					selection.add(i);
			}

			gamesController.setSelection(
					GamesPresenter.SELECTION_IDS,
					selection
			);
		}
	}

	private void publishTournamentToView()
	{
		SingleTournamentActivity view = getView();
		if (view == null)
			return;

		ServerAPI.TournamentsResponse data = loader.getData();
		if (data == null)
			return;

		// Null when no tournament has the id from the intent, so the view hides its content.
		view.publish(findTournament());
	}

	/**
	 * The tournament whose id the view's intent gives; null without a view, data or such a
	 * tournament.
	 */
	private ServerAPI.Tournament findTournament()
	{
		SingleTournamentActivity view = getView();
		ServerAPI.TournamentsResponse data = loader.getData();
		if (view == null || data == null)
			return null;

		int id = view.getIntent().getExtras().getInt(SingleTournamentActivity.EXTRA_KEY_TOURNAMENT_ID);
		for (ServerAPI.Tournament t : data.tourneys)
		{
			if (t.id == id)
				return t;
		}
		return null;
	}
}
