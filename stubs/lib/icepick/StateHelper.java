/*
 * Stand-in for the Icepick library (not served by any registry): the contract of the committed
 * $$Icicle helpers, and the helper that does nothing.
 */
package icepick;

public interface StateHelper<T> {

  T restoreInstanceState(Object target, T state);

  T saveInstanceState(Object target, T state);

  @SuppressWarnings("rawtypes")
  StateHelper NO_OP = new StateHelper() {
    @Override public Object restoreInstanceState(Object target, Object state) {
      return state;
    }

    @Override public Object saveInstanceState(Object target, Object state) {
      return state;
    }
  };
}
