/*
 * Stand-in for the Icepick library (not served by any registry): finds the committed
 * <class>$$Icicle helper of an object's class, or of its nearest superclass that has one, and
 * hands it the state.
 */
package icepick;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

public final class Icepick {

  private Icepick() {
  }

  @SuppressWarnings("unchecked")
  private static <T> StateHelper<T> helper(Object target) {
    for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
      String name = c.getName();
      if (name.startsWith("android.") || name.startsWith("java.")) break;
      try {
        // Looks the helper up by reflection on every call, whereas Icepick caches the helper found
        // for each class.
        return (StateHelper<T>) Class.forName(name + "$$Icicle", true, c.getClassLoader()).newInstance();
      } catch (ClassNotFoundException ignored) {
        // no helper for this class: try its superclass
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException("Unable to create the state helper of " + name, e);
      }
    }
    return (StateHelper<T>) StateHelper.NO_OP;
  }

  public static void saveInstanceState(Object target, Bundle state) {
    Icepick.<Bundle>helper(target).saveInstanceState(target, state);
  }

  public static void restoreInstanceState(Object target, Bundle state) {
    Icepick.<Bundle>helper(target).restoreInstanceState(target, state);
  }

  public static Parcelable saveInstanceState(View target, Parcelable state) {
    return Icepick.<Parcelable>helper(target).saveInstanceState(target, state);
  }

  public static Parcelable restoreInstanceState(View target, Parcelable state) {
    return Icepick.<Parcelable>helper(target).restoreInstanceState(target, state);
  }
}
