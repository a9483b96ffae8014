package com.melvania.arba.utils;

import com.melvania.arba.api.models.PostModel;

/**
 * Callback taking a changed post and whether it was deleted.
 */
public interface PostUpdateListener {
    void onPostUpdated(PostModel post, boolean isDeleted);
}
