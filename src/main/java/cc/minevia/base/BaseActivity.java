/*
 * Base screen on Nucleus: it fills api and bus from the App graph before NucleusActivity continues
 * its onCreate, and it tracks resumed state for callers of isActivityResumed.
 */
package cc.minevia.base;

import android.os.Bundle;

import cc.minevia.network.ServerAPI;

import com.squareup.otto.Bus;

import javax.inject.Inject;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusActivity;

/**
 * Base of every screen: injected before its presenter is made, and knows whether it is resumed.
 */
public class BaseActivity<P extends Presenter> extends NucleusActivity<P> {

    @Inject protected ServerAPI api;
    @Inject protected Bus bus;

    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only between onResume and onPause; a new activity reports false until it is first
        // resumed.
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    public boolean isActivityResumed() {
        return resumed;
    }
}
