/*
 * A compound layout showing a compact user profile: an avatar and rank chosen by status level, the
 * name, points and balance, plus an optional top-up area. It inflates its layout in init, binds
 * its views on attach, and gets data through publish, which the presenter's broker calls. While
 * the top-up area is shown, a runnable pulses the top-up button every five seconds from attach
 * until detach. The profile and top-up buttons open the profile and cashier activities.
 */
package cc.minevia.profile_mini;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cc.minevia.R;
import cc.minevia.base.BaseActivity;
import cc.minevia.cashier.CashierActivity;
import cc.minevia.loader.SimpleLoaderTarget;
import cc.minevia.network.ServerAPI;
import cc.minevia.profile.ProfileActivity;

import java.util.HashMap;

import nucleus.presenter.PresenterCreator;
import nucleus.view.NucleusLayout;

import pro.topdigital.toplib.view.ViewFn;

public class ProfileMiniView extends NucleusLayout<ProfileMiniPresenter> implements SimpleLoaderTarget<ServerAPI.ProfileResponse> {
    @InjectView(R.id.avatar) ImageView avatar;
    @InjectView(R.id.userName) TextView userName;
    @InjectView(R.id.userRank) TextView userRank;
    @InjectView(R.id.admiralCount) TextView admiralCount;
    @InjectView(R.id.moneyCount) TextView moneyCount;
    @InjectView(R.id.topUpLayout) View topUpLayout;
    @InjectView(R.id.buttonTopUp) View buttonTopUp;

    /**
     * True when the view was not VISIBLE at attach time; while it is true, publish ignores every
     * profile.
     */
    private boolean gone = true;
    /**
     * Read from the styleable in init and true by default; it decides both the top-up area's
     * visibility and whether the pulse loop runs.
     */
    private boolean showTopUpLayout;

    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, Integer> statusMap = new HashMap<Integer, Integer>() {{
        put(1, R.drawable.ic_status_1);
        put(2, R.drawable.ic_status_2);
        put(3, R.drawable.ic_status_3);
        put(4, R.drawable.ic_status_4);
        put(5, R.drawable.ic_status_5);
    }};

    /**
     * Milliseconds between pulses: 5 * 1000 = 5000.
     */
    private static final long WAVING_PERIOD = 5 * 1000;

    // Periodically pulses the top-up button while the activity is resumed
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            // The cast needs the context to be a BaseActivity; while that activity is not resumed,
            // the pulse is skipped but the loop keeps going.
            if (((BaseActivity) getContext()).isActivityResumed()) {
                AnimatorSet scaleUp = new AnimatorSet();
                // Each half lasts 300 ms, so one pulse grows to 110% and returns in 600 ms.
                scaleUp.playTogether(ObjectAnimator.ofFloat(buttonTopUp, "scaleX", 1f, 1.1f).setDuration(300), ObjectAnimator.ofFloat(buttonTopUp, "scaleY", 1f, 1.1f).setDuration(300));

                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(ObjectAnimator.ofFloat(buttonTopUp, "scaleX", 1.1f, 1f).setDuration(300), ObjectAnimator.ofFloat(buttonTopUp, "scaleY", 1.1f, 1f).setDuration(300));

                AnimatorSet pulse = new AnimatorSet();
                pulse.playSequentially(scaleUp, scaleDown);
                pulse.setInterpolator(new AccelerateDecelerateInterpolator());
                pulse.start();
            }
            // It reschedules whether or not the pulse ran, so only removeCallbacks stops the loop.
            postDelayed(animator, WAVING_PERIOD);
        }
    };

    @Override
    protected PresenterCreator<ProfileMiniPresenter> getPresenterCreator() {
        // Each call to createPresenter builds a new presenter with no state.
        return new PresenterCreator<ProfileMiniPresenter>() {
            @Override
            public ProfileMiniPresenter createPresenter() {
                return new ProfileMiniPresenter();
            }
        };
    }

    public ProfileMiniView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ProfileMiniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ProfileMiniView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * All three constructors end here; attrs is null when the one-argument constructor is used.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProfileMiniView, defStyle, 0);
        // Index 0 is the first attribute of the ProfileMiniView styleable.
        showTopUpLayout = a.getBoolean(0, true);
        a.recycle();

        // The layout is inflated into this view, but its children are bound later, in
        // onAttachedToWindow.
        View.inflate(getContext(), R.layout.view_profile_mini, this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Edit mode (layout preview) skips binding, the visibility check and the pulse loop.
        if (!isInEditMode()) {
            ButterKnife.inject(this);
            // Visibility is read only here, so later visibility changes leave gone as it was.
            gone = getVisibility() != VISIBLE;
            topUpLayout.setVisibility(showTopUpLayout ? VISIBLE : GONE);
        }
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // The first pulse comes one full period after attach.
            if (showTopUpLayout) postDelayed(animator, WAVING_PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pulse loop ends with the window; the next attach starts it again.
        removeCallbacks(animator);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The draw filter sets the anti-alias flag on every paint used by the children.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.ANTI_ALIAS_FLAG));
        super.dispatchDraw(canvas);
    }

    @OnClick(R.id.buttonOpenProfile) void onButtonProfile() {
        getContext().startActivity(new Intent(getContext(), ProfileActivity.class));
    }

    @OnClick(R.id.buttonTopUp) void onButtonTopUp() {
        getContext().startActivity(new Intent(getContext(), CashierActivity.class));
    }

    @Override
    public void publish(ServerAPI.ProfileResponse profile) {
        // animateViewVisibility gets whether a profile exists, and the fields are filled only when
        // it returns true.
        if (!gone && ViewFn.animateViewVisibility(this, profile != null)) {
            String[] ranks = getResources().getStringArray(R.array.ranks);

            // Ids outside 1 to 5 are clamped to the nearest level, for the avatar and the rank.
            int status = Math.max(1, Math.min(statusMap.size(), profile.status_id));
            // The clamped status is always a key of statusMap, so get never returns null here.
            avatar.setImageResource(statusMap.get(status));
            // A null or empty nickname falls back to the id, so an id of 42 shows "id 42".
            String name = (profile.nickname != null && !profile.nickname.isEmpty()) ? profile.nickname : "id " + profile.id;
            userName.setText(name);
            // status_id 1 picks ranks[0].
            userRank.setText(Html.fromHtml("<u>" + ranks[status - 1] + "</u>"));
            admiralCount.setText(String.format(getResources().getString(R.string.points_format), profile.points));
            // The balance is divided by 100 as a float, so a balance of 12345 is formatted from
            // 123.45.
            moneyCount.setText(String.format(getResources().getString(R.string.money_format), profile.balance / 100f));
        }
    }
}
