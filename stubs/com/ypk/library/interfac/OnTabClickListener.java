/*
 * Stand-in for the YPK tab layout library (not served by Maven Central): the listener told which
 * tab was tapped.
 */
package com.ypk.library.interfac;

/** Hears taps on the tabs of a YPKTabLayoutViewJava. */
public interface OnTabClickListener {
    void tabSelectedListener(int position);
}
