package cc.minevia.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives push messages and hands them to the main screen.
 */
public class GCMReceiver extends BroadcastReceiver {

    /**
     * A push message: its icon's url (absolute or relative to the server) and its HTML text.
     */
    public static class Message {
        public String icon;
        public String message;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
