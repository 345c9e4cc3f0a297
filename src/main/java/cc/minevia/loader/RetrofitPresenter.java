/*
 * Ties a RetrofitLoader to a Nucleus presenter. onCreate injects the subclass, adds a LoaderBroker
 * that publishes to the view, then asks the loader to load. Subclasses supply the loader through
 * getLoader, which must return it once injection is done.
 */
package cc.minevia.loader;

import android.os.Bundle;

import cc.minevia.base.App;

import nucleus.presenter.Presenter;
import nucleus.presenter.broker.LoaderBroker;

/**
 * Publishes what its loader loads to its view, null until the load is complete.
 */
public abstract class RetrofitPresenter<V extends SimpleLoaderTarget<T>, T> extends Presenter<V> {

    protected abstract RetrofitLoader<T> getLoader();

    @Override
    protected void onCreate(Bundle savedState) {
        App.inject(this);

        addViewBroker(new LoaderBroker<V>(getLoader()) {
            @Override
            protected void onPresent(V target) {
                // Before loading completes, the view gets null, which SimpleLoaderTarget
                // implementers treat as nothing loaded yet.
                target.publish(isLoadingComplete() ? getData(getLoader()) : null);
            }
        });

        // Called after the broker is added, so that a reply already kept reaches the broker.
        getLoader().requestLoad();
    }
}
