package com.melvania.arba.data;

/**
 * Posted when an unread or request count may have changed.
 */
public class CountChangedEvent {
}
