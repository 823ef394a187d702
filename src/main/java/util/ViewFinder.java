package util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * View lookups for the binding classes.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Finds the view with the given id among the descendants of rootView, the root itself left
     * out; null when rootView has no children or none of them holds the id.
     */
    @Nullable
    public static <T extends View> T findChildViewById(@NonNull View rootView, @IdRes int id) {
        // A plain View has no children, and the root itself is never matched.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            // findViewById searches the child and its descendants, so the earliest child in order
            // holding the id wins.
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
