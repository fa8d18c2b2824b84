/*
 * Finds child views once and caches them in a SparseArray stored as the parent's tag, keyed by
 * view id. The parent's tag must be null or such an array, or the cast throws ClassCastException.
 */
package app.ui.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(View parentView, int resId) {
        SparseArray<View> map = (SparseArray<View>) parentView.getTag();
        if (map == null) {
            map = new SparseArray<View>();
            parentView.setTag(map);
        }
        View childView = map.get(resId);
        if (childView == null) {
            childView = parentView.findViewById(resId);
            map.put(resId, childView);
        }
        return (T) childView;
    }
}
