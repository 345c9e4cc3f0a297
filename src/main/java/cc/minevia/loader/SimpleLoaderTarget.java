/*
 * The single callback through which RetrofitPresenter's broker pushes loaded data, or null while
 * nothing is loaded, to a view.
 */
package cc.minevia.loader;

/**
 * A view that shows what a loader has loaded; null while nothing is loaded.
 */
public interface SimpleLoaderTarget<T> {
    void publish(T data);
}
