package cc.minevia.profile;

import android.os.Bundle;

import icepick.StateHelper;

/**
 * Saves and restores only viewIsValid, under a key prefixed with the class name. The NO_OP parent
 * adds nothing.
 */
public class ProfilePresenter$$Icicle implements StateHelper<android.os.Bundle> {
  private static final java.lang.String BASE_KEY = "cc.minevia.profile.ProfilePresenter$$Icicle.";

  private final StateHelper<android.os.Bundle> parent;

  public ProfilePresenter$$Icicle() {
    parent = NO_OP;
  }

  @Override public Bundle restoreInstanceState(Object target, Bundle state) {
    if (state == null) {
      return null;
    }
    cc.minevia.profile.ProfilePresenter target2 = (cc.minevia.profile.ProfilePresenter) target;
    android.os.Bundle savedInstanceState = (android.os.Bundle) state;
    // A missing key reads as false, which forces a republish.
    target2.viewIsValid = savedInstanceState.getBoolean("cc.minevia.profile.ProfilePresenter$$Icicle.viewIsValid");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle state) {
    cc.minevia.profile.ProfilePresenter target2 = (cc.minevia.profile.ProfilePresenter) target;
    // The parent is saved first, then this class's own field.
    parent.saveInstanceState(target, state);
    android.os.Bundle outState = (android.os.Bundle) state;
    outState.putBoolean("cc.minevia.profile.ProfilePresenter$$Icicle.viewIsValid", target2.viewIsValid);
    return outState;
  }
}
