/*
 * Lists the user's gifts. GiftsPresenter pushes the loader's reply into publish, which rebuilds
 * the whole list: one item per gift, with one checkbox per step. Each item's take button carries
 * its Gift as the view tag. onGetGiftClick reads that tag back and asks the presenter for the
 * gift's id. The presenter answers through showGiftReceived or showErrors.
 */
package cc.minevia.gifts;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cc.minevia.R;
import cc.minevia.auth.ErrorMessages;
import cc.minevia.base.BaseActivity;
import cc.minevia.loader.SimpleLoaderTarget;
import cc.minevia.network.ServerAPI;

import nucleus.presenter.PresenterCreator;

/**
 * The user's gifts with their steps; a gift that is not given automatically can be taken once
 * all its steps are done.
 */
public class GiftsActivity extends BaseActivity<GiftsPresenter> implements SimpleLoaderTarget<ServerAPI.GetGiftsResponse> {

    /**
     * Emptied and refilled on every publish, so it holds only the latest reply's items.
     */
    ViewGroup gifts;
    View noGiftsLabel;

    @Override
    protected PresenterCreator<GiftsPresenter> getPresenterCreator() {
        return new PresenterCreator<GiftsPresenter>() {
            @Override
            public GiftsPresenter createPresenter() {
                return new GiftsPresenter();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts);
        gifts = (ViewGroup) findViewById(R.id.container);
        noGiftsLabel = findViewById(R.id.noGiftsLabel);
    }

    View.OnClickListener onGetGiftClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is always a Gift, because publish sets it on every take button before it
            // attaches this listener.
            getPresenter().getGift(((ServerAPI.GetGiftsResponse.Gift) v.getTag()).id);
        }
    };

    @Override
    public void publish(ServerAPI.GetGiftsResponse data) {
        // RetrofitPresenter publishes null until loading is complete; returning here keeps
        // whatever list is already shown.
        if (data == null)
            return;
        // Clearing first matters because a successful take reloads the loader and publishes again;
        // without it the gifts would be listed twice.
        gifts.removeAllViews();
        // A reply with no gift array is treated as an empty one, so the "no gifts" label appears
        // instead of a crash in the loop.
        ServerAPI.GetGiftsResponse.Gift[] list = data.gifts == null ? new ServerAPI.GetGiftsResponse.Gift[0] : data.gifts;
        noGiftsLabel.setVisibility(list.length == 0 ? View.VISIBLE : View.GONE);

        LayoutInflater inflater = getLayoutInflater();
        for (ServerAPI.GetGiftsResponse.Gift gift : list) {
            // Inflated against the container for its layout params but not attached; addView at
            // the end of the loop attaches it.
            View item = inflater.inflate(R.layout.item_gift, gifts, false);
            ((TextView) ButterKnife.findById(item, R.id.title)).setText(Html.fromHtml(gift.title));
            ((TextView) ButterKnife.findById(item, R.id.description)).setText(Html.fromHtml(gift.short_description));

            // Starts true and is ANDed with each step's success, so a gift with no steps counts as
            // done; steps true, false give false.
            boolean done = true;
            ViewGroup steps = ButterKnife.findById(item, R.id.stepsLayout);
            if (gift.steps != null)
                for (ServerAPI.GetGiftsResponse.Gift.Step step : gift.steps) {
                    CheckBox stepView = (CheckBox) inflater.inflate(R.layout.item_gift_step, steps, false);
                    stepView.setText(step.description);
                    stepView.setChecked(step.success);
                    steps.addView(stepView);
                    done &= step.success;
                }

            View getGift = ButterKnife.findById(item, R.id.buttonGetGift);
            getGift.setTag(gift);
            getGift.setOnClickListener(onGetGiftClick);
            // The take button shows only when both hold: the gift is not automatic and every step
            // is done. An automatic gift never gets the button.
            getGift.setVisibility(!gift.automatic && done ? View.VISIBLE : View.GONE);
            gifts.addView(item);
        }
    }

    void showGiftReceived() {
        Toast.makeText(this, R.string.l_gift_getted, Toast.LENGTH_LONG).show();
    }

    void showErrors(ServerAPI.ErrorDescription[] errors) {
        ErrorMessages.show(this, errors);
    }
}
