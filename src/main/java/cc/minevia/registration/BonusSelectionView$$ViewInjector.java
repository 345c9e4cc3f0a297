/*
 * ButterKnife helper that binds R.id.bonuses to the bonuses field of BonusSelectionView and sets
 * the field back to null on reset.
 */
package cc.minevia.registration;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cc.minevia.R;

public class BonusSelectionView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cc.minevia.registration.BonusSelectionView target, Object source) {
    View view;
    // findRequiredView fails, naming field 'bonuses', if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.bonuses, "field 'bonuses'");
    target.bonuses = (ViewGroup) view;
  }

  public static void reset(cc.minevia.registration.BonusSelectionView target) {
    target.bonuses = null;
  }
}
