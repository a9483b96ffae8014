/*
 * Calls that ProfilePresenter makes on a profile screen: progress, the loaded profile, the error
 * path and the nickname-check result.
 */
package com.melvania.arba.garage.view;

import com.melvania.arba.api.models.ProfileModel;
import com.melvania.arba.mvp2.BaseView;

/**
 * The profile screen that ProfilePresenter drives.
 */
public interface ProfileView extends BaseView {

    void showProgress();

    void hideProgress();

    void showProfile(ProfileModel profile);

    void showEditProfile();

    void showProfileError();

    void setFollowButtonEnabled(boolean enabled);
}
