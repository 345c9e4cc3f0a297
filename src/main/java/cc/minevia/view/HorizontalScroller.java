/*
 * Wires two buttons to scroll a BarrelView by one full width, left or right; the width is read on
 * each click, so it follows size changes.
 */
package cc.minevia.view;

import android.view.View;

/**
 * Scrolls a {@link BarrelView} by its width with a left and a right button.
 */
public class HorizontalScroller {

    public HorizontalScroller(final BarrelView barrel, View left, View right) {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barrel.smoothScrollBy(-barrel.getWidth(), 0);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barrel.smoothScrollBy(barrel.getWidth(), 0);
            }
        });
    }
}
