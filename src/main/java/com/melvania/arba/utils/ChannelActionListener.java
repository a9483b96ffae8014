/*
 * Callback for selecting, deleting, sharing or reporting a string item.
 */
package com.melvania.arba.utils;

public interface ChannelActionListener {
    void onItemSelected(String item);

    void onItemDeleted(String item);

    void onItemShared(String item);

    void onItemReported(String item);
}
