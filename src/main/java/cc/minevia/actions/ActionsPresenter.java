/*
 * A presenter for ActionsActivity that hands RetrofitPresenter the injected ActionsLoader through
 * getLoader.
 */
package cc.minevia.actions;

import cc.minevia.loader.RetrofitLoader;
import cc.minevia.loader.RetrofitPresenter;
import cc.minevia.network.ServerAPI;

import javax.inject.Inject;

public class ActionsPresenter extends RetrofitPresenter<ActionsActivity, ServerAPI.ActionsResponse> {

    /**
     * Dagger sets this after construction, so getLoader returns null until injection has run.
     */
    @Inject ActionsLoader loader;

    @Override
    protected RetrofitLoader<ServerAPI.ActionsResponse> getLoader() {
        return loader;
    }
}
