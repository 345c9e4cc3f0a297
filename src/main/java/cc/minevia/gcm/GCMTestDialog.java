/*
 * Builds a themed dialog from dialog_gcm_test and fills its registrationId text with whatever id
 * the injected GCMManager reports.
 */
package cc.minevia.gcm;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TextView;

import cc.minevia.R;
import cc.minevia.base.App;

import javax.inject.Inject;

/**
 * Shows the device's push registration id.
 */
public class GCMTestDialog extends DialogFragment {

    @Inject GCMManager gcm;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // gcm is read a few lines down, so it has to be injected before the content is filled in.
        App.inject(this);
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_gcm_test);
        ((TextView) dialog.findViewById(R.id.registrationId)).setText(gcm.getRegistrationId());
        return dialog;
    }
}
