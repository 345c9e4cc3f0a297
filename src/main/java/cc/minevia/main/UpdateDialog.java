/*
 * A dialog that offers a newer version. Its owner sets the url; Update opens it with an
 * ACTION_VIEW intent and Cancel dismisses. Any dismissal calls removeUpdateDialog on the context
 * the dialog was built with. The url is saved with the dialog's state and restored with it, so it
 * survives recreation.
 */
package cc.minevia.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cc.minevia.R;

/**
 * Tells that a newer version is available; Update opens its download url. Dismissing it tells the
 * activity, which must implement {@link IDismissListener}.
 */
public class UpdateDialog extends Dialog {

    private static final String UPDATE_URL_KEY = "update_url";

    public interface IDismissListener {
        void removeUpdateDialog();
    }

    /**
     * Read when Update is clicked, not at construction, so setUpdateUrl may be called after the
     * constructor.
     */
    private String updateUrl;

    public UpdateDialog(final Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_update);
        findViewById(R.id.buttonUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the url as it is at click time; the dialog stays open after the intent is
                // sent.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
            }
        });
        findViewById(R.id.buttonCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing also fires the dismiss listener set below.
                dismiss();
            }
        });
        // Fires on every dismissal, whether from Cancel or otherwise. The cast needs the
        // constructing context to implement IDismissListener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ((IDismissListener) context).removeUpdateDialog();
            }
        });
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        // Kept beside the dialog's own view state under UPDATE_URL_KEY.
        state.putString(UPDATE_URL_KEY, updateUrl);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The url is restored before the base state, so it is set by the time the restored dialog
        // can be used.
        updateUrl = savedInstanceState.getString(UPDATE_URL_KEY);
        super.onRestoreInstanceState(savedInstanceState);
    }
}
