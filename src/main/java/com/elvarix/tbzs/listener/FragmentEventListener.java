package com.elvarix.tbzs.listener;

/**
 * Lets a fragment ask its activity to show another fragment.
 */
public interface FragmentEventListener {

    void onToFragment(int index);
}
