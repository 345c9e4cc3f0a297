/*
 * A presenter that injects its fields, gives the profile loader's data to each attached view
 * through a loader broker, and starts a load only when the user is authenticated.
 */
package cc.minevia.profile_mini;

import android.os.Bundle;

import cc.minevia.base.App;
import cc.minevia.network.AuthenticationManager;

import javax.inject.Inject;

import nucleus.presenter.Presenter;
import nucleus.presenter.broker.LoaderBroker;

public class ProfileMiniPresenter extends Presenter<ProfileMiniView> {
    @Inject AuthenticationManager auth;
    @Inject ProfileLoader profileLoader;

    @Override
    protected void onCreate(Bundle savedState) {
        // Injection must come before the broker is built, because profileLoader is null until
        // then.
        App.inject(this);

        addViewBroker(new LoaderBroker<ProfileMiniView>(profileLoader) {
            @Override
            protected void onPresent(ProfileMiniView target) {
                // Until loading completes, the view is handed null rather than partial data.
                target.publish(isLoadingComplete() ? getData(profileLoader) : null);
            }
        });

        if (auth.isAuthenticated())
            profileLoader.requestLoad();
    }
}
