/*
 * Wraps one string id, which stays null under the empty constructor.
 */
package com.melvania.arba.api.models.direct_msg_models;

public class IdPair {
    public String id;

    public IdPair() {
    }

    public IdPair(String id) {
        this.id = id;
    }
}
