/*
 * Binds ActionsActivity's view fields to views looked up by id in source, after BaseActivity's own
 * views are bound; reset clears them again. findRequiredView throws when an id is missing and puts
 * the quoted field name in its message. Each cast fails if the layout has a different view type
 * behind that id.
 */
package cc.minevia.actions;

import android.view.View;

import butterknife.ButterKnife;

import cc.minevia.R;
import cc.minevia.base.BaseActivity$$ViewInjector;

public class ActionsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cc.minevia.actions.ActionsActivity target, Object source) {
    // Inherited fields are bound first, and reset below clears them in the same order.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.actionBarrel, "field 'barrel'");
    target.barrel = (cc.minevia.view.BarrelView) view;
    view = finder.findRequiredView(source, R.id.buttonScrollRight, "field 'buttonScrollRight'");
    target.buttonScrollRight = view;
    view = finder.findRequiredView(source, R.id.buttonScrollLeft, "field 'buttonScrollLeft'");
    target.buttonScrollLeft = view;
    view = finder.findRequiredView(source, R.id.actionImage, "field 'actionImage'");
    target.actionImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.actionTitle, "field 'actionTitle'");
    target.actionTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.actionTagline, "field 'actionTagline'");
    target.actionTagline = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.actionText, "field 'actionText'");
    target.actionText = (android.widget.TextView) view;
  }

  public static void reset(cc.minevia.actions.ActionsActivity target) {
    // Setting the fields to null drops the activity's references to the views once they are no
    // longer needed.
    BaseActivity$$ViewInjector.reset(target);
    target.barrel = null;
    target.buttonScrollRight = null;
    target.buttonScrollLeft = null;
    target.actionImage = null;
    target.actionTitle = null;
    target.actionTagline = null;
    target.actionText = null;
  }
}
