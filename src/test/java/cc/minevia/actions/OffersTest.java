/*
 * Tests the offers block against the stub server. Its button on the main screen opens
 * ActionsActivity, whose barrel lists the offers; a click switches the offer shown, and the choice
 * survives a recreate. An empty offers list in the catalogue hides the block.
 */
package cc.minevia.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cc.minevia.Backend;
import cc.minevia.R;
import cc.minevia.main.AdmiralMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OffersTest extends Backend {

    /**
     * The barrel's first child holds the offer item views.
     */
    static ViewGroup items(ActionsActivity activity) {
        return (ViewGroup) activity.barrel.getChildAt(0);
    }

    @Test public void theOffersBlockOpensTheOffersAndTheChoiceIsKept() {
        final AdmiralMainActivity main = Robolectric.buildActivity(AdmiralMainActivity.class).setup().get();
        final View offers = main.findViewById(R.id.offersLayout);
        // The block appears only once the offers have loaded, so the click has to wait for it.
        Backend.await(() -> offers.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.buttonOffers).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ActionsActivity> controller = Robolectric.buildActivity(ActionsActivity.class, intent).setup();
        final ActionsActivity actions = controller.get();
        // The stub catalogue holds two offers, and the first is shown until another is clicked.
        Backend.await(() -> items(actions).getChildCount() == 2);
        assertEquals("Welcome bonus", actions.actionTitle.getText().toString());
        assertEquals("Double your first deposit", actions.actionTagline.getText().toString());

        items(actions).getChildAt(1).performClick();
        assertEquals("Weekend cashback", actions.actionTitle.getText().toString());

        // recreate() rebuilds the activity, and after reloading the screen must still show the
        // second offer.
        controller.recreate();
        final ActionsActivity recreated = controller.get();
        Backend.await(() -> items(recreated).getChildCount() == 2);
        assertEquals("Weekend cashback", recreated.actionTitle.getText().toString());
        // Trimmed because text made from HTML can end in line breaks.
        assertEquals("Get 10% of your weekend losses back on Monday.", recreated.actionText.getText().toString().trim());
    }

    @Test public void noOffersHideTheBlock() {
        // Replaces the catalogue's offers with an empty array before the main screen asks for
        // them.
        backend.catalogue().add("offers", new com.google.gson.JsonArray());
        final AdmiralMainActivity main = Robolectric.buildActivity(AdmiralMainActivity.class).setup().get();
        Backend.await(() -> main.findViewById(R.id.categories) != null && ((ViewGroup) main.findViewById(R.id.categories)).getChildCount() > 0);
        Backend.await(() -> backend.starts.size() == 1);
        assertEquals(View.GONE, main.findViewById(R.id.offersLayout).getVisibility());
    }
}
