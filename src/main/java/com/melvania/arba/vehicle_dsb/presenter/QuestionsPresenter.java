/*
 * Lists the questions of a company page by page, loads the company's details, and re-fetches one
 * question whose id another screen left in settings. The pending id uses -1 as "none".
 * `openPendingQuestion` reads the id and resets it to -1 before fetching, so each stored id is
 * loaded only once. Questions are requested in pages of 10, and the size of each page decides
 * whether the view is told there is more data.
 */
package com.melvania.arba.vehicle_dsb.presenter;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.CompanyResponse;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.api.responses.DsbQuestionsResponse;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.vehicle_dsb.view.DsbQuestionsView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionsPresenter extends BasePresenter<DsbQuestionsView> {

    public QuestionsPresenter(DsbQuestionsView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * `itemId` only acts as a gate: -1 returns early, and any other value is otherwise unused. The
     * question fetched is the one stored in settings.
     */
    public void openPendingQuestion(int itemId) {
        if (itemId == -1) {
            return;
        }

        int pendingQuestion = App.getComponent().getSettings().getPendingQuestionId();
        if (pendingQuestion != -1) {
            // The id is cleared before the request starts, so a failed or slow request is not
            // retried by a second call.
            App.getComponent().getSettings().setPendingQuestionId(-1);
            loadQuestion(pendingQuestion);
        }
    }

    private void loadQuestion(final int itemId) {
        view.showLoading();
        // A plain Retrofit Callback is used here instead of `ArbaCallback`, so this method handles
        // 404 itself, and a failure only hides the loading indicator.
        App.getComponent().getApi().getDsbQuestion(itemId).enqueue(new Callback<List<DsbQuestion>>() {
            @Override
            public void onResponse(Call<List<DsbQuestion>> call, Response<List<DsbQuestion>> response) {
                view.hideLoading();
                // A 404 means the question no longer exists, so the view drops it by id; other
                // error codes have a null body and do nothing.
                if (response.code() == 404) {
                    view.removePost(itemId);
                } else if (response.body() != null && !response.body().isEmpty()) {
                    // Only the first element of the returned list is used.
                    DsbQuestion question = response.body().get(0);
                    if (question != null) {
                        view.showQuestionUpdate(question);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<DsbQuestion>> call, Throwable t) {
                view.hideLoading();
            }
        });
    }

    public void loadCompany(int companyId) {
        view.showLoading();
        App.getComponent().getApi().getCompany(companyId)
                .enqueue(new ArbaCallback<CompanyResponse>(view) {
                    @Override
                    public void onResponse(Response<CompanyResponse> response) {
                        view.hideLoading();
                        // A null body or a null company field both end with nothing shown, after
                        // the loading indicator has been hidden.
                        CompanyModel companyModel = response.body() != null ? response.body().company : null;
                        if (companyModel != null) {
                            view.showCompany(companyModel);
                        }
                    }
                });

    }

    /**
     * `append` chooses between load-more and refresh callbacks; `timestamp` is passed through
     * unchanged together with the page size of 10.
     */
    public void loadQuestions(final boolean append, int companyId, final int timestamp) {
        view.showLoading();
        App.getComponent().getApi().getDsbQuestions(companyId, timestamp, 10)
                .enqueue(new ArbaCallback<DsbQuestionsResponse>(view) {
                    @Override
                    public void onResponse(Response<DsbQuestionsResponse> response) {
                        if (response.body() != null && response.body().getQuestions() != null) {
                            List<DsbQuestion> questions = response.body().getQuestions();
                            // A full page of at least 10 ends the current refresh or load-more
                            // normally, while a shorter page calls `setNoMoreData` instead. For
                            // example, 10 items calls `finishLoadMore` when appending, and 7 or 0
                            // items calls `setNoMoreData`.
                            if (!questions.isEmpty() && questions.size() >= 10) {
                                if (append) {
                                    view.finishLoadMore();
                                } else {
                                    view.finishRefresh();
                                }
                            } else {
                                view.setNoMoreData();
                            }
                            // The list goes to the view even when it is empty. Appended pages go
                            // to `showAnsweredQuestions`, and the first page goes to
                            // `showQuestions`.
                            if (append) {
                                view.showAnsweredQuestions(questions);
                            } else {
                                view.showQuestions(questions);
                            }
                        }
                    }
                });
    }
}
