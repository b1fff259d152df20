/*
 * Stand-in for androidx.viewbinding (not served by Maven Central): the interface the generated
 * binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

/** A binding of one layout: gives the root view it was bound to. */
public interface ViewBinding {
    View getRoot();
}
