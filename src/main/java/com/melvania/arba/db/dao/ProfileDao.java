/*
 * Declares profile storage: clear it, insert one profile, read it back.
 */
package com.melvania.arba.db.dao;

import com.melvania.arba.api.models.ProfileModel;

public interface ProfileDao {
    void clear();

    void insert(ProfileModel profileModel);

    ProfileModel getProfile();
}
