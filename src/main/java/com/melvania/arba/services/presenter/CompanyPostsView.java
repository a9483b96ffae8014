/*
 * Callbacks that CompanyPostsPresenter drives: a company header, post pages with a replace flag,
 * an empty-posts state and like updates for one post by list position.
 */
package com.melvania.arba.services.presenter;

import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.mvp2.BaseView;

import java.util.List;

public interface CompanyPostsView extends BaseView{
    void showPosts(List<PostModel> posts, boolean replace);
    void showCompany(CompanyModel companyModel);
    void onPostHeatUpdated(int position, PostModel post);
    void showNoPosts();
}
