/*
 * Stateless static helpers for forms: checkFilled marks a field through EditText.setError and
 * returns the test, so callers can run several checks; show turns the server's error descriptions
 * into one long toast.
 */
package cc.minevia.auth;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import cc.minevia.network.ServerAPI;

/**
 * Shows what is wrong with a form: a field left empty, or the errors of the server's reply.
 */
public class ErrorMessages {

    /**
     * Marks an empty field with the message; returns whether it is filled.
     */
    public static boolean checkFilled(EditText field, int messageId) {
        boolean filled = field.getText().length() > 0;
        field.setError(filled ? null : field.getContext().getString(messageId));
        return filled;
    }

    public static void show(Context context, ServerAPI.ErrorDescription[] errors) {
        String[] messages = new String[errors.length];
        for (int i = 0; i < errors.length; i++)
            messages[i] = errors[i].message;
        // Two errors become two lines of one toast; an empty array shows an empty toast.
        Toast.makeText(context, TextUtils.join("\n", messages), Toast.LENGTH_LONG).show();
    }
}
