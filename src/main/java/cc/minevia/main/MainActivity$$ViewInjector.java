/*
 * Binds MainActivity's view fields and click handlers to views found in a source through a
 * ButterKnife Finder, and clears those fields again. inject first delegates to BaseActivity's
 * injector. It then looks up each id and casts the view to the field's type. For clickable ids it
 * attaches a listener that calls the matching activity method. reset mirrors this: it clears the
 * base fields and then every field set here, but leaves the listeners on the views.
 */
package cc.minevia.main;

import android.view.View;

import butterknife.ButterKnife;

import cc.minevia.R;
import cc.minevia.base.BaseActivity$$ViewInjector;

/**
* ButterKnife view injector for {@link cc.minevia.main.MainActivity}
*/
public class MainActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so a missing id throws with the quoted description naming
   * the field or method involved instead of leaving a null field; a view of the wrong class fails
   * at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    // Base class views are bound before this class's own, the same order reset uses when clearing
    // them.
    BaseActivity$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.topLogo, "field 'topLogo'");
    target.topLogo = (pro.topdigital.toplib.view.AnimatableRelativeLayout) view;
    // One view feeds two fields: bottomShadow and headerBottomShadow both receive the same
    // ImageView, so a change made through either field shows on the one view.
    view = finder.findRequiredView(source, R.id.bottomShadow, "field 'bottomShadow' and field 'headerBottomShadow'");
    target.bottomShadow = (android.widget.ImageView) view;
    target.headerBottomShadow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.windowContent, "field 'windowContent'");
    target.windowContent = view;
    view = finder.findRequiredView(source, R.id.authLayout, "field 'authLayout'");
    target.authLayout = view;
    // Cast inline without the shared view variable; the result is the same as for the other
    // lookups.
    target.profileMiniView = (cc.minevia.profile_mini.ProfileMiniView) finder.findRequiredView(source, R.id.profileMiniView, "field 'profileMiniView'");
    view = finder.findRequiredView(source, R.id.categories, "field 'cats'");
    target.cats = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.gameBarrel, "field 'gamesView'");
    target.gamesView = (cc.minevia.games.GamesView) view;
    view = finder.findRequiredView(source, R.id.promotedGameLayout, "field 'promotedGameLayout'");
    target.promotedGameLayout = view;
    view = finder.findRequiredView(source, R.id.buttonPromoted, "field 'buttonPromoted' and method 'onButtonGotd'");
    target.buttonPromoted = (android.widget.ImageView) view;
    // The anonymous listener captures target, which is why the parameter is final; the clicked
    // view p0 is ignored.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonGotd();
        }
      });
    view = finder.findRequiredView(source, R.id.tournamentLayout, "field 'tournamentLayout'");
    target.tournamentLayout = view;
    view = finder.findRequiredView(source, R.id.buttonTournament, "field 'tournamentImage' and method 'onButtonTournament'");
    target.tournamentImage = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonTournament();
        }
      });
    view = finder.findRequiredView(source, R.id.offersLayout, "field 'offersLayout'");
    target.offersLayout = view;
    view = finder.findRequiredView(source, R.id.notificationLayout, "field 'notificationLayout'");
    target.notificationLayout = view;
    view = finder.findRequiredView(source, R.id.notificationIconLayout, "field 'notificationIconLayout'");
    target.notificationIconLayout = view;
    target.notificationIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.notificationIcon, "field 'notificationIcon'");
    view = finder.findRequiredView(source, R.id.notificationText, "field 'notificationText'");
    target.notificationText = (android.widget.TextView) view;
    // Stored as a plain View with no cast, unlike the ImageView fields, because the field only
    // needs visibility and clicks.
    view = finder.findRequiredView(source, R.id.buttonGcmTest, "field 'buttonGcmTest' and method 'onButtonGcmTest'");
    target.buttonGcmTest = view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonGcmTest();
        }
      });
    // From here on the ids are bound only for clicks, so these views have no activity field and
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.buttonMenu, "method 'onButtonMenu'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonMenu();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonReport, "method 'onButtonReport'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonReport();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonLogin, "method 'onButtonLogin'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonRegistration, "method 'onButtonRegistration'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonRegistration();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonOffers, "method 'onButtonOffers'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonOffers();
        }
      });
    view = finder.findRequiredView(source, R.id.buttonCloseNotification, "method 'onButtonCloseNotification'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onButtonCloseNotification();
        }
      });
  }

  /**
   * Nulling the fields drops the activity's view references; the click listeners set in inject
   * stay attached and still refer to the activity.
   */
  public static void reset(MainActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    target.topLogo = null;
    target.bottomShadow = null;
    target.headerBottomShadow = null;
    target.windowContent = null;
    target.authLayout = null;
    target.profileMiniView = null;
    target.cats = null;
    target.gamesView = null;
    target.promotedGameLayout = null;
    target.buttonPromoted = null;
    target.tournamentLayout = null;
    target.tournamentImage = null;
    target.offersLayout = null;
    target.notificationLayout = null;
    target.notificationIconLayout = null;
    target.notificationIcon = null;
    target.notificationText = null;
    target.buttonGcmTest = null;
  }
}
