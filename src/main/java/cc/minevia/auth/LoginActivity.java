/*
 * A sign-in screen. The button validates both fields, then sends the login, the password, the
 * ref_id resource and the device id to the server. On success the callback stores the returned
 * token and closes the screen; on failure it toasts the server's errors. The api field comes from
 * BaseActivity, which injects it in its onCreate.
 */
package cc.minevia.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cc.minevia.R;
import cc.minevia.base.BaseActivity;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.NetworkErrorHandler;
import cc.minevia.network.RetrofitWeakDelegate;
import cc.minevia.network.ServerAPI;
import cc.minevia.utils.DeviceId;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Signs in with a login and a password; the token of the reply is kept and the screen closes.
 */
public class LoginActivity extends BaseActivity {

    @Inject AuthenticationManager auth;
    @Inject NetworkErrorHandler errorHandler;

    EditText login;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        login = (EditText) findViewById(R.id.login);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.buttonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonLogin();
            }
        });
    }

    void onButtonLogin() {
        // The non-short-circuit | runs both checks, so an empty login and an empty password are
        // both marked before returning.
        if (!ErrorMessages.checkFilled(login, R.string.validation_enter_login) | !ErrorMessages.checkFilled(password, R.string.validation_enter_password))
            return;
        ServerAPI.LoginParams params = new ServerAPI.LoginParams(login.getText().toString(), password.getText().toString(), null);
        params.ref_id = getString(R.string.ref_id);
        params.device_id = DeviceId.getDeviceId(this);
        api.login(params, new RetrofitWeakDelegate<>(loginCallback));
    }

    Callback<ServerAPI.LoginResponse> loginCallback = new Callback<ServerAPI.LoginResponse>() {
        @Override
        public void success(ServerAPI.LoginResponse loginResponse, Response response) {
            // The token is stored before finish, so it is in place by the time this screen closes.
            auth.setToken(loginResponse.token);
            finish();
        }

        @Override
        public void failure(RetrofitError error) {
            // errorHandler.handle turns the Retrofit failure into descriptions, and their messages
            // are shown in one toast.
            ErrorMessages.show(LoginActivity.this, errorHandler.handle(error));
        }
    };
}
