/*
 * Binds AdmiralMenuDialog for ButterKnife. It runs the MenuDialog injector, then sets a listener
 * on buttonTournament that calls onButtonTournament. reset only delegates to the parent, since
 * this class binds no fields.
 */
package cc.minevia.main;

import android.view.View;

import butterknife.ButterKnife;

import cc.minevia.R;

public class AdmiralMenuDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdmiralMenuDialog target, Object source) {
    MenuDialog$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.buttonTournament, "method 'onButtonTournament'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onButtonTournament();
        }
      });
  }

  public static void reset(AdmiralMenuDialog target) {
    MenuDialog$$ViewInjector.reset(target);
  }
}
