/*
 * Icepick helper that saves BonusSelectionView state into a Bundle. selectedBonusId goes under a
 * key prefixed with this class name, and the state from the parent helper is nested under the
 * "$$SUPER$$" key. Restoring reverses this and returns the nested state so the view's superclass
 * can restore it.
 */
package cc.minevia.registration;

import android.os.Bundle;
import android.os.Parcelable;

import icepick.StateHelper;

public class BonusSelectionView$$Icicle implements StateHelper<Parcelable> {
  private static final String BASE_KEY = "cc.minevia.registration.BonusSelectionView$$Icicle.";
  private final StateHelper<Parcelable> parent = StateHelper.NO_OP;

  @Override public android.os.Parcelable restoreInstanceState(Object target, android.os.Parcelable state) {
    BonusSelectionView typedTarget = (BonusSelectionView) target;
    Bundle bundle = (Bundle)state;
    Parcelable parcelable = bundle.getParcelable(BASE_KEY + "$$SUPER$$");
    typedTarget.selectedBonusId = bundle.getString(BASE_KEY + "selectedBonusId");
    // Returns the nested superclass state, not the bundle, so the value passed on to
    // View.onRestoreInstanceState is the one the superclass saved.
    return parent.restoreInstanceState(typedTarget, parcelable);
  }

  @Override public android.os.Parcelable saveInstanceState(Object target, android.os.Parcelable state) {
    BonusSelectionView typedTarget = (BonusSelectionView) target;
    Bundle bundle = new Bundle();
    // The parent state is computed first so that it can be stored inside this bundle.
    state = parent.saveInstanceState(typedTarget, state);
    bundle.putParcelable(BASE_KEY + "$$SUPER$$", state);
    bundle.putString(BASE_KEY + "selectedBonusId", typedTarget.selectedBonusId);
    return bundle;
  }
}
