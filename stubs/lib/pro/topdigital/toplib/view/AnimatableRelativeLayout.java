/*
 * Stand-in for the toplib utility library (not served by any registry): a RelativeLayout whose
 * top edge can be animated ("topAnimated") and which asks for no layout pass, so that its
 * animated bounds stay, while a given animation runs.
 */
package pro.topdigital.toplib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AnimatableRelativeLayout extends RelativeLayout {

  private Animator animation;

  public AnimatableRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setTopAnimated(int top) {
    setTop(top);
    invalidate();
  }

  public void setAllowOnlyAnimationDraws(Animator animator) {
    animation = animator;
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator a) {
        animation = null;
        requestLayout();
      }
    });
  }

  @Override public void requestLayout() {
    if (animation == null) super.requestLayout();
  }
}
