/*
 * Forwards Picasso's load result to a callback held only weakly, dropping it once the callback has
 * been collected. The caller has to keep its own strong reference.
 */
package cc.minevia.network.images;

import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

/**
 * Hands Picasso's result on to a callback that it holds weakly.
 */
public class PicassoWeakDelegate implements Callback {

    private final WeakReference<Callback> callback;

    public PicassoWeakDelegate(Callback callback) {
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void onSuccess() {
        // Read once into a local, so the callback cannot be cleared between the check and the
        // call.
        Callback c = callback.get();
        if (c != null)
            c.onSuccess();
    }

    @Override
    public void onError() {
        Callback c = callback.get();
        if (c != null)
            c.onError();
    }
}
