/*
 * Stand-in for the toplib utility library (not served by any registry): the view visibility
 * helpers the app calls.
 */
package pro.topdigital.toplib.view;

import android.view.View;

public final class ViewFn {

  private static final long FADE_DURATION = 300;

  private ViewFn() {
  }

  /** Makes the view visible and fades it in from transparent. */
  public static void fadeIn(View view) {
    view.setAlpha(0f);
    view.setVisibility(View.VISIBLE);
    view.animate().alpha(1f).setDuration(FADE_DURATION).start();
  }

  /** Shows the view (fading it in when it was hidden) or hides it; returns show. */
  public static boolean animateViewVisibility(View view, boolean show) {
    if (!show) {
      view.animate().cancel();
      view.setVisibility(View.GONE);
    } else if (view.getVisibility() != View.VISIBLE) {
      fadeIn(view);
    }
    return show;
  }
}
