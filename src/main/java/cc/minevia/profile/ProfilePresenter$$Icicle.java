/*
 * Saves and restores the presenter's viewIsValid flag in a Bundle. The parent helper is NO_OP, so
 * this is the only field handled. The presenter's onSave and onCreate call these methods.
 */
package cc.minevia.profile;

import android.os.Bundle;

import icepick.StateHelper;

public class ProfilePresenter$$Icicle implements StateHelper<android.os.Bundle> {
  private static final java.lang.String BASE_KEY = "cc.minevia.profile.ProfilePresenter$$Icicle.";

  private final StateHelper<android.os.Bundle> parent;

  public ProfilePresenter$$Icicle() {
    parent = NO_OP;
  }

  @Override public Bundle restoreInstanceState(Object target, Bundle state) {
    // Without saved state the flag keeps its default of false, so the first view gets the data.
    if (state == null) {
      return null;
    }
    cc.minevia.profile.ProfilePresenter presenter = (cc.minevia.profile.ProfilePresenter) target;
    presenter.viewIsValid = state.getBoolean(BASE_KEY + "viewIsValid");
    return parent.restoreInstanceState(target, state);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle state) {
    cc.minevia.profile.ProfilePresenter presenter = (cc.minevia.profile.ProfilePresenter) target;
    parent.saveInstanceState(target, state);
    state.putBoolean(BASE_KEY + "viewIsValid", presenter.viewIsValid);
    return state;
  }
}
