/*
 * Stand-in for the Icepick library (not served by any registry): marks a field whose value
 * the committed $$Icicle helpers save and restore.
 */
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS) @Target(ElementType.FIELD)
public @interface Icicle {
}
