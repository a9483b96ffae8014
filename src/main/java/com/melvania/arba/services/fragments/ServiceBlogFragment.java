/*
 * Shows one company's blog posts in a paged RecyclerView and routes post actions to other screens.
 * initViews uses the CompanyModel from the arguments if there is one. Otherwise it asks the
 * presenter to load the company by ARG_COMPANY_ID, and showCompany then binds the toolbar and
 * builds the recycler. onStart requests the first page without pagination whenever a company is
 * known. Later pages come from the adapter's paging callback, attached 600 ms after the recycler
 * is set up. companyState, set from the result of request 8810, makes initViews close the screen
 * for a deleted company or reload an updated one.
 */
package com.melvania.arba.services.fragments;

import timber.log.Timber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.channels.screens.PostSelectionBottomSheet;
import com.melvania.arba.comments.CommentsFragment;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.services.adapter.ServicePostAdapter;
import com.melvania.arba.services.presenter.CompanyPostsPresenter;
import com.melvania.arba.services.presenter.CompanyPostsView;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.utils.recycler.AdapterConfig;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceBlogFragment extends BaseFragment<MainActivity, CompanyPostsPresenter>
        implements CompanyPostsView, ServicePostAdapter.ServicePostListener {
    public static final String TAG = ServiceBlogFragment.class.getSimpleName();

    @BindView(R.id.tv_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;
    @BindView(R.id.rv_service_post)
    RecyclerView rvServicePost;

    private CompanyModel company;
    /**
     * Stays null until setupRecycler runs, which may wait for the company to load. clearPagination
     * checks for this.
     */
    private ServicePostAdapter postAdapter;

    private PostSelectionBottomSheet bottomSheet;
    /**
     * Set to loadPostsPage in setupRecycler and handed to the adapter by attachPaging.
     */
    AdapterConfig pagingListener;
    private int companyId = -1;

    /**
     * Changed only in onActivityResult and read in initViews and onStart. It is never reset, so
     * COMPANY_UPDATED reloads the company on every later initViews.
     */
    private CompanyEditState companyState = CompanyEditState.DEFAULT;
    /**
     * Replaced on a first-page load and appended to on paging.
     */
    private List<PostModel> posts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_blog;
    }

    @Override
    protected void initViews(View view) {
        Timber.d("InitViews");
        // A deleted company closes the screen before the arguments are read.
        if (companyState == CompanyEditState.COMPANY_DELTED) {
            dismiss();
            return;
        }
        company = getArguments().getParcelable("ARG_PARCELABLE");
        companyId = getArguments().getInt("ARG_COMPANY_ID");
        if (company != null) {
            bindToolbar();
            setupRecycler();
        } else {
            loadCompany(companyId);
        }
        // This reloads even when the company came from the arguments. showCompany then rebinds the
        // toolbar and builds a new adapter.
        if (companyState == CompanyEditState.COMPANY_UPDATED && company != null) {
            loadCompany(company.id);
        }
    }

    private void scheduleLoadPosts() {
        // The delay runs on the calling thread's Looper. Until attachPaging runs, the adapter has
        // no paging callback, so no page requests reach loadPostsPage.
        new Handler().postDelayed(this::attachPaging, 600L);
    }

    private void loadCompany(int companyId) {
        presenter.loadCompany(companyId);
    }

    private void setupRecycler() {
        pagingListener = this::loadPostsPage;
        postAdapter = new ServicePostAdapter(activity, presenter, company, this, null);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        rvServicePost.setLayoutManager(layoutManager);
        rvServicePost.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready for reuse.
        rvServicePost.setItemViewCacheSize(20);
        rvServicePost.setDrawingCacheEnabled(true);
        rvServicePost.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        rvServicePost.setAdapter(postAdapter);
        postAdapter.attachRecyclerView(rvServicePost, this);
        scheduleLoadPosts();
    }

    private void bindToolbar() {
        // Formats "<company name> <blog string>" using the default locale.
        toolbarTitle.setText(String.format(Locale.getDefault(), "%s %s", company.getName(), getString(R.string.blog)));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onBackClick);
    }

    private void attachPaging() {
        postAdapter.applyConfig(pagingListener);
    }

    private void loadPostsPage(int page) {
        Timber.d("Offset: " + page);
        // The adapter's page value goes to the presenter with limit 10 and the pagination flag set
        // to true.
        presenter.loadCompanyPosts(company.id, 10, page, true);
    }

    private void onBackClick(View view) {
        dismiss();
    }

    /**
     * Only ARG_PARCELABLE is stored, so initViews takes the non-null company branch and
     * ARG_COMPANY_ID reads as 0.
     */
    public static ServiceBlogFragment newInstance(CompanyModel company) {
        final Bundle args = new Bundle();
        args.putParcelable("ARG_PARCELABLE", company);
        final ServiceBlogFragment fragment = new ServiceBlogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CompanyPostsPresenter createPresenter() {
        return new CompanyPostsPresenter(this);
    }

    @Override
    public void showPosts(List<PostModel> models, boolean isPagination) {
        Timber.d("updateCompanyPostList models size: " + models.size());
        // The load-more state is finished before the list changes, so the adapter can request the
        // next page.
        postAdapter.finishLoadMore();
        if (isPagination) {
            posts.addAll(models);
        } else {
            // A first-page load keeps the presenter's list object itself, so later pages are
            // appended into that same list.
            posts = models;
        }
        postAdapter.setPosts(posts);
    }

    private void clearPagination() {
        // Null until the recycler exists, for example while the company is still loading.
        if (postAdapter == null) return;
        postAdapter.resetLoadMore();
    }

    @Override
    public void showNoPosts() {
        postAdapter.disableLoadMore();
    }

    @Override
    public void onPostUpdated(PostModel postModel, boolean forceOpenComments) {
        // Any content type other than these four does nothing.
        switch (postModel.contentType) {
            case "default":
            case "text_only":
                addFragment(R.id.container_main, FullPostFragment.newInstance(postModel, true), FullPostFragment.TAG);
                break;

            case "video":
                IntentUtils.openYoutubeLink(getActivity(), postModel.urlVideo);
                break;

            case "geo":
                IntentUtils.openGoogleMaps(getContext(), postModel.lat, postModel.lng);
                break;
        }
    }

    @Override
    public void onUserClick(int userId) {
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }

    @Override
    public void onOpenComments(int heatId) {
        addFragment(R.id.container_main, CommentsFragment.newInstance(heatId), CommentsFragment.TAG);
    }

    @Override
    public void onDislike(int postId, PostModel post) {
        presenter.dislikePost(postId, post);
    }

    @Override
    public void onPostHeatUpdated(int id, PostModel post) {
        postAdapter.updatePost(id, post);
    }

    @Override
    public void onLike(int postId, PostModel post) {
        presenter.likePost(postId, post);
    }

    @Override
    public void onConnectRequest(int id) {
        // When the company is not loaded yet, the name and avatar go through as null.
        String companyName = null;
        String companyAvatar = null;
        if (company != null) {
            companyName = company.name;
            companyAvatar = company.avatar;
        }
        addFragment(R.id.container_main, CreatePostFragment.newCarInstance(id, 3, companyName, companyAvatar), CreatePostFragment.TAG);
    }

    @Override
    public void onShowMenu(PostModel post, int id) {
        App.getComponent().getModerationUtils().showPostMenu(this, post.userId, post.id, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int postId) {
                // Removes the same post object the menu was opened for.
                postAdapter.removePost(post);
            }

            @Override
            public void onMessage(String text) {
                // Here this is the anonymous callback, not the fragment.
                ModerationCallbackHelper.handleMessage(this, text);
            }
        });
    }

    @Override
    public void onReportPost(int id) {
        App.getComponent().getModerationUtils().report(this, id, "POST");
    }

    @Override
    public void onEditPost(PostModel post) {
        App.getComponent().getModerationUtils().showEditMenu(this, post, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int postId) {
                // Unlike onShowMenu, a removal from the edit menu also marks posts as changed in
                // preferences.
                App.getComponent().getPreferences().setPostsChanged(true);
                postAdapter.removePost(post);
            }

            @Override
            public void onMessage(String message) {
                ModerationCallbackHelper.handleMessage(this, message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ARG_STRING extra must be the exact name of a CompanyEditState constant, or valueOf
        // throws. The new state takes effect in the next initViews or onStart.
        if (resultCode == Activity.RESULT_OK && requestCode == 8810 && data != null) {
            companyState = CompanyEditState.valueOf(data.getStringExtra("ARG_STRING"));
            Timber.d("COMPANY EDIT STATE: " + companyState.name());
        }
    }

    @Override
    public void onPause() {
        if (bottomSheet != null) {
            // Dismisses any open sheet before the fragment pauses.
            bottomSheet.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (companyState == CompanyEditState.COMPANY_DELTED) {
            return;
        }
        if (company != null) {
            // Refetches the first page on every start, replacing posts; limit 10, offset 0.
            presenter.loadCompanyPosts(company.id, 10, 0, false);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the load-more state so paging starts over after the next start.
        clearPagination();
    }

    @Override
    public void showCompany(CompanyModel model) {
        company = model;
        // getFloat returns 0 when the key is absent, so only a non-zero distance overrides the
        // loaded one.
        if (getArguments() != null && getArguments().getFloat("ARG_COMPANY_DIST") != 0.0F) {
            company.distance = getArguments().getFloat("ARG_COMPANY_DIST");
        }
        bindToolbar();
        setupRecycler();
    }

    /**
     * DEFAULT is the starting value. The other two come only from the edit result in
     * onActivityResult.
     */
    public enum CompanyEditState {
        COMPANY_UPDATED,
        COMPANY_DELTED,
        DEFAULT
    }
}
