/*
 * Drives the comment screen for a single question: it loads comments, posts a comment with an
 * optional image and video, and deletes comments. It reports results to `QuestionsView` through
 * `ArbaCallback`. `loadComments` remembers the question id in `selectedQuestionId`, and
 * `deleteComment` later relies on that value, so comments must be loaded before one is deleted;
 * otherwise the int field's default 0 is used. After a successful post or delete, the question id
 * is saved in settings as the pending question, which `QuestionsPresenter.openPendingQuestion`
 * later reads and reloads once.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.QuestionsCommentModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.DsbQuestionCommentsResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.vehicle_dsb.view.QuestionsView;

import java.io.File;

import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QuestionCommentsPresenter extends BasePresenter<QuestionsView> {
    private int selectedQuestionId;

    public QuestionCommentsPresenter(QuestionsView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Returns null for a null or empty path. Otherwise it compresses the file with `ImageUtils`
     * and holds the whole result in memory as the request body.
     */
    private RequestBody buildImagePart(String image) {
        RequestBody imageBody = null;
        if (image != null && !image.isEmpty()) {
            File file = new File(image);
            imageBody = RequestBody.create(MediaType.parse("image/*"), ImageUtils.compressFile(file).toByteArray());
        }
        return imageBody;
    }

    /**
     * `video` must not be null, since `isEmpty` is called on it directly; an empty string gives a
     * null body. The file is sent from disk uncompressed.
     */
    private RequestBody buildVideoPart(String video) {
        RequestBody videoBody = null;
        if (!video.isEmpty()) {
            File file = new File(video);
            videoBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        }
        return videoBody;
    }

    /**
     * `itemModelId` selects what is deleted, and `position` is the row index removed from the
     * view. The row is removed only on a 2xx response.
     */
    public void deleteComment(int itemModelId, final int position) {
        App.getComponent().getApi().deleteDsbQuestionComment(itemModelId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        if(response.isSuccessful()) {
                            view.removeComment(position);
                            // This stores the question id remembered by the last `loadComments`,
                            // not the id passed to this method.
                            storeSelectedQuestion(selectedQuestionId);
                        }
                    }
                });
    }

    public void loadComments(int itemModelId) {
        this.selectedQuestionId = itemModelId;
        view.showLoading();
        // A single request with the fixed arguments 100 and 0, with no further paging in this
        // class.
        App.getComponent().getApi().getDsbQuestionComments(itemModelId, 100, 0)
                .enqueue(new ArbaCallback<DsbQuestionCommentsResponse>(view) {
                    @Override
                    public void onResponse(Response<DsbQuestionCommentsResponse> response) {
                        // If the response, its body or its comment list is null, nothing is shown.
                        if (response != null && response.body() != null && response.body().getComments() != null) {
                            view.showComments(response.body().getComments());
                        }
                    }
                });
    }

    public void postComment(final int itemModelId, String comment, String imagePath, String videoPath) {
        view.showLoading();
        // The image and video bodies are built on the calling thread before the request is
        // enqueued, so image compression runs there too.
        App.getComponent().getApi().makeDsbQuestionComment(itemModelId, App.getComponent().getSettings().getUserId(), comment, buildImagePart(imagePath), buildVideoPart(videoPath))
                .enqueue(new ArbaCallback<QuestionsCommentModel>(view) {
                    @Override
                    public void onResponse(Response<QuestionsCommentModel> response) {
                        QuestionsCommentModel questionsCommentModel = response.body();
                        if (questionsCommentModel != null) {
                            view.showComment(questionsCommentModel);
                            // Here the question id comes straight from the argument, because
                            // posting does not depend on `selectedQuestionId`.
                            storeSelectedQuestion(itemModelId);
                        }
                    }
                });
    }

    private void storeSelectedQuestion(int id) {
        App.getComponent().getSettings().setPendingQuestionId(id);
    }
}
