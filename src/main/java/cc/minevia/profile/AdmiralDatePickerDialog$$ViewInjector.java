/*
 * Binds the dialog's layout views: it stores the date picker on the dialog and wires the close and
 * accept buttons to the dialog's handlers. The dialog runs inject after setting its content view,
 * because the lookups search that view tree.
 */
package cc.minevia.profile;

import android.view.View;
import android.widget.DatePicker;

import butterknife.ButterKnife;

import cc.minevia.R;

public class AdmiralDatePickerDialog$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final cc.minevia.profile.AdmiralDatePickerDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
    target.datePicker = (android.widget.DatePicker) view;
    view = finder.findRequiredView(source, R.id.buttonClose, "method 'onButtonClose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View view) {
          target.onButtonClose();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonAccept, "method 'onButtonAccept'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View view) {
          target.onButtonAccept();
        }
      });
  }

  /**
   * Clears only the picker reference. The button listeners stay attached to their views.
   */
  public static void reset(cc.minevia.profile.AdmiralDatePickerDialog target) {
    target.datePicker = null;
  }
}
