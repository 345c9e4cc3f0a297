/*
 * Shows one tournament: its dates, the current player's place, title, description, game count and
 * a leaderboard of up to ten rows. onCreate sets the layout and binds the view fields, so publish,
 * which fills them from a ServerAPI.Tournament, must come after it. getPriseText supplies each
 * row's prize, and getId masks player ids except the one matching the profile held by the injected
 * ProfileLoader.
 */
package cc.minevia.tournaments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cc.minevia.R;
import cc.minevia.base.BaseActivity;
import cc.minevia.games.GamesView;
import cc.minevia.network.ServerAPI;
import cc.minevia.profile_mini.ProfileLoader;
import cc.minevia.utils.HtmlFormatter;

import javax.inject.Inject;

import nucleus.presenter.PresenterCreator;

import pro.topdigital.toplib.StringFn;

public class SingleTournamentActivity extends BaseActivity<SingleTournamentPresenter>
{
	/**
	 * Intent extra that SingleTournamentPresenter reads as an int to pick the tournament to show.
	 */
	public static final String EXTRA_KEY_TOURNAMENT_ID = "tournament.id";

	@Inject
	ProfileLoader profileLoader;

	@InjectView(R.id.tournament)
	View tournamentView;
	@InjectView(R.id.tournamentDates)
	TextView tournamentDates;
	@InjectView(R.id.playerPositionLayout)
	View playerPositionLayout;
	@InjectView(R.id.playerPositionIcon)
	ImageView playerPositionIcon;
	@InjectView(R.id.playerPosition)
	TextView playerPosition;
	@InjectView(R.id.gameBarrel)
	GamesView gamesView;
	@InjectView(R.id.gamesAmount)
	TextView gamesAmount;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.description)
	TextView description;
	@InjectView(R.id.table)
	LinearLayout table;


	@Override
	protected PresenterCreator<SingleTournamentPresenter> getPresenterCreator()
	{
		return new PresenterCreator<SingleTournamentPresenter>()
		{
			@Override
			public SingleTournamentPresenter createPresenter()
			{
				return new SingleTournamentPresenter();
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tournament);

		// Must follow setContentView, since the bound views are looked up in the inflated layout.
		ButterKnife.inject(this);
	}

	public void publish(ServerAPI.Tournament tourney)
	{

		// A null tourney hides the content but keeps its space (INVISIBLE, not GONE) and leaves
		// the old values in the views.
		if (tourney == null)
		{
			tournamentView.setVisibility(View.INVISIBLE);
			return;
		}

		// The fade from alpha 0 to 1 over 500 ms runs only when the content was hidden, so
		// repeated publishes do not flash.
		if (tournamentView.getVisibility() != View.VISIBLE)
		{
			tournamentView.setVisibility(View.VISIBLE);

			tournamentView.setAlpha(0);
			tournamentView.animate().alpha(1).setDuration(500).start();
		}

		tournamentDates.setText(tourney.time_from.formatLong()+ " - " + tourney.time_till.formatLong());


		// A position of 0 means the player has no place here; places 1 to 3 get matching medals
		// and any other place the plain medal icon.
		if (tourney.status_info.user_position == 0)
		{
			playerPositionLayout.setVisibility(View.GONE);
		}
		else
		{
			playerPositionLayout.setVisibility(View.VISIBLE);

			playerPositionIcon.setImageResource(
				tourney.status_info.user_position == 1 ? R.drawable.ic_medal_1 :
				tourney.status_info.user_position == 2 ? R.drawable.ic_medal_2 :
				tourney.status_info.user_position == 3 ? R.drawable.ic_medal_3 :
				R.drawable.ic_medal_none);

			playerPosition.setText("" + tourney.status_info.user_position);
		}

		title.setText(tourney.title);
		description.setText(HtmlFormatter.format(getResources(), tourney.description));
		gamesAmount.setText("" + tourney.game_ids.length);

		// Removes every row but the first, so republishing does not stack rows; the R.id.game view
		// is then looked up within what remains.
		while (table.getChildCount() > 1)
			table.removeViewAt(1);

		LayoutInflater layoutInflater = getLayoutInflater();

		boolean showGameColumn = tourney.rating_type.equals(ServerAPI.Tournament.RATING_TYPE_WIN_RATIO);

		table.findViewById(R.id.game).setVisibility(showGameColumn ? View.VISIBLE : View.GONE);

		// At most ten leaders are shown, in array order, with position text i+1.
		for (int i = 0; i < Math.min(tourney.status_info.leaders.length, 10); i++)
		{
			ServerAPI.Tournament.StatusInfo.Leader leader = tourney.status_info.leaders[i];

			// Results are rounded by default, so 3.6 becomes 4, or 4:1 under win ratio. Profit,
			// wins-sum and bets-sum results are divided by 100 and shown with two decimals, so
			// 12345 becomes 123.45 RUB.
			String result = String.valueOf(Math.round(leader.result));

			if (ServerAPI.Tournament.RATING_TYPE_PROFIT.equals(tourney.rating_type) || ServerAPI.Tournament.RATING_TYPE_WINS_SUM.equals(tourney.rating_type) || ServerAPI.Tournament.RATING_TYPE_BETS_SUM.equals(tourney.rating_type))
				result = String.format("%.2f RUB", leader.result / 100.0f);

			ViewGroup item = (ViewGroup) layoutInflater.inflate(R.layout.item_tournament_player, table, false);

			((TextView) item.findViewById(R.id.position)).setText("" + (i+1));

			((TextView) item.findViewById(R.id.nickname)).setText(StringFn.isEmpty(leader.nickname) ? getString(R.string.player_default_nickname) : leader.nickname);

			((TextView) item.findViewById(R.id.userId)).setText(getId(leader.id));

			((TextView) item.findViewById(R.id.result)).setText(result + (showGameColumn ? ":1" : ""));

			((TextView) item.findViewById(R.id.prise)).setText(getPriseText(tourney, i));

			TextView lastPlayedGame = (TextView) item.findViewById(R.id.lastPlayedGame);
			if (showGameColumn)
			{
				lastPlayedGame.setVisibility(View.VISIBLE);
				lastPlayedGame.setText(leader.last_played_game);
			}
			else
			{
				lastPlayedGame.setVisibility(View.GONE);
			}



			TextView positionView = ButterKnife.findById(item, R.id.position);
			ImageView medal = ButterKnife.findById(item, R.id.medal);


			positionView.setText("" + (i + 1));

			// Medal images go only on the top three rows and only on non-phone screens; otherwise
			// the medal view is hidden.
			if (i < 3 && !getResources().getBoolean(R.bool.phone_size))
				medal.setImageResource(
						i == 0 ? R.drawable.ic_medal_1 :
								i == 1 ? R.drawable.ic_medal_2 :
										R.drawable.ic_medal_3
				);
			else
				medal.setVisibility(View.GONE);


			table.addView(item);
		}
	}

	/**
	 * Builds the prize text for a zero-based board position. A leader's own prise comes first, as
	 * its amount or else its points through format resources, and gives '-' when both are zero.
	 * Otherwise the first prizes_data entry for place position+1 that has a description, RUB, USD
	 * or points is used. Money is divided by 100 and truncated, so 150050 RUB gives '1500 RUB'.
	 */
	private String getPriseText(ServerAPI.Tournament tourney, int position)
	{
		String moneyFormat = getString(R.string.money_format);
		String pointsFormat = getString(R.string.points_format);

		ServerAPI.Tournament.StatusInfo.Leader leader = tourney.status_info.leaders[position];
		if (leader.prise != null)
		{
			if (leader.prise.amount != 0)
				return String.format(moneyFormat, leader.prise.amount);

			if (leader.prise.points != 0)
				return String.format(pointsFormat, leader.prise.points);
		}
		else if (tourney.prizes_data != null && position < tourney.prizes_data.length + 1)
		{
			for (ServerAPI.Tournament.Prize p : tourney.prizes_data)
			{
				if (p.place != position + 1)
					continue;

				if (p.description != null)
				{
					return p.description;
				}
				else if (p.real != null && p.real.RUB > 0)
				{
					return String.valueOf((int)(p.real.RUB / 100)) + " RUB";
				}
				else if (p.real != null && p.real.USD > 0)
				{
					return String.valueOf((int)(p.real.USD / 100)) + " USD";
				}
				else if (p.points > 0)
				{
					return p.points + " " + getString(R.string.l_points);
				}

			}
		}

		return "-";
	}

	// The current user's id is shown in full; other ids get their last three digits masked.
	private String getId(int id)
	{
		// For example, id 1234567 shows as 1234***, and an id of three digits or fewer as ***;
		// when the profile data is null, every id is masked.
		String stringId = String.valueOf(id);
		return
				profileLoader.getData() != null && profileLoader.getData().id == id ? stringId :
				(stringId.length() <= 3 ? "" : stringId.substring(0, stringId.length()-3)) + "***";
	}
}
