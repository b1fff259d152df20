package com.elvarix.tbzs.listener;

/**
 * Events from the tab grid and the pickable lists.
 */
public interface ListEventListener {

    /**
     * A tab of the grid was tapped.
     */
    void onTabItemClick(int position);

    /**
     * An item of the given type (0 music, 1 photo, 2 video, 3 app, 4 contact) was picked.
     */
    void onItemSelected(int type, int position);

    /**
     * An item was unpicked; position is an Integer so a list can remove it by value.
     */
    void onItemUnSelected(int type, Integer position);
}
