/*
 * Binds the activity's view fields to views in its layout, wires the rules button, and clears
 * those fields again in reset. inject first lets the BaseActivity injector bind its own fields. It
 * then finds each id through the finder, casts the view to the field's type and assigns it. reset
 * follows the same order, clearing the base fields before these.
 */
package cc.minevia.tournaments;

import android.view.View;

import butterknife.ButterKnife;

import cc.minevia.R;
import cc.minevia.base.BaseActivity$$ViewInjector;

/**
 * Every lookup is required: a missing id makes the finder fail with the quoted field or method
 * name in its message, and a view of another type fails at the cast.
 */
public class TournamentsActivity$$ViewInjector {public static void inject(ButterKnife.Finder finder, final cc.minevia.tournaments.TournamentsActivity target, Object source) {BaseActivity$$ViewInjector.inject(finder, target, source);    View view;
    view = finder.findRequiredView(source, R.id.tournamentBarrel, "field 'barrel'");
    target.barrel = (cc.minevia.view.BarrelView) view;
    view = finder.findRequiredView(source, R.id.buttonScrollRight, "field 'buttonScrollRight'");
    target.buttonScrollRight = view;
    view = finder.findRequiredView(source, R.id.buttonScrollLeft, "field 'buttonScrollLeft'");
    target.buttonScrollLeft = view;
    target.tournamentImage = (android.widget.ImageView) finder.findRequiredView(source, R.id.tournamentImage, "field 'tournamentImage'");
    view = finder.findRequiredView(source, R.id.tournamentTitle, "field 'tournamentTitle'");
    target.tournamentTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tournamentDates, "field 'tournamentDates'");
    target.tournamentDates = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tournamentText, "field 'tournamentText'");
    target.tournamentText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.whenText, "field 'tournamentWhenText'");
    target.tournamentWhenText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tournamentPrizesTotal, "field 'tournamentTotalPrizes'");
    target.tournamentTotalPrizes = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.prise1, "field 'prize1'");
    target.prize1 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.prise2, "field 'prize2'");
    target.prize2 = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.prise3, "field 'prize3'");
    target.prize3 = (android.widget.LinearLayout) view;
    // The rules button gets no field; only a listener that forwards its clicks to onRulesClick is
    // installed.
    view = finder.findRequiredView(source, R.id.buttonRules, "method 'onRulesClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRulesClick(p0);
        }
      });
  }

  /**
   * Only the fields bound by inject are nulled; horizontalScroller, picasso and currentTourneyId
   * keep their values.
   */
  public static void reset(cc.minevia.tournaments.TournamentsActivity target) {BaseActivity$$ViewInjector.reset(target);    target.barrel = null;
    target.buttonScrollRight = null;
    target.buttonScrollLeft = null;
    target.tournamentImage = null;
    target.tournamentTitle = null;
    target.tournamentDates = null;
    target.tournamentText = null;
    target.tournamentWhenText = null;
    target.tournamentTotalPrizes = null;
    target.prize1 = null;
    target.prize2 = null;
    target.prize3 = null;
  }
}
