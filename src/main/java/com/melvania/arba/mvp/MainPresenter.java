package com.melvania.arba.mvp;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.activity.ActivityUnshownModel;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.utils.YoutubeUrls;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter extends FileLoadPresenter<BaseView> {

    public MainPresenter(BaseView view) {
        super(view);
    }

    /**
     * Does nothing unless the view is a MainActivity and response.body() is non-null. The count and
     * the sync time are stored in YoutubeUrls before the badge is updated.
     */
    public void loadUnshownCount() {

        App.getComponent().apiService()
                .getActivityUnshownCount()
                .enqueue(new ArbaCallback<ActivityUnshownModel>(presenter) {
                    @Override
                    public void onResponse(Response<ActivityUnshownModel> response) {

                        if (presenter instanceof MainActivity && response.body() != null) {

                            YoutubeUrls.loadedCount = response.body().getCount();
                            YoutubeUrls.lastSyncTime = System.currentTimeMillis();

                            ((MainActivity) presenter).updateActivityBadge(response.body().getCount());
                        }
                    }
                });
    }

    /**
     * The loading overlay is hidden on failure and on every response, so it never stays up. A 404
     * goes to the error handler, but only when response.message() is non-null.
     */
    public void loadPost(int postId) {

        presenter.showLoading();
        App.getComponent().apiService()
                .getPost(postId)
                .enqueue(new Callback<PostModel>() {

                    @Override
                    public void onFailure(Call<PostModel> call, Throwable t) {
                        presenter.hideLoading();
                    }

                    @Override
                    public void onResponse(Call<PostModel> call, Response<PostModel> response) {
                        presenter.hideLoading();
                        if (response.code() == 404) {
                            if (response.message() != null) {
                                App.getComponent().provideRepositoryHelper().showError(response.message());
                            }
                        } else {
                            // The view must be a MainActivity; any other view throws
                            // ClassCastException at the cast below.
                            PostModel postModel = response.body();
                            if (postModel != null) {
                                ((MainActivity) presenter).openPost(postModel);
                            }
                        }
                    }
                });
    }

    public void loadDsbQuestions(int postId) {

        presenter.showLoading();
        App.getComponent().apiService()
                .getDsbQuestion(postId)
                .enqueue(new ArbaCallback<List<DsbQuestion>>(presenter) {
                    @Override
                    public void onResponse(Response<List<DsbQuestion>> response) {
                        // Null or empty lists are ignored; only the first question is opened.
                        if (response.body() != null && !response.body().isEmpty()) {
                            ((MainActivity) presenter).openQuestionComments(response.body().get(0));
                        }
                    }
                });
    }


    @Override
    public void init() {
    }

}
