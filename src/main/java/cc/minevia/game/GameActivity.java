/*
 * Game screen. onCreate prepares a JavaScript-enabled web view, reads the Serializable game extra,
 * and asks the server for a play URL when signed in or a demo URL otherwise. Both replies go to
 * urlCallback, which loads the URL.
 */
package cc.minevia.game;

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
 * Plays the game of the "game" extra in a web view: for money when signed in, the demo otherwise.
 */
public class GameActivity extends BaseActivity {

    @Inject AuthenticationManager auth;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        webView = (WebView) findViewById(R.id.gameWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        // The starter must put a ServerAPI.Game under the key game, as GamesView does on a tap.
        ServerAPI.Game game = (ServerAPI.Game) getIntent().getSerializableExtra("game");
        // Both requests send the current token; only the endpoint differs.
        if (auth.isAuthenticated())
            api.getGamePlayUrl(auth.getServerApiToken(), game.id, urlCallback);
        else
            api.getGameDemoUrl(auth.getServerApiToken(), game.id, urlCallback);
    }

    Callback<ServerAPI.UrlResponse> urlCallback = new Callback<ServerAPI.UrlResponse>() {
        @Override
        public void success(ServerAPI.UrlResponse urlResponse, Response response) {
            if (webView != null)
                webView.loadUrl(urlResponse.url);
        }

        @Override
        public void failure(RetrofitError error) {
            // A failure is only logged, and the web view stays empty.
            ulog.println(GameActivity.class, "Error while loading the game's url\nURL: %s\nMessage: %s", error.getUrl(), error.getMessage());
        }
    };
}
