/*
 * Static hooks for selected, removed and moved media picker events. All three do nothing.
 */
package com.melvania.arba.widgets.media;

public final class ItemCallbacks {

    public static void onItemSelected(final MediaPickerDialog.Event event) {}

    public static void onItemRemoved(final MediaPickerDialog.Event event) {}

    public static void onItemMoved(final MediaPickerDialog.Event event) {}

}
