package com.melvania.arba.data;

/**
 * Posted when sharing with one channel changes: the channel, the time of the change, whether sharing
 * is on, and the request code.
 */
public class SharingChannelEvent {
    public final int channelId;
    public final long time;
    private final boolean enabled;
    public final int requestCode;

    public SharingChannelEvent(int channelId, long time, boolean enabled, int requestCode) {
        this.channelId = channelId;
        this.time = time;
        this.enabled = enabled;
        this.requestCode = requestCode;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
