/*
 * Binds MenuDialog's tournament button. inject finds the view in source and forwards its clicks to
 * onButtonTournament; reset has nothing to undo because no field is bound.
 */
package cc.minevia.main;

import android.view.View;

import butterknife.ButterKnife;

import cc.minevia.R;

public class MenuDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MenuDialog target, Object source) {
    View view;
    // findRequiredView fails if the button is missing; the last argument names the binding in that
    // failure's message.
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

  /**
   * MenuDialog binds no fields, so there is nothing to clear.
   */
  public static void reset(MenuDialog target) {
  }
}
