/*
 * Custom layout that shows the signup bonuses from its presenter as clickable icons and moves a
 * separate highlight view over the chosen one. publishBonuses inflates one item per bonus, tags it
 * with its Bonus, and gives it the shared click listener. A click stores the bonus id in
 * selectedBonusId, and SelectionTracer places the highlight over the child whose tag has that id.
 * SelectionTracer exists only after setSelection. While the view is attached, the tracer also runs
 * on every pre-draw, so the highlight follows layout changes. selectedBonusId is kept across state
 * save and restore through Icepick.
 */
package cc.minevia.registration;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cc.minevia.R;
import cc.minevia.base.App;
import cc.minevia.network.ServerAPI;

import com.squareup.picasso.Picasso;

import icepick.Icepick;
import icepick.Icicle;

import javax.inject.Inject;

import nucleus.presenter.PresenterCreator;
import nucleus.view.NucleusLayout;

import pro.topdigital.toplib.view.ViewFn;

public class BonusSelectionView extends NucleusLayout<BonusSelectionPresenter> {

    @InjectView(R.id.bonuses) ViewGroup bonuses;

    @Inject Picasso picasso;

    /**
     * Saved and restored by the Icepick helper; null means nothing is selected, and the highlight
     * is then hidden.
     */
    @Icicle String selectedBonusId;

    public String getSelectedBonusId() {
        return selectedBonusId;
    }

    /**
     * Null until setSelection is called; the attach and publish paths check for null before they
     * use it.
     */
    SelectionTracer selectionTracer;

    View.OnClickListener onBonusClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag is the Bonus that publishBonuses stored on each inflated item.
            ServerAPI.GetBonusesResponse.Bonus bonus = (ServerAPI.GetBonusesResponse.Bonus) v.getTag();

            selectedBonusId = bonus.id;

