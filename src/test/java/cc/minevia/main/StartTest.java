/*
 * Checks the hand-off from AdmiralSplashScreenActivity to AdmiralMainActivity. The splash stores
 * its logo rect in the default preferences under LOGO_RECT, finishes and starts the main activity.
 * The main activity's content starts transparent. Once the activity is visible and the main looper
 * runs, it plays the logo animation from the stored rect, removes the rect and makes the content
 * opaque. Because the rect is consumed, a later main activity shows its content at once.
 */
package cc.minevia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import cc.minevia.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends Backend {

    @Test public void splashSavesTheLogoRectAndMainPlaysTheAnimationOnce() {
        AdmiralSplashScreenActivity splash = Robolectric.buildActivity(AdmiralSplashScreenActivity.class).setup().get();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertNotNull(pref.getString(AdmiralSplashScreenActivity.LOGO_RECT, null));
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AdmiralMainActivity.class.getName(), next.getComponent().getClassName());

        // The content waits, hidden, for the logo animation, which takes the saved rect.
        ActivityController<AdmiralMainActivity> controller = Robolectric.buildActivity(AdmiralMainActivity.class, next).create();
        AdmiralMainActivity main = controller.get();
        assertEquals(0f, main.windowContent.getAlpha(), 0f);
        // The animation needs the full lifecycle up to visible; create alone leaves the content
        // hidden.
        controller.start().postCreate(null).resume().visible();
        // Idling the main looper runs the posted animation to its end.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pref.getString(AdmiralSplashScreenActivity.LOGO_RECT, null));
        assertEquals(1f, main.windowContent.getAlpha(), 0f);

        // This uses the same intent, but the rect is gone, so the content starts opaque.
        AdmiralMainActivity again = Robolectric.buildActivity(AdmiralMainActivity.class, next).create().get();
        assertEquals(1f, again.windowContent.getAlpha(), 0f);
    }
}
