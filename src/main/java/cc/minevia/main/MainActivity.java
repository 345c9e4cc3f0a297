/*
 * Home screen that shows the game list, category tabs, promoted game, tournament, offers and
 * notification banners, and sends button taps to other activities or dialogs. The public publish
 * methods take in data for each area, and category taps are reported back to the MainPresenter.
 * onCreate injects dependencies, binds views and restores the saved update-dialog state, then
 * reports the start to the server until one report succeeds. onAttachedToWindow rebuilds the
 * update dialog from that state, and onSaveInstanceState captures it again.
 */
package cc.minevia.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cc.minevia.R;
import cc.minevia.actions.ActionsActivity;
import cc.minevia.auth.LoginActivity;
import cc.minevia.base.App;
import cc.minevia.base.AppEvents;
import cc.minevia.base.BaseActivity;
import cc.minevia.game.GameActivity;
import cc.minevia.games.GamesLoader;
import cc.minevia.games.GamesView;
import cc.minevia.gcm.GCMManager;
import cc.minevia.gcm.GCMReceiver;
import cc.minevia.gcm.GCMTestDialog;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.ServerAPI;
import cc.minevia.network.images.PicassoWeakDelegate;
import cc.minevia.network.images.RoundedTransformation;
import cc.minevia.profile_mini.ProfileMiniView;
import cc.minevia.registration.RegistrationActivity;
import cc.minevia.tournaments.TournamentsActivity;
import cc.minevia.utils.DeviceId;
import cc.minevia.utils.HtmlFormatter;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import icepick.Icepick;
import icepick.Icicle;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import javax.inject.Inject;

import nucleus.presenter.PresenterCreator;

