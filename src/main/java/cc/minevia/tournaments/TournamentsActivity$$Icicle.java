/*
 * Saves and restores the activity's selected tournament id in a Bundle, under a key prefixed with
 * this class's name, around calls to a parent helper that does nothing.
 */
package cc.minevia.tournaments;

import android.os.Bundle;

import icepick.StateHelper;

public class TournamentsActivity$$Icicle implements StateHelper<Bundle> {
    private static final String BASE_KEY = "cc.minevia.tournaments.TournamentsActivity$$Icicle.";
    private final StateHelper<Bundle> parent = StateHelper.NO_OP;

    @Override public Bundle restoreInstanceState(Object target, Bundle state) {
        TournamentsActivity activity = (TournamentsActivity) target;
        // With no saved bundle, the field keeps its default of -1 and null is returned.
        if (state == null) {
          return null;
        }
        activity.currentTourneyId = state.getInt(BASE_KEY + "currentTourneyId");
        return parent.restoreInstanceState(target, state);
    }

    @Override public Bundle saveInstanceState(Object target, Bundle state) {
        TournamentsActivity activity = (TournamentsActivity) target;
        parent.saveInstanceState(target, state);
        // The parent step is a no-op, so this single int is all that gets stored.
        state.putInt(BASE_KEY + "currentTourneyId", activity.currentTourneyId);
        return state;
    }
}