            selectionTracer.update();

        }

    };

    public BonusSelectionView(Context context) {
        super(context);
    }

    public BonusSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BonusSelectionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This must be called before onAttachedToWindow, or the pre-draw tracking is never registered.
     */
    public void setSelection(RelativeLayout rootRelativeLayout, View bonusSelection) {
        selectionTracer = new SelectionTracer(rootRelativeLayout, bonusSelection);
    }

    @Override
    protected PresenterCreator<BonusSelectionPresenter> getPresenterCreator() {
        return new PresenterCreator<BonusSelectionPresenter>() {

            @Override
            public BonusSelectionPresenter createPresenter() {
                return new BonusSelectionPresenter();
            }

        };
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Icepick restores selectedBonusId and unwraps the superclass state before passing it on.
        super.onRestoreInstanceState(Icepick.restoreInstanceState(this, state));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return Icepick.saveInstanceState(this, super.onSaveInstanceState());
    }

    @Override
    protected void onAttachedToWindow() {

        // Injection is skipped in the layout editor's edit mode; otherwise both the Dagger fields
        // and the bonuses container are filled before super runs.
        if (!isInEditMode()) {
            App.inject(this);
            ButterKnife.inject(this);
        }

        super.onAttachedToWindow();

        if (!isInEditMode() && selectionTracer != null) {

            // Places the highlight once now, and then again on every pre-draw.
            selectionTracer.update();

            // Track selection view changes

            getViewTreeObserver().addOnPreDrawListener(selectionTracer);

            // Invalidating makes the view draw again, so the pre-draw listener fires.
            invalidate();

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(selectionTracer);
    }

    public void publishBonuses(ServerAPI.GetBonusesResponse data) {

        // Null data and a null bonus list are both treated as no data.
        boolean dataIsValid = (data != null && data.signup_bonuses != null);

        // The children are rebuilt only when ViewFn.animateViewVisibility returns true for this
        // view and dataIsValid.
        if (ViewFn.animateViewVisibility(this, dataIsValid)) {

            // Clears earlier items, so publishing again replaces the list instead of adding to it.
            bonuses.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (ServerAPI.GetBonusesResponse.Bonus bonus : data.signup_bonuses) {

                // Uses attachToRoot false so the container's layout params apply while the item is
                // added by hand below.
                View view = inflater.inflate(R.layout.item_bonus, bonuses, false);

                view.setTag(bonus);
                view.setOnClickListener(onBonusClick);

                ImageView image = ButterKnife.findById(view, R.id.imageView);

                // The bonus icon value is appended to a fixed base URL.
                picasso
                        .load("https://api.bonus-server.example" + bonus.icon)
                        .into(image);

                bonuses.addView(view);
            }

            // The children were replaced, so the highlight is placed again over the new matching
            // item.
            if (selectionTracer != null) {
                selectionTracer.update();
            }
        }

    }

    /**
     * Places bonusSelection, a child of rootRelativeLayout, over the bonus item that matches
     * selectedBonusId.
     */
    private class SelectionTracer implements ViewTreeObserver.OnPreDrawListener {

        RelativeLayout rootRelativeLayout;
        View bonusSelection, red;

        /**
         * The last geometry applied; these start at 0 and prevent layout requests when nothing has
         * changed.
         */
        int prevLeftMargin, prevTopMargin, prevSize;

        public SelectionTracer(RelativeLayout rootRelativeLayout, View bonusSelection) {

            this.rootRelativeLayout = rootRelativeLayout;
            this.bonusSelection = bonusSelection;

            // The cast requires this view's context to be an Activity.
            red = ((Activity) getContext()).findViewById(R.id.red);

        }

        @Override
        public boolean onPreDraw() {
            update();
            // Returning true lets the current draw go ahead.
            return true;
        }

        public void update() {
            // If no child matches the id, the highlight keeps its previous position.
            if (selectedBonusId != null) {
                for (int i = 0; i < bonuses.getChildCount(); ++i) {

                    View view = bonuses.getChildAt(i);

                    ServerAPI.GetBonusesResponse.Bonus bonus = (ServerAPI.GetBonusesResponse.Bonus) view.getTag();

                    if (selectedBonusId.equals(bonus.id)) {
                        setSelectionTo(view);
                        break;
                    }
                }
            } else {
                bonusSelection.setVisibility(View.GONE);
            }
        }

        private void setSelectionTo(View view) {

            if (bonusSelection.getVisibility() != View.VISIBLE) {
                ViewFn.fadeIn(bonusSelection);
            }

            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);

            int[] rootLocation = new int[2];
            rootRelativeLayout.getLocationInWindow(rootLocation);

            // Converts window coordinates to root coordinates, for example an item at (300,500)
            // with the root at (0,100) gives (300,400).
            int relativeLeft = viewLocation[0] - rootLocation[0];
            int relativeTop = viewLocation[1] - rootLocation[1];

            // A 100x100 item at (300,400) has its center at (350,450).
            int centerX = relativeLeft + view.getWidth() / 2;
            int centerY = relativeTop + view.getHeight() / 2;

            // The highlight is a square 1.3 times this view's height, so a height of 200 gives
            // 260.
            int size = (int) (1.3f * getHeight());

            // For that example, leftMargin is 350-130=220 and topMargin is 450-130=320, which
            // centers the square on the item.
            int leftMargin = centerX - size / 2;
            int topMargin = centerY - size / 2;

            // update runs on every pre-draw, so the layout is requested only when the geometry
            // changes; otherwise each frame would trigger another layout pass.
            if (prevLeftMargin != leftMargin || prevTopMargin != topMargin || prevSize != size) {

                prevLeftMargin = leftMargin;
                prevTopMargin = topMargin;
                prevSize = size;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bonusSelection.getLayoutParams();

                lp.width = size;
                lp.height = size;
                lp.leftMargin = leftMargin;
                lp.topMargin = topMargin;

                // With a root 1000 wide, rightMargin is 1000-(260+220)=520, and the bottom margin
                // is set the same way; either one goes negative if the square runs past the root.
                lp.rightMargin = rootRelativeLayout.getWidth() - (lp.width + leftMargin);
                lp.bottomMargin = rootRelativeLayout.getHeight() - (lp.height + topMargin);

                bonusSelection.requestLayout();

            }

        }
    }
}
