/*
 * A FrameLayout with no behaviour of its own; its only constructor takes attributes, so it is made
 * by inflating a layout.
 */
package cc.minevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of an item in a {@link BarrelView}: its image first, then its label.
 */
public class BarrelItemView extends FrameLayout {

    public BarrelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
