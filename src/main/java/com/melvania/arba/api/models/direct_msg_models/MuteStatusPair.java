/*
 * Wraps one mute flag, which is false unless passed to the constructor.
 */
package com.melvania.arba.api.models.direct_msg_models;

public class MuteStatusPair {
    public boolean muteStatus;

    public MuteStatusPair() {
    }

    public MuteStatusPair(boolean muteStatus) {
        this.muteStatus = muteStatus;
    }
}
