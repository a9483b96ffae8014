package com.melvania.arba.data;

/**
 * Posted when location sharing is switched on or off.
 */
public class LocationSharingEvent {
    private final boolean enabled;

    public LocationSharingEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
