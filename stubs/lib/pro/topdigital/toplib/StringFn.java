/*
 * Stand-in for the toplib utility library (not served by any registry): the string helper the
 * app calls.
 */
package pro.topdigital.toplib;

public final class StringFn {

  private StringFn() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.length() == 0;
  }
}
