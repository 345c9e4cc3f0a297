/*
 * Stand-in for the toplib utility library (not served by any registry): a TextView with a
 * checked state that its drawables can show through state_checked.
 */
package pro.topdigital.toplib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class CheckableTextView extends TextView implements Checkable {

  private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

  private boolean checked;

  public CheckableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void setChecked(boolean checked) {
    if (this.checked != checked) {
      this.checked = checked;
      refreshDrawableState();
    }
  }

  @Override public boolean isChecked() {
    return checked;
  }

  @Override public void toggle() {
    setChecked(!checked);
  }

  @Override protected int[] onCreateDrawableState(int extraSpace) {
    int[] state = super.onCreateDrawableState(extraSpace + 1);
    if (checked) mergeDrawableStates(state, CHECKED_STATE);
    return state;
  }
}
