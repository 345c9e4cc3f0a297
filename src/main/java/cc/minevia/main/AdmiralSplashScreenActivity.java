/*
 * Saves the splash logo's on-screen rect and hands off to AdmiralMainActivity, so that a later
 * screen can animate a view out of that spot. onCreate treats the top layer of the window
 * background as the logo, centres its intrinsic size in the visible frame, stores the rect as JSON
 * under LOGO_RECT and finishes. The static animate checks for that rect. On the content view's
 * first pre-draw it plays the animation from createAnimation, followed by the caller's
 * in-animation.
 */
package cc.minevia.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import cc.minevia.base.App;
import cc.minevia.base.BaseActivity;

import com.google.gson.Gson;

import javax.inject.Inject;

import pro.topdigital.toplib.log.ulog;
import pro.topdigital.toplib.view.AnimatableRelativeLayout;

public class AdmiralSplashScreenActivity extends BaseActivity{
    public static final String LOGO_RECT = "logo_rect";

    @Inject Gson gson;
    @Inject SharedPreferences pref;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Must run before gson and pref are used below, since both fields are filled by this
        // injection.
        App.inject(this);

        if(ulog.verbose())
            ulog.println(getClass(), getResources().getDisplayMetrics() + "");

        //get window background
        LayerDrawable layerDrawable = (LayerDrawable) getWindow().getDecorView().getBackground();

        // and get logo image from background
        BitmapDrawable logo = (BitmapDrawable) layerDrawable.getDrawable(layerDrawable.getNumberOfLayers() - 1);

        //calculate logo rect centered in the visible frame
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        Rect logoRect = new Rect();
        // Only the frame's width and height are used, so frame.left and frame.top are not added.
        // For example, a frame width of 1080 and a logo width of 400 give left 340 and right 740.
        logoRect.left = (frame.right - frame.left - logo.getIntrinsicWidth()) / 2;
        logoRect.right = logoRect.left + logo.getIntrinsicWidth();
        logoRect.top = (frame.bottom - frame.top - logo.getIntrinsicHeight()) / 2;
        logoRect.bottom = logoRect.top + logo.getIntrinsicHeight();
        if (ulog.verbose()) ulog.println(getClass(), "onCreate, logo: %s", logoRect.toString());

        // commit writes synchronously, so the rect is stored before startActivity is called.
        pref.edit().putString(LOGO_RECT, gson.toJson(logoRect)).commit();

        startActivity(new Intent(getApplicationContext(), AdmiralMainActivity.class)
                .putExtra("source", getClass().getSimpleName()));
        finish();
    }

    //длительность анимации
    private static final long LOGO_ANIMATION_DURATION = 800;

    //интерфейс для построения входящей анимации
    public interface AnimationBuilder {
        //колбек происходит перед построением анимации
        void onBeforeAnimation();

        //нужно построить входящую анимацию, чтоб она была в последовательности с анимацией уменьшения логотипа
        Animator buildInAnimation();
    }

    /**
     * The shadow fades from alpha 1 to 0 while sliding from resting on the container's bottom edge
     * to just below it. Each of the top, bottom, left and right values of topAnimatableQuads runs
     * from the saved rect to the view's current value.
     */
    private static AnimatorSet createAnimation(SharedPreferences pref, Gson gson, final View container, final View shadow,
                                               final AnimatableRelativeLayout topAnimatableQuads) {
        shadow.setVisibility(View.VISIBLE);

        //get saved logo rect
        Rect r = gson.fromJson(pref.getString(LOGO_RECT, ""), Rect.class);

        // Once the key is removed, isAnimationRequested returns false until onCreate saves a new
        // rect.
        pref.edit().remove(LOGO_RECT).commit();

        AnimatorSet animatorSet = new AnimatorSet();
        // When either view is null, the set gets no child animations, but the end listener below
        // is attached either way.
        if (container != null && topAnimatableQuads != null) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(shadow, "alpha", 1f, 0f),
                    ObjectAnimator.ofInt(shadow, "top", container.getHeight() - shadow.getHeight(), container.getHeight()),
                    ObjectAnimator.ofInt(topAnimatableQuads, "topAnimated", r.top, topAnimatableQuads.getTop()),
                    ObjectAnimator.ofInt(topAnimatableQuads, "bottom", r.bottom, topAnimatableQuads.getBottom()),
                    ObjectAnimator.ofInt(topAnimatableQuads, "left", r.left, topAnimatableQuads.getLeft()),
                    ObjectAnimator.ofInt(topAnimatableQuads, "right", r.right, topAnimatableQuads.getRight()));
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shadow.setVisibility(View.GONE);
            }
        });

        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // AnimatorSet applies this 800 ms duration and the interpolator to every child, so all six
        // property animations run in step.
        animatorSet.setDuration(LOGO_ANIMATION_DURATION);

        return animatorSet;
    }


    //проверяет, сохранена ли позиция логотипа; если да, то нужно анимировать
    private static boolean isAnimationRequested(Gson gson, SharedPreferences pref) {
        Rect r = gson.fromJson(pref.getString(LOGO_RECT, ""), Rect.class);
        // Gson returns null for the empty-string default when no rect is saved, so a missing key
        // means no animation.
        return r != null;
    }

    //начинает анимировать, билдер позволяет добавить входящую анимацию
    public static void animate(final SharedPreferences pref, final Gson gson, final View content,
                               final View shadow, final AnimatableRelativeLayout topLogo,
                               final AnimationBuilder animationBuilder) {
        if (isAnimationRequested(gson, pref)) {
            animationBuilder.onBeforeAnimation();

            // Waiting for pre-draw means the views are laid out, so getHeight and getTop give real
            // end values for the animators.
            final ViewTreeObserver.OnPreDrawListener predraw = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    AnimatorSet logoSet = createAnimation(pref, gson, content, shadow, topLogo);

                    topLogo.setAllowOnlyAnimationDraws(logoSet);
                    AnimatorSet set = new AnimatorSet();
                    set.playSequentially(logoSet, animationBuilder.buildInAnimation());
                    set.start();

                    // The listener removes itself so the animation starts only on the first
                    // pre-draw. Otherwise every frame would build and start a new set.
                    content.getViewTreeObserver().removeOnPreDrawListener(this);

                    return true;
                }
            };

            content.getViewTreeObserver().addOnPreDrawListener(predraw);
        }
    }
}
