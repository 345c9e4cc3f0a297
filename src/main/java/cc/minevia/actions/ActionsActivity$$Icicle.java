/*
 * Saves ActionsActivity's currentActionId into a Bundle under a class-prefixed key and restores it
 * from the Bundle, then defers to a parent helper that does nothing.
 */
package cc.minevia.actions;

import android.os.Bundle;

import icepick.StateHelper;

public class ActionsActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "cc.minevia.actions.ActionsActivity$$Icicle.";
  private final StateHelper<Bundle> parent = StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object object, Bundle bundle) {
    // A null bundle means there is no saved state, so currentActionId keeps its default of -1.
    if (bundle == null) {
      return null;
    }
    ActionsActivity target = (ActionsActivity) object;
    target.currentActionId = bundle.getInt(BASE_KEY + "currentActionId");
    return parent.restoreInstanceState(target, bundle);
  }

  @Override
  public Bundle saveInstanceState(Object object, Bundle bundle) {
    ActionsActivity target = (ActionsActivity) object;
    parent.saveInstanceState(target, bundle);
    bundle.putInt(BASE_KEY + "currentActionId", target.currentActionId);
    return bundle;
  }
}
