/*
 * Callbacks a service post list implements: replacing or appending posts, redrawing one heat-up
 * row, a follow message and a no-results state.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface ServicePostView extends BaseView {

    void addPosts(List<PostModel> posts);

    void setPosts(List<PostModel> posts);

    void updateHeatUp(int position, PostModel post);

    void showFollowMessage(int userId, String message);

    void showNoResults();

}
