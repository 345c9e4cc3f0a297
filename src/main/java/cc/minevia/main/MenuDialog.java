/*
 * A themed menu dialog whose tournament button is bound by ButterKnife. A click closes the dialog
 * and hands over to MainActivity.
 */
package cc.minevia.main;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.minevia.R;

/**
 * The main screen's menu.
 */
public class MenuDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_menu);
        // Must come after setContentView, because the bound button lives in that layout.
        ButterKnife.inject(this, dialog);
        return dialog;
    }

    /**
     * Casts its activity to MainActivity, so this menu works only when shown from that screen.
     */
    @OnClick(R.id.buttonTournament) void onButtonTournament() {
        // Closes the menu, then opens what the main screen's tournament button opens.
        dismiss();
        ((MainActivity) getActivity()).onButtonTournament();
    }
}
