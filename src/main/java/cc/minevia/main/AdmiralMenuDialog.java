/*
 * Menu dialog whose tournament button closes the dialog and opens TournamentsActivity, using the
 * hosting activity as context.
 */
package cc.minevia.main;

import android.content.Intent;

import butterknife.OnClick;

import cc.minevia.R;

import cc.minevia.tournaments.TournamentsActivity;

public class AdmiralMenuDialog extends MenuDialog{

    @Override
    @OnClick(R.id.buttonTournament) void onButtonTournament(){
            dismiss();
            startActivity(new Intent(getActivity(), TournamentsActivity.class));
    }
}
