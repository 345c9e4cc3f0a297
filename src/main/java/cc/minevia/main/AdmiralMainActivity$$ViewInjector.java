/*
 * Binds AdmiralMainActivity's views for ButterKnife. It first lets the MainActivity injector bind
 * the inherited views, then stores buttonGetGift and attaches click listeners that call
 * onButtonGetGift, onButtonTournament and onButtonMenu on the target. reset clears the parent's
 * fields and then buttonGetGift.
 */
package cc.minevia.main;

import android.view.View;

import butterknife.ButterKnife;

import cc.minevia.R;

public class AdmiralMainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AdmiralMainActivity target, Object source) {
    // Running the parent injector first means the listeners set below replace any that it put on
    // the same views.
    MainActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.buttonGetGift, "field 'buttonGetGift' and method 'onButtonGetGift'");
    target.buttonGetGift = view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onButtonGetGift();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonTournament, "method 'onButtonTournament'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onButtonTournament();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonMenu, "method 'onButtonMenu'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onButtonMenu();
        }
      });
  }

  public static void reset(AdmiralMainActivity target) {
    MainActivity$$ViewInjector.reset(target);
    target.buttonGetGift = null;
  }
}
