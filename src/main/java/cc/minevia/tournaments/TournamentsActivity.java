/*
 * Shows a scrolling barrel of tournaments together with the details and prizes of one selected
 * tournament. The presenter calls publish with a loaded response. publish picks which tournament
 * to show, fills the detail views through publishCurrentTournament, and gives the barrel an
 * adapter whose item clicks call publishCurrentTournament again. currentTourneyId is the shared
 * selection: it is set on each display, kept across recreation by Icepick, and passed to the rules
 * screen.
 */
package cc.minevia.tournaments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cc.minevia.R;
import cc.minevia.base.BaseActivity;
import cc.minevia.network.ServerAPI;
import cc.minevia.view.BarrelAdapter;
import cc.minevia.view.BarrelItemView;
import cc.minevia.view.BarrelView;
import cc.minevia.view.HorizontalScroller;

import com.squareup.picasso.Picasso;

import icepick.Icepick;
import icepick.Icicle;

import java.util.Date;

import javax.inject.Inject;

import nucleus.presenter.PresenterCreator;

public class TournamentsActivity extends BaseActivity<TournamentsPresenter> {

    @InjectView(R.id.tournamentBarrel)
    BarrelView barrel;

    @InjectView(R.id.buttonScrollLeft)
    View buttonScrollLeft;

    @InjectView(R.id.buttonScrollRight)
    View buttonScrollRight;

    /**
     * Created in onCreate from the barrel and the two scroll buttons, so it can only exist after
     * view binding.
     */
    HorizontalScroller horizontalScroller;

    @InjectView(R.id.tournamentImage)
    ImageView tournamentImage;

    @InjectView(R.id.tournamentTitle)
    TextView tournamentTitle;

    @InjectView(R.id.tournamentDates)
    TextView tournamentDates;

    @InjectView(R.id.tournamentText)
    TextView tournamentText;

    @InjectView(R.id.whenText)
    TextView tournamentWhenText;

    @InjectView(R.id.tournamentPrizesTotal)
    TextView tournamentTotalPrizes;

    @InjectView(R.id.prise1)
    LinearLayout prize1;

    @InjectView(R.id.prise2)
    LinearLayout prize2;

    @InjectView(R.id.prise3)
    LinearLayout prize3;

    @Inject
    Picasso picasso;

    /**
     * -1 means no tournament has been shown yet, and publish then falls back to the first one.
     */
    @Icicle
    int currentTourneyId = -1;


