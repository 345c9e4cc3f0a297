/*
 * Forwards Retrofit replies to a callback held only weakly, so a pending request does not keep its
 * owner alive. A reply that arrives after the callback is collected is dropped.
 */
package cc.minevia.network;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Hands a reply on to a callback that it holds weakly, so a pending request does not keep its
 * owner alive; a reply that comes after the owner is gone is dropped.
 */
public class RetrofitWeakDelegate<T> implements Callback<T> {

    /**
     * The caller must also hold the callback strongly, as the presenters do with fields. A
     * callback passed in as a temporary can be collected, and its reply lost, while its owner
     * still lives.
     */
    private final WeakReference<Callback<T>> callback;

    public RetrofitWeakDelegate(Callback<T> callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void success(T data, Response response) {
        // Read once into a local, so the callback cannot be collected between the null check and
        // the call.
        Callback<T> c = callback.get();
        if (c != null)
            c.success(data, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Failures are dropped the same way as successes once the callback is gone.
        Callback<T> c = callback.get();
        if (c != null)
            c.failure(error);
    }
}
