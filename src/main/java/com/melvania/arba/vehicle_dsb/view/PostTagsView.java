/*
 * Declares the calls for a post screen that shows post details and likes, a tag picker with its
 * current selection, a count, a like state, loading and an enabled switch.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.widgets.tag.TagItem;

import java.util.List;

public interface PostTagsView extends BaseView {

    void showPostDetails(PostModel post);

    void showTags(List<TagItem> tagItems, List<TagItem> selectedTags);

    void setCount(int count);

    void setLiked(boolean liked);

    void setEnabled(boolean enabled);

    void showLoading();

    void showPostLikes(PostModel post);

    // The post editor's attach actions.
    void onLocationClick();

    void onVideoLinkSelected();

    void openTracker();
}
