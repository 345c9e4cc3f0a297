package cc.minevia.profile;

import android.os.Bundle;

import icepick.StateHelper;

/**
 * Saves and restores the date field in a Bundle, under a key prefixed with the class name.
 */
public class AdmiralDatePickerDialog$$Icicle implements StateHelper<android.os.Bundle> {
  private static final java.lang.String BASE_KEY = "cc.minevia.profile.AdmiralDatePickerDialog$$Icicle.";

  private final StateHelper<android.os.Bundle> parent;

  public AdmiralDatePickerDialog$$Icicle() {
    // NO_OP parent means no superclass fields are saved or restored.
    parent = NO_OP;
  }

  @Override public Bundle restoreInstanceState(Object target, Bundle state) {
    // With no saved state, fields keep whatever was set before, such as the value from
    // setArguments.
    if (state == null) {
      return null;
    }
    cc.minevia.profile.AdmiralDatePickerDialog target2 = (cc.minevia.profile.AdmiralDatePickerDialog) target;
    android.os.Bundle savedInstanceState = (android.os.Bundle) state;
    // A missing key reads as 0, which the dialog treats as no date.
    target2.date = savedInstanceState.getInt("cc.minevia.profile.AdmiralDatePickerDialog$$Icicle.date");
    return parent.restoreInstanceState(target, savedInstanceState);
  }

  @Override public Bundle saveInstanceState(Object target, Bundle state) {
    cc.minevia.profile.AdmiralDatePickerDialog target2 = (cc.minevia.profile.AdmiralDatePickerDialog) target;
    // The parent is saved first, then this class's own field.
    parent.saveInstanceState(target, state);
    android.os.Bundle outState = (android.os.Bundle) state;
    outState.putInt("cc.minevia.profile.AdmiralDatePickerDialog$$Icicle.date", target2.date);
    return outState;
  }
}
