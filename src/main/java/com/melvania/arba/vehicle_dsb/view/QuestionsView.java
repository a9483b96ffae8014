/*
 * Declares how a comment thread is displayed: one comment shown, one removed by its id, or the
 * whole list shown, plus location callbacks.
 */
package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.QuestionsCommentModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface QuestionsView extends BaseView {

    void showComment(QuestionsCommentModel comment);

    void removeComment(int commentId);

    void showComments(List<QuestionsCommentModel> comments);

    // The comment screen's location actions.
    void onLocationClick();

    void onLocationHint();

    void onLocationDetected();
}
