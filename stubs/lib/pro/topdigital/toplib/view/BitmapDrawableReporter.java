/*
 * Stand-in for the toplib utility library (not served by any registry): logs every bitmap drawable
 * (backgrounds and images) found in a view tree, with its size.
 */
package pro.topdigital.toplib.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import pro.topdigital.toplib.log.ulog;

public class BitmapDrawableReporter {

  private final Resources resources;

  public BitmapDrawableReporter(Resources resources) {
    this.resources = resources;
  }

  public void report(View view) {
    report(view, view.getBackground(), "background");
    if (view instanceof ImageView) report(view, ((ImageView) view).getDrawable(), "image");
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) report(group.getChildAt(i));
    }
  }

  private void report(View view, Drawable drawable, String kind) {
    if (!(drawable instanceof BitmapDrawable)) return;
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    if (bitmap == null) return;
    String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : resources.getResourceEntryName(view.getId());
    ulog.println(BitmapDrawableReporter.class, "%s %s: %dx%d, %d bytes", name, kind,
        bitmap.getWidth(), bitmap.getHeight(), bitmap.getByteCount());
  }
}
