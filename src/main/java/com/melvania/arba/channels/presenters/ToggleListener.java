/*
 * Callback for an on/off change of an item identified by id.
 */
package com.melvania.arba.channels.presenters;

public interface ToggleListener {
    void onToggled(int id, boolean toggled);
}
