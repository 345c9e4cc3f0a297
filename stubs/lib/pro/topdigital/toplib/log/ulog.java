/*
 * Stand-in for the toplib utility library (not served by any registry): logging through
 * android.util.Log under the tag "ulog", with the level checks the app calls.
 */
package pro.topdigital.toplib.log;

import android.util.Log;

public final class ulog {

  private static final String TAG = "ulog";

  private ulog() {
  }

  public static boolean verbose() {
    return Log.isLoggable(TAG, Log.VERBOSE);
  }

  public static boolean debug() {
    return Log.isLoggable(TAG, Log.DEBUG);
  }

  public static boolean error() {
    return Log.isLoggable(TAG, Log.ERROR);
  }

  /** The message is a format only when arguments follow it. */
  public static void println(Class<?> source, String format, Object... args) {
    Log.i(TAG, source.getSimpleName() + ": " + (args.length == 0 ? format : String.format(format, args)));
  }

  public static void printException(Throwable e) {
    Log.e(TAG, e.toString(), e);
  }
}
