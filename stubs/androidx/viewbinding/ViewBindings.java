/*
 * Stand-in for androidx.viewbinding (not served by Maven Central): the lookup the generated
 * binding classes use to find their views.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/** Finds the views of a binding below its root. */
public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Searches the children of rootView and their descendants (not rootView itself) for the id.
     * Returns null when rootView is no ViewGroup or no such view exists.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
