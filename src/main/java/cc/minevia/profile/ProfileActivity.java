package cc.minevia.profile;

import cc.minevia.base.BaseActivity;
import cc.minevia.network.ServerAPI;

public class ProfileActivity extends BaseActivity<ProfilePresenter> implements AdmiralDatePickerDialog.DatePickerCallingActivity {

    public void publish(ServerAPI.ProfileResponse profile, boolean phoneConfirmationRequested) {
    }

    public void publishBonusStatus(ServerAPI.GetBonusActivationStatusResponse status) {
    }

    public void publishExchangeRate(Float points, Float rate) {
    }

    public void showPostSuccessful(ProfilePresenter.PostType postType) {
    }

    public void handleErrors(ServerAPI.ErrorDescription[] errors) {
    }

    public void setAcceptEnabled(boolean enabled) {
    }

    public void publishBonusActivationResponse(ServerAPI.PostBonusActivateResponse response) {
    }

    public void showExchangeComplete(ServerAPI.PostExchangeResponse response) {
    }

    @Override
    public void onDatePickerAccept(int date) {
    }
}
