/*
 * Stand-in for the FragmentBackHandler library (not served by Maven Central): the interface a
 * fragment implements to be asked first when back is pressed.
 */
package com.github.ikidou.fragmentBackHandler;

/** A fragment that may handle the back press itself. */
public interface FragmentBackHandler {
    /** Returns true when the back press was handled (consumed) by the fragment. */
    boolean onBackPressed();
}
