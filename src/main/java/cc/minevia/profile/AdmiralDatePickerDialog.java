/*
 * Full-screen date dialog that lets the user pick a date no later than eighteen years ago and
 * hands it to the host activity as one packed integer. A preset date comes in through
 * setArguments, is kept across recreation by Icepick, and is loaded into the picker when the
 * dialog is built. Accept reports the picker's current date and dismisses; close dismisses without
 * reporting anything.
 */
package cc.minevia.profile;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cc.minevia.R;

import icepick.Icepick;
import icepick.Icicle;

import java.util.Calendar;

import pro.topdigital.toplib.log.ulog;

public class AdmiralDatePickerDialog extends DialogFragment
{
    /**
     * Packed as year*10000 + month*100 + day, with the zero-based month that DatePicker uses; 0
     * means no preset.
     */
    @Icicle int date;

    public void setArguments(int date)
    {
        this.date = date;
    }

    @InjectView(R.id.datePicker)
    DatePicker datePicker;

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = new Dialog(getActivity(), R.style.FullscreenDialogTheme);
        dialog.setContentView(R.layout.dialog_date_picker);
        ButterKnife.inject(this, dialog);

        // latest selectable date is today minus 18 years
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        if (ulog.debug())
            ulog.println(getClass(), "%1$tA %1$tb %1$td %1$tY at %1$tI:%1$tM %1$Tp", c);

        datePicker.setMaxDate(c.getTimeInMillis());
        // Unpacks the value: 19900415 gives year 1990, month index 4 and day 15. With 0 the picker
        // keeps its own default date.
        if (date != 0)
            datePicker.updateDate(date / 10000, (date / 100) % 100, date % 100);

        return dialog;
    }

    @OnClick(R.id.buttonClose)
    void onButtonClose()
    {
        dismiss();
    }

    @OnClick(R.id.buttonAccept)
    void onButtonAccept()
    {
        // The host activity must implement DatePickerCallingActivity, or this cast throws.
        DatePickerCallingActivity activity = (DatePickerCallingActivity) getActivity();
        activity.onDatePickerAccept(datePicker.getYear() * 10000 + datePicker.getMonth() * 100 + datePicker.getDayOfMonth());
        dismiss();
    }

    public static interface DatePickerCallingActivity
    {
        public void onDatePickerAccept(int date);
    }
}