    /**
     * The tournament comes from the tag set in the adapter's getView, so a recycled item view
     * reports the tournament it currently shows.
     */
    View.OnClickListener onTourneyClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            publishCurrentTournament((ServerAPI.Tournament) v.getTag());
        }
    };

    /**
     * Read from a boolean resource; it decides how barrel items mark started and upcoming
     * tournaments.
     */
    private boolean mPhoneSize;

    @Override
    protected PresenterCreator<TournamentsPresenter> getPresenterCreator() {

        return new PresenterCreator<TournamentsPresenter>() {
            @Override
            public TournamentsPresenter createPresenter() {
                return new TournamentsPresenter();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tournaments);
        ButterKnife.inject(this);
        horizontalScroller = new HorizontalScroller(barrel, buttonScrollLeft, buttonScrollRight);
        // Restores currentTourneyId; with a null bundle the field stays at -1.
        Icepick.restoreInstanceState(this, savedInstanceState);

        mPhoneSize = getResources().getBoolean(R.bool.phone_size);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @OnClick(R.id.buttonRules)
    public void onRulesClick(View view) {
        Intent intent = new Intent(this, SingleTournamentActivity.class);
        // The id is still -1 if no tournament has been published yet.
        intent.putExtra(SingleTournamentActivity.EXTRA_KEY_TOURNAMENT_ID, currentTourneyId);
        startActivity(intent);
    }

    void publishCurrentTournament(ServerAPI.Tournament tourney) {

        currentTourneyId = tourney.id;
        // Clears the old image first, so the previous tournament's picture does not show while the
        // new one loads asynchronously.
        tournamentImage.setImageResource(0);
        picasso.load("https://api.game-backend.example" + tourney.big_icon).into(tournamentImage);

        tournamentTitle.setText(Html.fromHtml(tourney.title));
        tournamentDates.setText(tourney.time_from.format() + " - " + tourney.time_till.format());

        tournamentText.setText(Html.fromHtml(tourney.short_description));

        // A start time that has already passed marks the tournament as running now; otherwise it
        // is marked as coming soon, each with its own background.
        if (tourney.time_from.date.before(new Date())) {
            tournamentWhenText.setText(getString(R.string.tournament_right_now));
            tournamentWhenText.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_background_red_pressed));
        } else {
            tournamentWhenText.setText(getString(R.string.tournament_right_soon));
            tournamentWhenText.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_selector));
        }

        // Converts 20 and 15 density-independent units to pixels, rounded to the nearest pixel: at
        // density 1.5, 20 becomes 30.5 and then 30, and 15 becomes 23. Padding is set after the
        // background because setting a background can change a view's padding.
        int horizontalPadding = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
        int verticalPadding = (int) (15 * getResources().getDisplayMetrics().density + 0.5f);
        tournamentWhenText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // All three slots start hidden, and only slots that get text through setPrizeText are
        // shown again, so places missing from prizes_data stay hidden.
        LinearLayout[] prizes = new LinearLayout[]{prize1, prize2, prize3};
        for (LinearLayout v : prizes) {
            v.setVisibility(View.INVISIBLE);
        }

        int totalRubs = 0, totalUsd = 0;
        for (ServerAPI.Tournament.Prize p : tourney.prizes_data) {
            // Only places 1 to 3 map to slots; place 0 and place 4 would give indices -1 and 3, so
            // they are skipped.
            if (p.place < 1 || p.place - 1 >= prizes.length) {
                continue;
            }
            // The second child of each slot is its value text; setPrizeText makes the slot visible
            // through that text's parent.
            TextView textView = (TextView) prizes[p.place - 1].getChildAt(1);
            // The first field that has a value wins, in the order description, rubles, dollars,
            // points, amount; only ruble and dollar prizes add to the totals.
            if (p.description != null) {
                setPrizeText(textView, p.description);
            } else if (p.real != null && p.real.RUB > 0) {
                totalRubs += p.real.RUB;
                // Money is divided by 100 with the fraction dropped, so a RUB value of 150050
                // shows as "1500 RUB".
                setPrizeText(textView, String.valueOf((int) (p.real.RUB / 100)) + " RUB");
            } else if (p.real != null && p.real.USD > 0) {
                totalUsd += p.real.USD;
                setPrizeText(textView, String.valueOf((int) (p.real.USD / 100)) + " USD");
            } else if (p.points > 0) {
                setPrizeText(textView, String.valueOf(p.points));
            } else if (p.amount > 0) {
                setPrizeText(textView, String.valueOf(p.amount / 100));
            } else {
                // If an earlier prize for the same place had shown this slot, it is hidden again
                // here.
                prizes[p.place - 1].setVisibility(View.INVISIBLE);
            }
        }

        // Totals are divided by 100 in the same way; when both are positive, the USD text is
        // written second and is the one that stays.
        if (totalRubs > 0) {
            tournamentTotalPrizes.setVisibility(View.VISIBLE);
            tournamentTotalPrizes.setText(getString(R.string.total_prizes) + " " + String.valueOf(totalRubs / 100) + " RUB");
        }

        if (totalUsd > 0) {
            tournamentTotalPrizes.setVisibility(View.VISIBLE);
            tournamentTotalPrizes.setText(getString(R.string.total_prizes) + " " + String.valueOf(totalUsd / 100) + " USD");
        }

        // Needed because the line may still be visible from the tournament shown before.
        if (totalRubs == 0 && totalUsd == 0) {
            tournamentTotalPrizes.setVisibility(View.INVISIBLE);
        }
    }

    private void setPrizeText(TextView tv, String text) {
        LinearLayout wrapper = (LinearLayout) tv.getParent();
        wrapper.setVisibility(View.VISIBLE);
        tv.setText(text);
    }

    /**
     * A null response or an empty tournament list leaves the screen as it is.
     */
    public void publish(ServerAPI.TournamentsResponse content) {
        if (content == null)
            return;
        final ServerAPI.Tournament[] tourneys = content.tourneys;
        if (tourneys.length == 0)
            return;

        boolean shown = false;
        // Keeps the earlier selection if its id is still in the new list, as after recreation;
        // otherwise the first entry is shown.
        if (currentTourneyId != -1) {
            for (ServerAPI.Tournament t : tourneys) {
                if (t.id == currentTourneyId) {
                    publishCurrentTournament(t);
                    shown = true;
                    break;
                }
            }
        }
        if (!shown) {
            publishCurrentTournament(tourneys[0]);
        }

        // The adapter holds on to this tourneys array, so the barrel shows this response until
        // publish runs again.
        barrel.publish(0, 0, new BarrelAdapter() {
            @Override
            public int getCount() {
                return tourneys.length;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The listener is attached only when a view is inflated, while the tag is reset on
                // every bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(TournamentsActivity.this).inflate(R.layout.item_tournament, parent, false);
                    convertView.setOnClickListener(onTourneyClick);
                }
                ServerAPI.Tournament t = tourneys[position];
                convertView.setTag(t);
                BarrelItemView v = (BarrelItemView) convertView;
                ImageView img = (ImageView) v.getChildAt(0);
                TextView text = (TextView) v.getChildAt(1);
                // On phones, a started tournament shows its image at full opacity with the label
                // hidden, and an upcoming one is dimmed with the label shown. Larger screens
                // instead set the label's text and background for each state.
                if (mPhoneSize) {
                    if (t.time_from.date.before(new Date())) {
                        img.setAlpha(1.0f);
                        text.setVisibility(View.INVISIBLE);

                    } else {
                        img.setAlpha(0.7f);
                        text.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (t.time_from.date.before(new Date())) {
                        img.setAlpha(1.0f);
                        text.setText(getString(R.string.tournament_right_now));
                        text.setBackgroundDrawable(TournamentsActivity.this.getResources().getDrawable(R.drawable.item_tournament_now));
                    } else {
                        img.setAlpha(0.7f);
                        text.setText(getString(R.string.tournament_right_soon));
                        text.setBackgroundDrawable(TournamentsActivity.this.getResources().getDrawable(R.drawable.item_tournament_soon));
                    }
                }
                // Cleared before the asynchronous load, so a recycled view does not briefly show
                // another tournament's image.
                img.setImageResource(0);

                picasso.load("https://api.game-backend.example" + t.big_icon).into(img);

                return convertView;
            }
        });
    }
}
