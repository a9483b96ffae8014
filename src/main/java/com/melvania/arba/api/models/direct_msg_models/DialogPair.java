/*
 * Wraps one dialog string, which stays null under the empty constructor.
 */
package com.melvania.arba.api.models.direct_msg_models;

public class DialogPair {
    public String dialog;

    public DialogPair() {
    }

    public DialogPair(String dialog) {
        this.dialog = dialog;
    }
}
