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

import n.d;
import n.f_2;
import n.t;

public class MainPresenter extends FileLoadPresenter<BaseView> {

    public MainPresenter(BaseView presenter) {
        super(presenter);
    }

    /**
     * Does nothing unless the view is a MainActivity and response.a() is non-null. The count and
     * the sync time are stored in YoutubeUrls before the badge is updated.
     */
    public void loadUnshownCount() {

        App.getComponent().apiService()
                .getActivityUnshownCount()
                .Y(new ArbaCallback<ActivityUnshownModel>(presenter) {
                    @Override
                    public void onResponse(t<ActivityUnshownModel> response) {

                        if (presenter instanceof MainActivity && response.a() != null) {

                            YoutubeUrls.loadedCount = response.a().getCount();
                            YoutubeUrls.lastSyncTime = System.currentTimeMillis();

                            ((MainActivity) presenter).updateActivityBadge(response.a().getCount());
                        }
                    }
                });
    }

    /**
     * The loading overlay is hidden on failure and on every response, so it never stays up. A 404
     * goes to the error handler, but only when response.g() is non-null.
     */
    public void loadPost(int postId) {

        presenter.showLoading();
        App.getComponent().apiService()
                .getPost(postId)
                .Y(new f_2<PostModel>() {

                    @Override
                    public void onFailure(d<PostModel> call, Throwable t) {
                        presenter.hideLoading();
                    }

                    @Override
                    public void onResponse(d<PostModel> call, t<PostModel> response) {
                        presenter.hideLoading();
                        if (response.b() == 404) {
                            if (response.g() != null) {
                                App.getComponent().errorHandler().handle(response.g());
                            }
                        } else {
                            // The view must be a MainActivity; any other view throws
                            // ClassCastException at the cast below.
                            PostModel postModel = response.a();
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
                .Y(new ArbaCallback<List<DsbQuestion>>(presenter) {
                    @Override
                    public void onResponse(t<List<DsbQuestion>> response) {
                        // Null or empty lists are ignored; only the first question is opened.
                        if (response.a() != null && !response.a().isEmpty()) {
                            ((MainActivity) presenter).openQuestionComments(response.a().get(0));
                        }
                    }
                });
    }


    @Override
    public void init() {
    }

}
