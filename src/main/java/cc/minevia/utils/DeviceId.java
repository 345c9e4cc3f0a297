/*
 * Gives this installation a random UUID kept in a private preferences file: the first call makes
 * and stores it, and later calls read it back.
 */
package cc.minevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A stable id of this installation: made once and kept.
 */
public class DeviceId {

    private static final String PREFERENCES_NAME = "device";
    private static final String DEVICE_ID_KEY = "device.id";

    /**
     * Synchronized, so two first calls in one process cannot each make and return a different id.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String id = pref.getString(DEVICE_ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            pref.edit().putString(DEVICE_ID_KEY, id).commit();
        }
        return id;
    }
}
