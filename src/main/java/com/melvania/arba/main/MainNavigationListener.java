/*
 * Callback receiving the id of whichever navigation item was selected.
 */
package com.melvania.arba.main;

public interface MainNavigationListener {
    void onItemSelected(int itemId);
}
