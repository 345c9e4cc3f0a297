/*
 * Binds SingleTournamentActivity's view fields to views found by id in source, after first running
 * the BaseActivity binding so inherited fields are filled too. reset clears the fields the same
 * way, base first. SingleTournamentActivity.onCreate reaches inject through ButterKnife.inject
 * once the layout is set, so every id used here must exist in that layout.
 */
package cc.minevia.tournaments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.minevia.R;
import cc.minevia.base.BaseActivity$$ViewInjector;
import cc.minevia.games.GamesView;

public class SingleTournamentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SingleTournamentActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent, and its error message reports the quoted field
    // name; each view is then cast to the field's type, so a layout view of another class fails
    // with a cast error.
    view = finder.findRequiredView(source, R.id.tournament, "field 'tournamentView'");
    target.tournamentView = view;
    view = finder.findRequiredView(source, R.id.tournamentDates, "field 'tournamentDates'");
    target.tournamentDates = (TextView) view;
    view = finder.findRequiredView(source, R.id.playerPositionLayout, "field 'playerPositionLayout'");
    target.playerPositionLayout = view;
    view = finder.findRequiredView(source, R.id.playerPositionIcon, "field 'playerPositionIcon'");
    target.playerPositionIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.playerPosition, "field 'playerPosition'");
    target.playerPosition = (TextView) view;
    view = finder.findRequiredView(source, R.id.gameBarrel, "field 'gamesView'");
    target.gamesView = (GamesView) view;
    view = finder.findRequiredView(source, R.id.gamesAmount, "field 'gamesAmount'");
    target.gamesAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) view;
    view = finder.findRequiredView(source, R.id.table, "field 'table'");
    target.table = (LinearLayout) view;
  }

  public static void reset(SingleTournamentActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    // Nulling each field drops the activity's references to the old view hierarchy.
    target.tournamentView = null;
    target.tournamentDates = null;
    target.playerPositionLayout = null;
    target.playerPositionIcon = null;
    target.playerPosition = null;
    target.gamesView = null;
    target.gamesAmount = null;
    target.title = null;
    target.description = null;
    target.table = null;
  }
}
