/*
 * Callbacks a post list implements: replacing or appending posts, redrawing one post and showing a
 * no-results state.
 */
package com.melvania.arba.search.lists;

import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface PostSearchView extends BaseView {

    void updatePost(PostModel post);

    void addPosts(List<PostModel> posts);

    void setPosts(List<PostModel> posts);

    void showNoResults();
}
