/*
 * Drives the profile screen: it loads the profile, the bonus activation status and the points
 * exchange rate, pushes them to the attached ProfileActivity, and sends the user's edits and
 * requests to the server. Profile edits, password changes and the confirmation requests all use
 * this presenter as one shared Callback. postType records which of them is in flight, so the reply
 * can be reported and the accept button stays disabled meanwhile. Bonus activation and point
 * exchanges use their own callbacks and reload the affected loaders afterwards. The viewIsValid
 * and published flags decide when the profile is published again.
 */
package cc.minevia.profile;

import android.content.SharedPreferences;
import android.os.Bundle;

import cc.minevia.base.App;
import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.NetworkErrorHandler;
import cc.minevia.network.RetrofitWeakDelegate;
import cc.minevia.network.ServerAPI;
import cc.minevia.profile_mini.ProfileLoader;

import icepick.Icepick;
import icepick.Icicle;

import javax.inject.Inject;

import nucleus.model.Loader;
import nucleus.presenter.Presenter;
import nucleus.presenter.broker.LoaderBroker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProfilePresenter extends Presenter<ProfileActivity> implements Loader.Receiver<ServerAPI.ProfileResponse>, Callback
{
    /**
     * Kind of post awaiting a reply; on success it is passed to showPostSuccessful.
     */
    public static enum PostType
    {
        PROFILE,
        PASSWORD,
        PHONE_CONFIRMATION_REQUEST,
        PHONE_CONFIRMATION_CODE,
        EMAIL_CONFIRMATION_REQUEST
    }

    @Inject ProfileLoader loader;
    @Inject BonusStatusLoader bonusStatusLoader;
    @Inject ExchangeRateLoader exchangeRateLoader;
    @Inject ServerAPI api;
    @Inject AuthenticationManager auth;
    @Inject NetworkErrorHandler errorHandler;
    @Inject SharedPreferences pref;
    /**
     * Null when no post is pending; while it is set, the accept button is disabled.
     */
    private PostType postType;

    /**
     * false forces the next publishDataToView to republish. It is restored from saved state, while
     * published is not, so a recreated presenter always publishes once. A dropped view clears it,
     * so a kept presenter fills the next view too.
     */
    @Icicle boolean viewIsValid;
    /**
     * Set on the first publish and never cleared. It is not saved.
     */
    boolean published;

    /**
     * Preference key recording that a phone confirmation was requested; its value goes to the view
     * with every publish.
     */
    private static final String PHONE_CONFIRMATION_REQUESTED_KEY = "phone_confirmation_requested";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Fields are injected first, because the brokers and load requests below use them.
        App.inject(this);

        addViewBroker(new LoaderBroker<ProfileActivity>(bonusStatusLoader)
        {
            @Override
            public void onPresent(ProfileActivity target)
            {
                ServerAPI.GetBonusActivationStatusResponse status = bonusStatusLoader.getData();
                target.publishBonusStatus(status);
            }
        });

        // Shows the exchange rate only after both the profile and the rate have loaded; until then
        // it passes nulls.
        addViewBroker(new LoaderBroker<ProfileActivity>(loader, exchangeRateLoader)
        {
            @Override
            protected void onPresent(ProfileActivity target)
            {
                if (!isLoadingComplete())
                    target.publishExchangeRate(null, null);
                else
                {
                    target.publishExchangeRate(
                        getData(loader).points,
                        getData(exchangeRateLoader).rate);
                }
            }
        });

        // Listens for the profile only when none is cached; with cached data, onTakeView publishes
        // it.
        if (loader.getData() == null)
            loader.register(this);
        loader.requestLoad();

        // Unlike the profile loader, both of these loaders are invalidated before the load
        // request.
        bonusStatusLoader.invalidate();
        bonusStatusLoader.requestLoad();

        exchangeRateLoader.invalidate();
        exchangeRateLoader.requestLoad();

        // Restores viewIsValid; with no saved state it stays false.
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected Bundle onSave()
    {
        Bundle bundle = new Bundle();
        Icepick.saveInstanceState(this, bundle);
        return bundle;
    }

    @Override
    public void onTakeView(ProfileActivity view)
    {
        // Fills the new view and sets its accept button; a post that is still pending keeps the
        // button disabled.
        publishDataToView();
        updateAcceptButton();
    }

    @Override
    protected void onDropView(ProfileActivity view)
    {
        viewIsValid = false;
    }

    public void onPostProfile(ServerAPI.PostProfile profile)
    {
        // postType is set before updateAcceptButton so the button is disabled while this request
        // runs. The other post methods follow the same order.
        postType = PostType.PROFILE;
        updateAcceptButton();
        api.postProfile(auth.getServerApiToken(), profile, this);
    }

    public void onPostPassword(ServerAPI.ChangePassword password)
    {
        postType = PostType.PASSWORD;
        updateAcceptButton();
        api.postPassword(auth.getServerApiToken(), password, this);
    }

    public void onPostRequestEmailConfirmation()
    {
        postType = PostType.EMAIL_CONFIRMATION_REQUEST;
        updateAcceptButton();
        api.postRequestEmailConfirmation(auth.getServerApiToken(), this);
    }

    public void onPostRequestPhoneConfirmation(String phone)
    {
        postType = PostType.PHONE_CONFIRMATION_REQUEST;
        updateAcceptButton();
        api.postRequestPhoneConfirmation(auth.getServerApiToken(), new ServerAPI.PostRequestPhoneConfirmation(phone), this);
    }

    public void onPostPhoneConfirmationCode(String code)
    {
        postType = PostType.PHONE_CONFIRMATION_CODE;
        updateAcceptButton();
        api.postPhoneConfirmationCode(auth.getServerApiToken(),  new ServerAPI.PostPhoneConfirmationCode(code), this);
    }

    @Override
    public void onLoadComplete(Loader loader, ServerAPI.ProfileResponse data)
    {
        publishDataToView();
        updateAcceptButton();
        // Listening is one-shot: success registers again whenever it asks for a fresh profile.
        loader.unregister(this);
    }

    @Override
    public void success(Object data, Response response)
    {
        // Cleared so the publish below shows the updated data, even if this view already had it.
        viewIsValid = false;
        // The shared callback receives every post's reply, so the reply type varies; only a
        // ProfileResponse updates the loader directly.
        ServerAPI.ProfileResponse profileResponse = data instanceof ServerAPI.ProfileResponse ? (ServerAPI.ProfileResponse) data : null;
        if (profileResponse != null)
            loader.updateFromResponse(profileResponse, response);
        else
        {
            // The reply isn't a profile, but the post may have changed it: it is loaded again and
            // published when it arrives.
            loader.invalidate();
            loader.register(this);
            loader.requestLoad();
        }
        // Stored in preferences so that later publishes tell the view a confirmation was
        // requested.
        if (postType == PostType.PHONE_CONFIRMATION_REQUEST)
            pref.edit().putBoolean(PHONE_CONFIRMATION_REQUESTED_KEY, true).apply();
        publishDataToView();
        ProfileActivity view = getView();
        if (view != null)
            view.showPostSuccessful(postType);
        postType = null;
        updateAcceptButton();
    }

    @Override
    public void failure(RetrofitError error)
    {
        // Cleared first so the button update below enables the button again when a view exists.
        postType = null;
        ServerAPI.ErrorDescription[] errors = errorHandler.handle(error);
        ProfileActivity view = getView();
        if (view != null)
        {
            view.handleErrors(errors);
            updateAcceptButton();
        }
    }

    void publishDataToView()
    {
        // Skips only when data was already shown and nothing has changed since. With no view
        // attached or no profile loaded, the flags stay unchanged so a later call retries.
        if (published && viewIsValid)
            return;

        ProfileActivity view = getView();
        if (view != null && loader.getData() != null)
        {
            view.publish(loader.getData(), pref.getBoolean(PHONE_CONFIRMATION_REQUESTED_KEY, false));
            viewIsValid = true;
            published = true;
        }
    }

    /**
     * Example: with postType null and a loaded profile, the button is enabled; a pending post or a
     * missing profile disables it.
     */
    private void updateAcceptButton()
    {
        ProfileActivity view = getView();
        if (view != null)
            view.setAcceptEnabled(postType == null && loader.getData() != null);
    }

    public void activateBonus()
    {
        api.postBonusActivate(auth.getServerApiToken(), new RetrofitWeakDelegate<>(postBonusActivateListener));
    }

    /**
     * Reloads the bonus status after either outcome so the status shown matches the server; only
     * success reports the response to the view.
     */
    Callback<ServerAPI.PostBonusActivateResponse> postBonusActivateListener = new Callback<ServerAPI.PostBonusActivateResponse>()
    {
        @Override
        public void success(ServerAPI.PostBonusActivateResponse r, Response response)
        {
            bonusStatusLoader.reload();
            ProfileActivity view = getView();
            if (view != null)
                view.publishBonusActivationResponse(r);
        }

        @Override
        public void failure(RetrofitError error)
        {
            bonusStatusLoader.reload();
        }
    };

    public void onExchangePoints(int points)
    {
        ServerAPI.PostExchangeParams params = new ServerAPI.PostExchangeParams();
        params.points = points;
        api.postExchangePoints(auth.getServerApiToken(), params, new RetrofitWeakDelegate<>(exchangeResponseCallback));
    }

    /**
     * A successful exchange reloads both the rate and the profile, whose points change; a failure
     * reloads only the rate.
     */
    Callback<ServerAPI.PostExchangeResponse> exchangeResponseCallback = new Callback<ServerAPI.PostExchangeResponse>()
    {
        @Override
        public void success(ServerAPI.PostExchangeResponse postExchangeResponse, Response response)
        {
            exchangeRateLoader.reload();
            loader.reload();

            ProfileActivity view = getView();
            if (view != null)
                view.showExchangeComplete(postExchangeResponse);
        }

        @Override
        public void failure(RetrofitError error)
        {
            exchangeRateLoader.reload();
        }
    };
}
