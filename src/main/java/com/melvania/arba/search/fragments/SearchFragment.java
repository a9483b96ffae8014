/*
 * Shows a paged, pull-to-refresh list of posts from PostSearchPresenter and turns item actions
 * into navigation or presenter calls. initViews sets up the list and asks for the first page, and
 * the adapter's load-more callback asks for later pages. The presenter answers through setPosts,
 * which replaces the list, or addPosts, which appends to it. Each request passes the same three
 * filter lists and a page size of 10. Follow-state changes from the container reach the adapter
 * through updateItemState.
 */
package com.melvania.arba.search.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.home.adapters.HomePostAdapter;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.search.lists.PostSearchPresenter;
import com.melvania.arba.search.lists.PostSearchView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;
import com.melvania.arba.widgets.tag.TagItem;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends
    BaseFragment<MainActivity, PostSearchPresenter> implements PostSearchView,
    HomePostAdapter.PostActionListener {

  @BindView(R.id.rv_search_posts) RecyclerView postRecyclerView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.swipe_layout) SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Backing list given to the adapter; setPosts swaps in the passed list itself, while addPosts
   * appends to whichever list is current.
   */
  private List<PostModel> posts = new ArrayList<>();
  private HomePostAdapter adapter;
  /**
   * Filter lists sent with every load request; they start empty and nothing in this class fills
   * them.
   */
  private ArrayList<FilterItem> primaryFilters = new ArrayList<>();
  private ArrayList<FilterItem> secondaryFilters = new ArrayList<>();
  private ArrayList<FilterItem> extraFilters = new ArrayList<>();

  @Override protected int getLayoutId() {
    return R.layout.fragment_search;
  }

  @Override protected boolean needsRebind() {
    return false;
  }

  /**
   * Prefetch and item animation are off and up to 20 off-screen item views are cached; the adapter
   * gets the presenter and this fragment as listener, and its page callback goes to loadMorePosts.
   */
  private void setupRecyclerView() {

    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
    layoutManager.setItemPrefetchEnabled(false);
    postRecyclerView.setLayoutManager(layoutManager);
    postRecyclerView.setItemAnimator(null);
    postRecyclerView.setItemViewCacheSize(20);
    postRecyclerView.setDrawingCacheEnabled(true);
    postRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    adapter = new HomePostAdapter(activity, false, false, presenter, this, page -> {
      loadMorePosts(page);
    });
    adapter.attachRecyclerView(postRecyclerView, this);
    postRecyclerView.setAdapter(adapter);

    swipeRefreshLayout.setOnRefreshListener(() -> {
      refreshPosts();
    });
  }

  /**
   * Passes false as the first flag, while the first load and refresh pass true with page 0.
   */
  private void loadMorePosts(int page) {
    presenter.loadPosts(false, primaryFilters, extraFilters, secondaryFilters, 10, page);
  }

  /**
   * Load-more is reset before page 0 is asked for again, so paging restarts; the spinner is
   * stopped right after the request is made, not when results arrive.
   */
  private void refreshPosts() {
    adapter.resetLoadMore();
    presenter.loadPosts(true, primaryFilters, extraFilters, secondaryFilters, 10, 0);
    swipeRefreshLayout.setRefreshing(false);
  }

  /**
   * Removals confirmed from the post menu drop the post from the adapter by id.
   */
  @Override public void onPostMenuClick(PostModel postModel) {
    App.getComponent().getModerationUtils()
        .showPostOptions(this, postModel, new ModerationUtils.ModerationCallback() {
          @Override public void onPostRemoved(int postId) {
            adapter.removePostById(postId);
          }

          @Override public void onMessage(String message) {
            ModerationCallbackHelper.showMessage(this, message);
          }
        });
  }

  @Override protected void initViews(View rootView) {
    setupRecyclerView();
    timber.log.Timber.d("SearchFragment initViews");
    presenter.loadPosts(true, primaryFilters, extraFilters, secondaryFilters, 10, 0);
  }

  @Override protected PostSearchPresenter createPresenter() {
    return new PostSearchPresenter(this);
  }

  /**
   * Turns off load-more in the adapter before telling the user there is no data.
   */
  @Override public void showNoResults() {
    adapter.disableLoadMore();
    Toast.makeText(activity, activity.getString(R.string.all_no_data_available), Toast.LENGTH_SHORT)
        .show();
  }

  /**
   * Returns early when called before initViews has created the adapter.
   */
  public void updateItemState(int userId, String followState) {
    if (adapter == null) return;
    adapter.updateFollow(userId, followState);
  }

  /**
   * Replaces the first post with a matching id; if none matches, nothing changes.
   */
  @Override public void updatePost(PostModel postModel) {
    int postId = postModel.id;
    for (int i = 0; i < posts.size(); i++) {
      if (postId == posts.get(i).id) {
        adapter.replacePost(i, postModel);
        break;
      }
    }
  }

  /**
   * Text-only and default posts open the full post screen, geo posts open a map at the post's
   * coordinates and video posts open the video link; any other type does nothing.
   */
  @Override public void onPostUpdated(PostModel model, boolean isVisibleToUser) {

    switch (model.contentType) {
      case "text_only":
        addFragment(R.id.container_main, FullPostFragment.newInstance(model, true),
            FullPostFragment.TAG);
        break;
      case "geo":
        IntentUtils.openGoogleMaps(getContext(), model.lat, model.lng);
        break;
      case "video":
        IntentUtils.openYoutubeLink(getActivity(), model.urlVideo);
        break;
      case "default":
        addFragment(R.id.container_main, FullPostFragment.newInstance(model, true),
            FullPostFragment.TAG);
        break;
    }
  }

  @Override public void onUserClick(int userId) {
    addFragment(R.id.container_main, GarageFragment.newInstance(userId),
        GarageFragment.class.getSimpleName());
  }

  /**
   * Hides the loading row, appends the new page to the current list and hands the whole list to
   * the adapter again.
   */
  @Override public void addPosts(List<PostModel> posts) {
    timber.log.Timber.tag("SearchPresenter").d("Post size: " + posts.size());
    adapter.hideLoading();
    this.posts.addAll(posts);
    int postSize = this.posts.size();
    adapter.setPosts(this.posts);
  }

  @Override public void onPostItemClick(PostModel model, int position) {
    App.getComponent().getModerationUtils()
        .showUserOptions(this, model.userId, model.id, new ModerationUtils.ModerationCallback() {
          @Override public void onPostRemoved(int postId) {
            adapter.removePostById(postId);
          }

          @Override public void onMessage(String message) {

          }
        });
  }

  /**
   * Replaces the list reference, so the adapter then shows exactly the given list.
   */
  @Override public void setPosts(List<PostModel> posts) {
    timber.log.Timber.tag("SearchPresenter").d("Post size: " + posts.size());
    this.posts = posts;
    int postSize = this.posts.size();
    adapter.setPosts(this.posts);
  }

  @Override public void onPostOpen(int postId) {
    App.getComponent().getModerationUtils()
        .openContent(this, postId, "POST");
  }

  /**
   * Guests get the guest dialog instead of a dislike; onLikeClick applies the same check.
   */
  @Override public void onDislikeClick(int position, PostModel post) {
    if (App.getComponent().getAccountManager().isGuest()) {
      presenter.showGuestDialog();
      return;
    }
    presenter.dislikePost(post);
  }

  @Override public void onLikeClick(int position, PostModel postModel) {
    if (App.getComponent().getAccountManager().isGuest()) {
      presenter.showGuestDialog();
      return;
    }
    presenter.likePost(postModel);
  }

  @Override public void onChannelClick(int channelId) {
    addFragment(R.id.container_main, ChannelFragments.newChannelFragment(channelId),
        ChannelFragments.TAG);
  }

  @Override public void onCompanyClick(int companyId) {

  }

  @Override public void onFilterHeaderClick() {

  }

  @Override public void onItemDeleted(String event) {

  }

  @Override public void onItemShared(String event) {

  }

  @Override public void onItemReported(String event) {

  }

  @Override public void onItemSelected(String event) {

  }

  @Override public void updateSelectedTags(List<TagItem> tagItemList) {

  }

  @Override public void onTagFilterApplied() {

  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    timber.log.Timber.d("SearchFragment OnCreate");
  }

  @Override public void onStart() {
    super.onStart();
    timber.log.Timber.d("SearchFragment OnStart");
  }
}
