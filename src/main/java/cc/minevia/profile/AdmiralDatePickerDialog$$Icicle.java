/*
 * Saves and restores the date picker dialog's date field through a Bundle, so a chosen date
 * survives recreation. The dialog calls save from onSaveInstanceState and restore from onCreate.
 * The parent helper is NO_OP, so this one field is the only state handled.
 */
package cc.minevia.profile;

import android.os.Bundle;

import icepick.StateHelper;

public class AdmiralDatePickerDialog$$Icicle implements StateHelper<android.os.Bundle> {
  private static final java.lang.String BASE_KEY = "cc.minevia.profile.AdmiralDatePickerDialog$$Icicle.";

  private final StateHelper<android.os.Bundle> parent;

  public AdmiralDatePickerDialog$$Icicle() {
    parent = NO_OP;
  }

  @Override public Bundle restoreInstanceState(Object target, Bundle state) {
    // A fresh dialog has no saved state, so the field keeps its current value, such as one set
    // through setArguments.
    if (state == null) {
      return null;
    }
    cc.minevia.profile.AdmiralDatePickerDialog dialog = (cc.minevia.profile.AdmiralDatePickerDialog) target;
    dialog.date = state.getInt(BASE_KEY + "date");
    return parent.restoreInstanceState(target, state);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle state) {
    cc.minevia.profile.AdmiralDatePickerDialog dialog = (cc.minevia.profile.AdmiralDatePickerDialog) target;
    parent.saveInstanceState(target, state);
    state.putInt(BASE_KEY + "date", dialog.date);
    return state;
  }
}
