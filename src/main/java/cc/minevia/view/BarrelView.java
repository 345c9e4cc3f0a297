/*
 * A horizontal scroll view with one LinearLayout child that holds the item views. publish brings
 * that child's items in line with the adapter, reusing views in place, then posts a scroll to the
 * chosen item's left edge plus an offset.
 */
package cc.minevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling strip of items made by a {@link BarrelAdapter}.
 */
public class BarrelView extends HorizontalScrollView {

    private final LinearLayout container;

    public BarrelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // A scroll view takes only one child, so the items live in container, whose wrapped width
        // can exceed the view's and so scroll.
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the adapter's items, reusing the item views already shown, and scrolls to the given
     * item and offset.
     */
    public void publish(int position, int offset, BarrelAdapter adapter) {
        int count = adapter.getCount();
        // Surplus views are dropped from the end first, so each remaining position has at most one
        // old view to offer.
        while (container.getChildCount() > count)
            container.removeViewAt(container.getChildCount() - 1);
        for (int i = 0; i < count; i++) {
            View old = i < container.getChildCount() ? container.getChildAt(i) : null;
            View view = adapter.getView(i, old, container);
            if (view != old) {
                if (old != null)
                    container.removeViewAt(i);
                container.addView(view, i);
            }
        }
        // A position past the end falls back to the first item, so position 5 of 3 items scrolls
        // to item 0 plus offset; a negative position finds no child and scrolls to the offset
        // alone.
        final int target = position < count ? position : 0;
        final int scroll = offset;
        // Posted so it runs after layout, when the items' left edges are known.
        post(new Runnable() {
            @Override
            public void run() {
                View item = container.getChildAt(target);
                scrollTo((item == null ? 0 : item.getLeft()) + scroll, 0);
            }
        });
    }

}
