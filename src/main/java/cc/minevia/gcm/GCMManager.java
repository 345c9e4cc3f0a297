package cc.minevia.gcm;

import android.app.Activity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Registers the device for push messages and reports the registration to the server.
 */
@Singleton
public class GCMManager {

    public interface IMainActivity {
        void setTouchGCMOnResume(boolean value);
    }

    @Inject
    public GCMManager() {
    }

    public void onCreateApplication(Activity activity) {
    }
}
