/*
 * Keeps a private confirmation list, reached through getFollowersToConfirm and setFollowers, whose
 * names differ from the field's.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.LifetimeModel;

import java.util.List;

public class ConfirmationResponse {
    private List<LifetimeModel> confirmation;

    public List<LifetimeModel> getFollowersToConfirm() {
        return confirmation;
    }

    public void setFollowers(List<LifetimeModel> confirmation) {
        this.confirmation = confirmation;
    }
}
