/*
 * Describes a row the adapter can show: its id, rating, nesting level, view type and child
 * replies.
 */
package com.melvania.arba.comments.adapter;

import com.melvania.arba.api.models.ReplyModel;

import java.util.List;

public interface CommentItem {
    int getId();
    int getRating();
    void setLevel(int level);
    int getItemViewType();
    List<ReplyModel> getChildren();
}
