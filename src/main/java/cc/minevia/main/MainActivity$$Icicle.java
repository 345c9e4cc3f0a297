/*
 * Saves and restores MainActivity's updateDialogState Bundle under a key prefixed with this
 * class's name, chaining to StateHelper.NO_OP as the parent. Save runs the parent first and then
 * writes the field. Restore returns null for a null state and leaves the field untouched.
 */
package cc.minevia.main;

import android.os.Bundle;

import icepick.StateHelper;

public class MainActivity$$Icicle implements StateHelper<Bundle> {
  private static final String BASE_KEY = "cc.minevia.main.MainActivity$$Icicle.";

  private final StateHelper<Bundle> parent = StateHelper.NO_OP;

  @SuppressWarnings("unchecked") @Override public Bundle restoreInstanceState(
      Object object, Bundle state) {
    MainActivity target = (MainActivity) object;
    if (state == null) {
      return null;
    }
    target.updateDialogState = state.getBundle(BASE_KEY + "updateDialogState");
    return parent.restoreInstanceState(target, state);
  }

  @Override public Bundle saveInstanceState(Object object, Bundle state) {
    MainActivity target = (MainActivity) object;
    parent.saveInstanceState(target, state);
    state.putBundle(BASE_KEY + "updateDialogState", target.updateDialogState);
    return state;
  }
}
