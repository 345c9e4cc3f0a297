package cc.minevia.gcm;

import android.app.DialogFragment;

/**
 * Shows the device's push registration id.
 */
public class GCMTestDialog extends DialogFragment {
}
