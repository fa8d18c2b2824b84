/*
 * A CoordinatorLayout behavior that makes a content view follow the header view with the index
 * header id. Because layoutDependsOn accepts that header, the parent calls onDependentViewChanged
 * whenever the header moves. That method sets the content's vertical offset from the header's
 * offset, scaled by the shared scroll friction.
 */
package com.pelnono.teacher.common.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.shared.ui.core.util.scroll.ScrollSettings;
import app.shared.ui.core.util.NullChecks;

import com.pelnono.teacher.R;

import java.util.List;

public final class ContentBehavior extends HeaderScrollingViewBehavior {

    public ContentBehavior(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @Nullable
    public View findFirstDependency(@NonNull List views) {
        int i = 0;

        for (int size = views.size(); i < size; i++) {
            View view = (View) views.get(i);
            // Only the first view with the header id is returned, and null is returned if there is
            // none.
            if (view.getId() == R.id.nsted_scrollview_index_header_layout) {
                return view;
            }
        }

        return null;

    }

    @Override
    public boolean layoutDependsOn(@Nullable CoordinatorLayout parent, @Nullable View child, @NonNull View dependency) {
        return dependency.getId() == R.id.nsted_scrollview_index_header_layout;
    }

    @Override
    public boolean onDependentViewChanged(@Nullable CoordinatorLayout parent, @Nullable View child, @Nullable View dependency) {
        // A null child or dependency ends in a NullPointerException, and the throw null that
        // follows guarantees it.
        if (child == null) {
            NullChecks.throwNpe();
            throw null;
        }

        if (dependency == null) {
            NullChecks.throwNpe();
            throw null;
        }

        // For example, with the header at translationY -100 and friction f, the child moves to
        // -100.5 × f.
        child.setTranslationY((dependency.getTranslationY() - (float) 0.5) * ScrollSettings.getScrollFriction());
        return false;
    }
}
