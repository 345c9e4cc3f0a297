/*
 * Checks the gifts screen for a signed-in user against the stub catalogue. With 60 points and a
 * confirmed email, three gifts are listed, each with its title and its steps as check boxes. Each
 * also has a get button, shown only when the gift can be taken. Taking a gift removes it from the
 * list, shows a toast and records it on the stub user. An empty gift list shows the no-gifts label
 * instead.
 */
package cc.minevia.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cc.minevia.Backend;
import cc.minevia.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftsTest extends Backend {

    /**
     * Every test needs a signed-in user, since the gifts and their steps are read for one user.
     */
    @Before public void setUp() {
        Backend.signIn(backend, "gifted@example.com");
    }

    static String title(View gift) {
        return ((TextView) gift.findViewById(R.id.title)).getText().toString();
    }

    @Test public void listsGiftsWithStepsAndGetsADoneOne() {
        backend.user("gifted@example.com").points = 60;
        backend.user("gifted@example.com").emailConfirmed = true;
        final GiftsActivity activity = Robolectric.buildActivity(GiftsActivity.class).setup().get();
        // Gifts arrive asynchronously, so the test waits for all three rows before reading them.
        Backend.await(() -> activity.gifts.getChildCount() == 3);

        View confirmed = activity.gifts.getChildAt(0);
        assertEquals("Confirmed player", title(confirmed));
        ViewGroup steps = (ViewGroup) confirmed.findViewById(R.id.stepsLayout);
        assertEquals("Confirm your email", ((CheckBox) steps.getChildAt(0)).getText().toString());
        assertTrue(((CheckBox) steps.getChildAt(0)).isChecked());
        assertTrue(!((CheckBox) steps.getChildAt(1)).isChecked());
        // Not every step is done; the last one is given automatically.
        assertEquals(View.GONE, confirmed.findViewById(R.id.buttonGetGift).getVisibility());
        // The third gift cannot be taken yet either, so its button is hidden too.
        assertEquals(View.GONE, activity.gifts.getChildAt(2).findViewById(R.id.buttonGetGift).getVisibility());

        activity.gifts.getChildAt(1).findViewById(R.id.buttonGetGift).performClick();
        // The list shrinks from three rows to two only once the server has accepted the gift.
        Backend.await(() -> activity.gifts.getChildCount() == 2);
        assertEquals("The gift is yours", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.user("gifted@example.com").giftsTaken.contains(32));
    }

    @Test public void saysWhenThereAreNoGifts() {
        // Replacing the catalogue's gifts with an empty array makes the server return no gifts at
        // all.
        backend.catalogue().add("gifts", new com.google.gson.JsonArray());
        final GiftsActivity activity = Robolectric.buildActivity(GiftsActivity.class).setup().get();
        Backend.await(() -> activity.noGiftsLabel.getVisibility() == View.VISIBLE);
    }
}
