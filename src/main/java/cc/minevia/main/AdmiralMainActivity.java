/*
 * Main screen for the Admiral mode. It shows the gift button only to authenticated users and opens
 * GiftsActivity or TournamentsActivity from the buttons. The menu button shows AdmiralMenuDialog,
 * and published tournaments are ignored.
 */
package cc.minevia.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import cc.minevia.R;
import cc.minevia.gifts.GiftsActivity;
import cc.minevia.network.ServerAPI;
import cc.minevia.tournaments.TournamentsActivity;

/**
 * Расширение {@link MainActivity} в режиме <i>Admiral</i>.
 */
public class AdmiralMainActivity extends MainActivity{
    @InjectView(R.id.buttonGetGift)View buttonGetGift;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which must already have set buttonGetGift and auth. GONE also
        // removes the button's space from the layout.
        buttonGetGift.setVisibility(auth.isAuthenticated() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.buttonGetGift) void onButtonGetGift(){
        startActivity(new Intent(this, GiftsActivity.class));
    }

    @Override
    @OnClick(R.id.buttonTournament) void onButtonTournament(){
        startActivity(new Intent(this, TournamentsActivity.class));
    }

    @Override
    @OnClick(R.id.buttonMenu) void onButtonMenu(){new AdmiralMenuDialog().show(getFragmentManager(), null);}

    @Override
    public void publishTournament(ServerAPI.Tournament tournament) {
        // do nothing
    }
}
