/*
 * Holds two lists of LifetimeModel entries, followers and followings, read only through getters
 * and never set in this class.
 */
package com.melvania.arba.api.responses;

import com.melvania.arba.api.models.LifetimeModel;

import java.util.List;

public class FollowersResponse {

    private List<LifetimeModel> followers;

    private List<LifetimeModel> followings;

    public List<LifetimeModel> getFollowers() {
        return followers;
    }

    /**
     * Returns the followings field despite the singular getter name.
     */
    public List<LifetimeModel> getFollowing() {
        return followings;
    }
}
