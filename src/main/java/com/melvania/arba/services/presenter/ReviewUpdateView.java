/*
 * Single callback, fired once the request for an edited review gets a reply.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.mvp2.BaseView;

public interface ReviewUpdateView extends BaseView {
    void onReviewUpdated();
}
