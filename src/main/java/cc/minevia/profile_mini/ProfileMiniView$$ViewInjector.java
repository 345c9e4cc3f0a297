/*
 * Binds the mini profile view's widgets and its two click handlers from a layout source, and
 * clears those widget fields on reset.
 */
package cc.minevia.profile_mini;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.minevia.R;

public class ProfileMiniView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfileMiniView target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with the given description naming the field
    // or method.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.userRank, "field 'userRank'");
    target.userRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.admiralCount, "field 'admiralCount'");
    target.admiralCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.moneyCount, "field 'moneyCount'");
    target.moneyCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.topUpLayout, "field 'topUpLayout'");
    // topUpLayout and buttonTopUp are plain View fields, so no cast is needed here.
    target.topUpLayout = view;
    view = finder.findRequiredView(source, R.id.buttonTopUp, "field 'buttonTopUp' and method 'onButtonTopUp'");
    target.buttonTopUp = view;
    // The listener calls back into the view, so the click handler runs with the target's current
    // state.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onButtonTopUp();
        }
      });
    // buttonOpenProfile gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.buttonOpenProfile, "method 'onButtonProfile'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onButtonProfile();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(ProfileMiniView target) {
    target.avatar = null;
    target.userName = null;
    target.userRank = null;
    target.admiralCount = null;
    target.moneyCount = null;
    target.topUpLayout = null;
    target.buttonTopUp = null;
  }
}
