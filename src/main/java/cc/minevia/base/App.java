/*
 * Application entry that keeps the single Dagger object graph in a static field, so App.inject
 * works only after onCreate has built it. Android runs that before any activity, so screens that
 * inject in their own onCreate are covered.
 */
package cc.minevia.base;

import android.app.Application;
import android.util.Printer;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

import nucleus.presenter.Presenter;

import pro.topdigital.toplib.log.ulog;

/**
 * Builds the one object graph at start; activities, presenters and views take their fields from
 * it through {@link #inject(Object)}.
 */
public class App extends Application {

    private static ObjectGraph graph;

    @Inject Bus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        graph = ObjectGraph.create(new AppModule(this));
        graph.inject(this);
        // Registering after injection lets the bus deliver each posted DebugReport to
        // onDebugReport.
        bus.register(this);
    }

    public static void inject(Object object) {
        graph.inject(object);
    }

    /**
     * The debug report: the tree of live presenters, with the views they hold.
     */
    @Subscribe
    public void onDebugReport(AppEvents.DebugReport event) {
        Presenter.getRootPresenter().print(new Printer() {
            @Override
            public void println(String line) {
                ulog.println(App.class, "%s", line);
            }
        });
    }
}
