/*
 * Base for loaders that fetch one typed server reply through Retrofit and share it among Nucleus
 * receivers. requestLoad and reload go through load, which sets the loading flag and calls the
 * subclass's forceLoad. The reply comes back in success, which clears the flag, keeps the reply in
 * data and pushes it to every receiver in priority order. receivers and priorities are parallel
 * lists kept in the same order. invalidate only clears data, so the next requestLoad sends a new
 * request.
 */
package cc.minevia.loader;

import cc.minevia.network.AuthenticationManager;
import cc.minevia.network.ServerAPI;

import dagger.MembersInjector;

import java.util.ArrayList;

import javax.inject.Inject;

import nucleus.model.Loader;

import pro.topdigital.toplib.log.ulog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A loader of one server reply. It keeps the last reply; a receiver that registers while it is
 * kept gets it at once, and {@link #requestLoad()} hands it on instead of asking the server again.
 * Receivers are told in the order of their priority, highest first.
 */
public abstract class RetrofitLoader<T> extends Loader<T> implements Callback<T> {

    @Inject protected ServerAPI api;
    @Inject protected AuthenticationManager auth;

    /**
     * Used only to name the reply type in the failure log.
     */
    private final Class<T> type;
    /**
     * Index i here and in priorities belongs to the same receiver; both lists stay sorted from
     * highest priority to lowest.
     */
    private final ArrayList<Receiver<T>> receivers = new ArrayList<>();
    private final ArrayList<Integer> priorities = new ArrayList<>();
    private T data;
    /**
     * True from load until success or failure. While true, requestLoad and reload send no second
     * request.
     */
    private boolean loading;

    @SuppressWarnings("unchecked")
    protected RetrofitLoader(Class<T> type, MembersInjector<? extends RetrofitLoader<T>> injector) {
        this.type = type;
        ((MembersInjector<RetrofitLoader<T>>) injector).injectMembers(this);
    }

    /**
     * Asks the server; the reply arrives in {@link #success} or {@link #failure}.
     */
    protected abstract void forceLoad();

    public T getData() {
        return data;
    }

    /**
     * Hands the kept reply on to the receivers, or loads it when there is none.
     */
    public void requestLoad() {
        // With a reply kept, every registered receiver is told again, not only the one that asked.
        if (data != null)
            notifyReceivers(data);
        else if (!loading)
            load();
    }

    /**
     * Forgets the kept reply, so the next request loads again.
     */
    public void invalidate() {
        data = null;
    }

    /**
     * Loads again; the kept reply stays until the new one arrives.
     */
    public void reload() {
        if (!loading)
            load();
    }

    private void load() {
        loading = true;
        forceLoad();
    }

    @Override
    public void register(Receiver<T> receiver) {
        register(receiver, 0);
    }

    public void register(Receiver<T> receiver, int priority) {
        int index = 0;
        // Skips every entry whose priority is at least the new one, so equal priorities keep their
        // registration order. With priorities [5, 0, 0], a new 0 goes to index 3 and a new 3 goes
        // to index 1.
        while (index < priorities.size() && priorities.get(index) >= priority)
            index++;
        receivers.add(index, receiver);
        priorities.add(index, priority);
        // A receiver that registers after the reply arrived gets it at once, without waiting for a
        // load.
        if (data != null)
            receiver.onLoadComplete(this, data);
    }

    @Override
    public void unregister(Receiver<T> receiver) {
        // Only the first match is removed; a receiver that was never registered is ignored.
        int index = receivers.indexOf(receiver);
        if (index >= 0) {
            receivers.remove(index);
            priorities.remove(index);
        }
    }

    @Override
    protected void notifyReceivers(T data) {
        // Iterates over a copy, so a receiver may register or unregister from inside
        // onLoadComplete without upsetting the loop.
        for (Receiver<T> receiver : new ArrayList<>(receivers))
            receiver.onLoadComplete(this, data);
    }

    /**
     * Keeps a reply that came from another request (e.g. a post that returns the same data) and
     * tells the receivers.
     */
    public void updateFromResponse(T data, Response response) {
        this.data = data;
        notifyReceivers(data);
    }

    @Override
    public void success(T data, Response response) {
        // Cleared before the receivers are told, so a receiver that calls reload from its callback
        // starts a new request.
        loading = false;
        updateFromResponse(data, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // A failure keeps the previous data and tells no receiver. If there was no data, the next
        // requestLoad tries again.
        loading = false;
        ulog.println(getClass(), "Error while loading %s\nURL: %s\nMessage: %s", type.getSimpleName(), error.getUrl(), error.getMessage());
    }
}
