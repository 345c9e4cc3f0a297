/*
 * Turns each incoming push broadcast into a Message built from its "icon" and "message" extras and
 * posts it on the Otto bus, where MainPresenter.onPushMessage keeps it and shows it on the main
 * screen.
 */
package cc.minevia.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cc.minevia.base.App;

import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Receives push messages and hands them, on the bus, to the main screen.
 */
public class GCMReceiver extends BroadcastReceiver {

    /**
     * A push message: its icon's url (absolute or relative to the server) and its HTML text.
     */
    public static class Message {
        public String icon;
        public String message;
    }

    @Inject Bus bus;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes before bus is read below, and it runs on every broadcast because each
        // onReceive sets the field again.
        App.inject(this);
        Message message = new Message();
        // An extra that the intent lacks leaves its field null; nothing here checks for that.
        message.icon = intent.getStringExtra("icon");
        message.message = intent.getStringExtra("message");
        bus.post(message);
    }
}
