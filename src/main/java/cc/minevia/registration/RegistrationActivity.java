/*
 * Registration screen: onCreate finds the form fields and the bonus view and sends clicks on the
 * register button to onButtonRegister. That method checks both fields, fills SignupParams from the
 * form, the ref_id string, the device id and the chosen bonus, and sends them with the inherited
 * api. The reply reaches signupCallback through a RetrofitWeakDelegate. On success the token goes
 * to auth and the screen closes; on failure the message that errorHandler makes of the error is
 * shown.
 */
package cc.minevia.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cc.minevia.R;
import cc.minevia.auth.ErrorMessages;
import cc.minevia.base.BaseActivity;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.NetworkErrorHandler;
import cc.minevia.network.RetrofitWeakDelegate;
import cc.minevia.network.ServerAPI;
import cc.minevia.utils.DeviceId;

import javax.inject.Inject;

import nucleus.presenter.Presenter;
import nucleus.presenter.PresenterCreator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Signs up with an email, a password, whether to receive emails and a signup bonus; the token of
 * the reply is kept and the screen closes.
 */
public class RegistrationActivity extends BaseActivity<Presenter> {

    @Inject AuthenticationManager auth;
    @Inject NetworkErrorHandler errorHandler;

    EditText email;
    EditText password;
    CheckBox receiveEmails;
    BonusSelectionView bonusSelectionView;

    /**
     * A plain presenter: the bonus selection's presenter is made as its child.
     */
    @Override
    protected PresenterCreator<Presenter> getPresenterCreator() {
        return new PresenterCreator<Presenter>() {
            @Override
            public Presenter createPresenter() {
                return new Presenter();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        receiveEmails = (CheckBox) findViewById(R.id.receiveEmails);
        bonusSelectionView = (BonusSelectionView) findViewById(R.id.bonusesLayout);
        // The bonus view is given the main form and the bonusSelection view; the tests find
        // bonusSelection visible once a bonus has been clicked.
        bonusSelectionView.setSelection((RelativeLayout) findViewById(R.id.mainForm), findViewById(R.id.bonusSelection));
        findViewById(R.id.buttonRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonRegister();
            }
        });
    }

    void onButtonRegister() {
        // The non-short-circuit | runs both checks, so with both fields empty both get marked at
        // once rather than only the email; any empty field stops the request here.
        if (!ErrorMessages.checkFilled(email, R.string.empty_email) | !ErrorMessages.checkFilled(password, R.string.validation_enter_password))
            return;
        ServerAPI.SignupParams params = new ServerAPI.SignupParams(email.getText().toString(), password.getText().toString());
        params.receive_emails = receiveEmails.isChecked();
        params.bonus = bonusSelectionView.getSelectedBonusId();
        // ref_id comes from a string resource, so it is fixed per build, and the device id is the
        // same on every call because DeviceId keeps it.
        params.ref_id = getString(R.string.ref_id);
        params.device_id = DeviceId.getDeviceId(this);
        api.signup(params, new RetrofitWeakDelegate<>(signupCallback));
    }

    /**
     * Held in a field, so the activity itself keeps the callback that the delegate forwards the
     * reply to for as long as the activity lives.
     */
    Callback<ServerAPI.SignupResponse> signupCallback = new Callback<ServerAPI.SignupResponse>() {
        @Override
        public void success(ServerAPI.SignupResponse signupResponse, Response response) {
            auth.setToken(signupResponse.token);
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            ErrorMessages.show(RegistrationActivity.this, errorHandler.handle(error));
        }
    };
}
