/*
 * Declares a post screen's calls: show an updated post, report a follow result, note removal, and
 * close.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

public interface PostView extends BaseView {

    void showPostUpdate(PostModel post);

    void close();

    void showFollowResult(int userId, String message);

    void onPostRemoved();
}
