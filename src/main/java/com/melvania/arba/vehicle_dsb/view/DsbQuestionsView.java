package com.melvania.arba.vehicle_dsb.view;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.DsbQuestion;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface DsbQuestionsView extends BaseView {

    void showQuestions(List<DsbQuestion> questions);

    void showCompany(CompanyModel companyModel);

    void showAnsweredQuestions(List<DsbQuestion> questions);

    void showLoading();

    void hideLoading();
    void showEmpty();
    /**
     * This updates one question, unlike the list methods above.
     */
    void showQuestionUpdate(DsbQuestion question);

    /**
     * The post is identified only by its id.
     */
    void removePost(int postId);

    // Paging state after each page: more may follow, the first page is back, or the list ended.
    void finishLoadMore();

    void finishRefresh();

    void setNoMoreData();
}
