/*
 * BarrelView.publish asks for positions 0 to getCount()-1 and passes the child already at each
 * position, or null.
 */
package cc.minevia.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items of a {@link BarrelView}.
 */
public interface BarrelAdapter {

    int getCount();

    /**
     * The view of an item; convertView is an earlier item view to reuse, or null.
     */
    View getView(int position, View convertView, ViewGroup parent);
}
