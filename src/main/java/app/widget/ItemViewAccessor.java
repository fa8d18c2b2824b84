/*
 * Lets callers fetch an item's view and text by position.
 */
package app.widget;

import android.view.View;

public interface ItemViewAccessor {
    View getView(int position);

    String getText(int position);
}