import pro.topdigital.toplib.StringFn;
import pro.topdigital.toplib.log.ulog;
import pro.topdigital.toplib.view.AnimatableRelativeLayout;
import pro.topdigital.toplib.view.BitmapDrawableReporter;
import pro.topdigital.toplib.view.CheckableTextView;
import pro.topdigital.toplib.view.ViewFn;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends BaseActivity<MainPresenter> implements GCMManager.IMainActivity, UpdateDialog.IDismissListener {
  /**
   * Set only after postStart succeeds, so the start report is sent again on every onCreate until
   * one call gets through.
   */
  private static final String PREFERENCES_START_KEY = "application.started";

  @Inject AuthenticationManager auth;
  @Inject SharedPreferences pref;
  @Inject Picasso picasso;
  @Inject GCMManager gcm;
  @Inject Gson gson;

  @InjectView(R.id.topLogo) AnimatableRelativeLayout topLogo;
  @InjectView(R.id.bottomShadow) ImageView bottomShadow;
  /**
   * Same id as bottomShadow, so both fields hold one view; the splash helper receives it as
   * bottomShadow while the fade-in below animates it as headerBottomShadow.
   */
  @InjectView(R.id.bottomShadow) ImageView headerBottomShadow;
  @InjectView(R.id.windowContent) View windowContent;

  @InjectView(R.id.authLayout) View authLayout;
  @InjectView(R.id.profileMiniView) ProfileMiniView profileMiniView;
  @InjectView(R.id.categories) LinearLayout cats;
  @InjectView(R.id.gameBarrel) GamesView gamesView;

  @InjectView(R.id.promotedGameLayout) View promotedGameLayout;
  @InjectView(R.id.buttonPromoted) ImageView buttonPromoted;
  /**
   * Game shown in the promoted slot and sent as the "game" extra when it is tapped; it stays null
   * until publishPromotedGame receives a game.
   */
  ServerAPI.Game gotdGame;

  @InjectView(R.id.tournamentLayout) View tournamentLayout;
  @InjectView(R.id.buttonTournament) ImageView tournamentImage;
  @InjectView(R.id.offersLayout) View offersLayout;

  @InjectView(R.id.notificationLayout)View notificationLayout;
  @InjectView(R.id.notificationIconLayout) View notificationIconLayout;
  @InjectView(R.id.notificationIcon) ImageView notificationIcon;
  @InjectView(R.id.notificationText) TextView notificationText;
  @InjectView(R.id.buttonGcmTest) View buttonGcmTest;

  /**
   * Set to true in onCreate; GCMManager can clear it through setTouchGCMOnResume so that onResume
   * stops calling gcm.onCreateApplication.
   */
  private boolean mTouchGCMOnResume;

  /**
   * Kept across recreation by Icepick: filled in onSaveInstanceState just before Icepick saves,
   * then used and cleared in onAttachedToWindow.
   */
  @Icicle Bundle updateDialogState;
  UpdateDialog updateDialog;

  @Override protected PresenterCreator<MainPresenter> getPresenterCreator() {
    return new PresenterCreator<MainPresenter>() {
      @Override public MainPresenter createPresenter() { return new MainPresenter();}
    };
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mTouchGCMOnResume = true;
    // Injection has to come before anything below reads auth, pref, gson, gcm or picasso.
    App.inject(this);
    setContentView(R.layout.activity_main);
    ButterKnife.inject(this);
    // Only restores updateDialogState; the dialog itself is rebuilt later, once the window is
    // attached.
    Icepick.restoreInstanceState(this, savedInstanceState);

    gamesView.setShowFavorites(true);

    // Content and header shadow start transparent in onBeforeAnimation and fade from 0 to 1
    // together over 300 ms.
    AdmiralSplashScreenActivity.animate(pref, gson, windowContent, bottomShadow, topLogo, new AdmiralSplashScreenActivity.AnimationBuilder() {
      @Override public void onBeforeAnimation() {
        windowContent.setAlpha(0);
        headerBottomShadow.setAlpha(0);
      }
      @Override public Animator buildInAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(windowContent, "alpha", 0, 1),
            ObjectAnimator.ofFloat(headerBottomShadow, "alpha", 0, 1));
        animatorSet.setDuration(300);
        return animatorSet;
      }
    });

    // Exactly one of the login/registration block and the mini profile is shown, chosen once here
    // from the authentication state.
    authLayout.setVisibility(auth.isAuthenticated() ? View.GONE : View.VISIBLE);
    profileMiniView.setVisibility(auth.isAuthenticated() ? View.VISIBLE : View.GONE);
    buttonGcmTest.setVisibility(View.GONE);

    if(!pref.getBoolean(PREFERENCES_START_KEY, false)) {
      // Stays -1 and is still sent if the package info lookup fails.
      int versionCode = -1;
      try {
        versionCode = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
      } catch (PackageManager.NameNotFoundException e) {
        ulog.printException(e);
      }
      api.postStart(getString(R.string.ref_id), versionCode, DeviceId.getDeviceId(getApplication()),
        new retrofit.Callback<Object>() {
          @Override public void success(Object o, Response response) {
            pref.edit().putBoolean(PREFERENCES_START_KEY, true).apply();
          }
          // The flag stays false, so the next onCreate tries the report again.
          @Override public void failure(RetrofitError error) {
            ulog.println(getClass(), "Error while loading /start\n" +
                "URL: " + error.getUrl() + "\n" +
                "Message: " + error.getMessage());
          }
        });
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (mTouchGCMOnResume) gcm.onCreateApplication(this);
  }

  @Override public void setTouchGCMOnResume(boolean value) {
    mTouchGCMOnResume = value;
  }

  @Override public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The dialog is rebuilt here instead of in onCreate; clearing the state afterwards stops a
    // later attach from building a second dialog.
    if (updateDialogState != null) {
      updateDialog = new UpdateDialog(this);
      updateDialog.onRestoreInstanceState(updateDialogState);
      updateDialogState = null;
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Has to be set before Icepick.saveInstanceState so the current dialog state is what gets
    // written; with no dialog, null is saved.
    updateDialogState = updateDialog == null ? null : updateDialog.onSaveInstanceState();
    Icepick.saveInstanceState(this, outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Dismisses any open update dialog so it does not outlive the activity.
    if (updateDialog != null) updateDialog.dismiss();
  }


  @OnClick(R.id.buttonMenu) void onButtonMenu() {
    new MenuDialog().show(getFragmentManager(), null);
  }

  @OnClick(R.id.buttonGcmTest) void onButtonGcmTest() {
    new GCMTestDialog().show(getFragmentManager(), null);
  }

  @OnClick(R.id.buttonReport) void onButtonReport() {
    bus.post(new AppEvents.DebugReport());

    new BitmapDrawableReporter(getResources()).report(getWindow().getDecorView());
    // Asks the first child of the games view to lay itself out again after the report.
    gamesView.getChildAt(0).requestLayout();
  }

  @OnClick(R.id.buttonLogin) void onButtonLogin() {
    startActivity(new Intent(this, LoginActivity.class));
  }

  @OnClick(R.id.buttonRegistration) void onButtonRegistration() {
    startActivity(new Intent(this, RegistrationActivity.class));
  }

  @OnClick(R.id.buttonTournament) void onButtonTournament() {
    startActivity(new Intent(this, TournamentsActivity.class));
  }

  @OnClick(R.id.buttonPromoted) void onButtonGotd() {
    startActivity(new Intent(this, GameActivity.class).putExtra("game", gotdGame));
  }

  @OnClick(R.id.buttonOffers) void onButtonOffers() {
    startActivity(new Intent(this, ActionsActivity.class));
  }

  /**
   * Rebuilds the tab row from scratch each call; a null list leaves it empty. The favorites
   * category gets its own layout. Example: with selectedCategoryId 3, only the tab whose id is 3
   * starts checked; if no id matches, none is checked.
   */
  public void publishCategories(ArrayList<GamesLoader.CategoryItem> categories, int selectedCategoryId) {
    cats.removeAllViews();
    if (categories != null) {
      LayoutInflater inflater = getLayoutInflater();
      for(final GamesLoader.CategoryItem cat : categories) {
        View categoryView = inflater.inflate(cat.id == GamesLoader.CATEGORY_FAVORITES ? R.layout.item_game_category_favorites : R.layout.item_game_category, cats, false);
        CheckableTextView text = (CheckableTextView)categoryView;
        text.setTag(cat);
        // Label is the localized name plus the count, e.g. a name with count 12 shows as "Name
        // (12)".
        text.setText(String.format("%s (%d)", getString(cat.nameId), cat.count));
        text.setChecked(cat.id == selectedCategoryId);
        text.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // A tap unchecks every tab except the tapped one, which is checked; this casts every
            // child of cats to CheckableTextView.
            for(int c = 0; c < cats.getChildCount(); ++c) {
              final CheckableTextView text = (CheckableTextView) cats.getChildAt(c);
              text.setChecked(text == v);
            }
            // The category id is read from the tag set above, not from the loop variable.
            getPresenter().onCategorySelected(((GamesLoader.CategoryItem)v.getTag()).id);
          }
        });
        cats.addView(categoryView);
      }
    }
  }

  /**
   * Fades the tournament block in only once its icon has loaded; on error the block is left as it
   * was and only logged.
   */
  Callback tournamentCallback = new Callback() {
    @Override public void onSuccess() {
      ViewFn.fadeIn(tournamentLayout);
    }

    @Override public void onError() {
      if (ulog.error()) ulog.println(MainActivity.class, "tournamentCallback.onError");
    }
  };
  public void publishTournament(ServerAPI.Tournament tournament) {
    // INVISIBLE rather than GONE, so the block keeps its space in the layout.
    if(tournament == null) {
      tournamentLayout.setVisibility(View.INVISIBLE);
    } else {
      // The tournament's icon value is appended to the backend host, so it is treated as a path on
      // that server.
      String url = "https://backend.example" + tournament.icon;
      if (ulog.verbose()) ulog.println(getClass(), "publishTournament, url: %s", url);
      picasso.load(url).transform(new RoundedTransformation(6, 0)).into(tournamentImage, new PicassoWeakDelegate(tournamentCallback));
    }
  }

  Callback promotedCallback = new Callback() {
    @Override public void onSuccess() {
      ViewFn.fadeIn(promotedGameLayout);
    }

    @Override public void onError() {
      if (ulog.error()) ulog.println(MainActivity.class, "promotedCallback.onError");
    }
  };
  public void publishPromotedGame(ServerAPI.Game game) {
    // Loading runs only when animateViewVisibility returns true, and game is dereferenced inside,
    // so this relies on that result being false for a null game.
    if(ViewFn.animateViewVisibility(promotedGameLayout, game != null)) {
      gotdGame = game;
      String url = "https://backend.example" + game.api_icon;
      if (ulog.verbose())
        ulog.println(getClass(), "publishPromotedGame, id: %d, name: %s, url: %s", game.id, game.title, url);
      picasso.load(url).transform(new RoundedTransformation(6, 0)).into(buttonPromoted, new PicassoWeakDelegate(promotedCallback));
    }
  }

  public void publishOffers(ServerAPI.ActionsResponse.Action data) {
    // Only the presence of data matters here; its fields are not read.
    ViewFn.animateViewVisibility(offersLayout, data != null);
  }

  @OnClick(R.id.buttonCloseNotification) void onButtonCloseNotification() {
    getPresenter().onCloseNotification();
  }

  public void publishNotification(GCMReceiver.Message message) {
    // As in publishPromotedGame, message is dereferenced only when animateViewVisibility returns
    // true.
    if (ViewFn.animateViewVisibility(notificationLayout, message != null)) {
      // A null or empty icon hides the icon slot and shows the text alone.
      if (message.icon != null && !StringFn.isEmpty(message.icon)) {

        String icon_url = message.icon;
        try {
          URI uri = new URI(message.icon);
          // Relative icon paths get the backend host prefixed and absolute URIs are used as they
          // are, e.g. "/icons/a.png" becomes the host followed by that path; a malformed URI is
          // logged and used unchanged.
          if (!uri.isAbsolute()) {
            icon_url = "https://backend.example" + icon_url;
          }
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }

        notificationIconLayout.setVisibility(View.VISIBLE);
        picasso.load(icon_url).into(notificationIcon);
      } else {
        notificationIconLayout.setVisibility(View.GONE);
      }
      // The message is passed through HtmlFormatter before it is shown.
      notificationText.setText(HtmlFormatter.format(getResources(), message.message));
    }
  }

  public void restart() {
    // Finishes this instance and relaunches it with its own intent plus FLAG_ACTIVITY_CLEAR_TOP.
    finish();
    startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  public void showUpdateDialog(String url) {
    // The new dialog becomes the one that onSaveInstanceState saves and onDestroy dismisses.
    updateDialog = new UpdateDialog(this);
    updateDialog.setUpdateUrl(url);
    updateDialog.show();
  }


  /**
   * Called through UpdateDialog.IDismissListener; dropping the reference keeps onSaveInstanceState
   * and onDestroy from using a dismissed dialog.
   */
  @Override public void removeUpdateDialog() {
    updateDialog = null;
  }
}
