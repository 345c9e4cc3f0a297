/*
 * Cashier screen. onCreate sets up a JavaScript-enabled web view and asks the server for the
 * cashier URL with the current token, and the callback loads that URL. A failure is only logged,
 * which leaves the page blank.
 */
package cc.minevia.cashier;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.minevia.R;
import cc.minevia.base.BaseActivity;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.ServerAPI;

import javax.inject.Inject;

import pro.topdigital.toplib.log.ulog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The cashier: the server's cashier page in a web view.
 */
public class CashierActivity extends BaseActivity {

    @Inject AuthenticationManager auth;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps links opening inside this view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        api.getCashierUrl(auth.getServerApiToken(), cashierCallback);
    }

    Callback<ServerAPI.CashierResponse> cashierCallback = new Callback<ServerAPI.CashierResponse>() {
        @Override
        public void success(ServerAPI.CashierResponse cashierResponse, Response response) {
            webView.loadUrl(cashierResponse.url);
        }

        @Override
        public void failure(RetrofitError error) {
            // Logs the failed URL and message through ulog; nothing is shown to the user.
            ulog.println(CashierActivity.class, "Error while loading the cashier\nURL: %s\nMessage: %s", error.getUrl(), error.getMessage());
        }
    };
}
