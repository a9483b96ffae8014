/*
 * Shows a paged list of service posts and routes taps on them. initViews sets up the RecyclerView
 * and asks the presenter for page 0 with 10 posts, passing three filter lists. The presenter
 * answers through setPosts, addPosts or showNoResults. The adapter calls loadPostsPage when it
 * needs the next page, and sends row actions back here through the listener methods. Those methods
 * open other fragments, external links or moderation menus, or hand the action to the presenter.
 * The posts field is shared state: setPosts replaces it and addPosts appends to it, so the adapter
 * always receives the whole accumulated list.
 */
package com.melvania.arba.search.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.carcreation.model.FilterItem;
import com.melvania.arba.comments.CommentsFragment;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.post_heatups.HeatUpUserListFragment;
import com.melvania.arba.search.adapter.SearchServicePostAdapter;
import com.melvania.arba.search.lists.ServicePostPresenter;
import com.melvania.arba.search.lists.ServicePostView;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationCallbackHelper;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchServicesFragment extends BaseFragment<MainActivity, ServicePostPresenter>
        implements ServicePostView, SearchServicePostAdapter.PostAdapterListener {

    @BindView(R.id.rv_search_posts)
    RecyclerView postRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private SearchServicePostAdapter postAdapter;

    /**
     * The three filter lists go unchanged into every presenter request. They are private and never
     * reassigned in this class, so every request carries empty lists.
     */
    private ArrayList<FilterItem> primaryFilters = new ArrayList<>();
    private ArrayList<FilterItem> secondaryFilters = new ArrayList<>();
    private ArrayList<FilterItem> tertiaryFilters = new ArrayList<>();

    /**
     * Starts empty. After setPosts it is the very list object the presenter passed in, so addPosts
     * appends into that same object.
     */
    private List<PostModel> posts = new ArrayList<>();

    private void setupRecyclerView() {
        // The LinearLayoutManager is built with the activity context and cast back so that
        // prefetch can be turned off.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(activity);
        ((LinearLayoutManager) manager).setItemPrefetchEnabled(false);
        postRecyclerView.setLayoutManager(manager);
        // With no item animator, notifyItemChanged calls (for example from updateHeatUp) redraw
        // rows in place without a cross-fade.
        postRecyclerView.setItemAnimator(null);
        postRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen row views attached before they are returned to the recycled
        // pool.
        postRecyclerView.setItemViewCacheSize(20);
        postRecyclerView.setDrawingCacheEnabled(true);
        postRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The adapter gets the presenter, this fragment as its listener, and loadPostsPage as the
        // callback it uses to request further pages.
        postAdapter = new SearchServicePostAdapter(activity, presenter, this, this::loadPostsPage);
        postAdapter.attachToRecyclerView(postRecyclerView, this);
        postRecyclerView.setAdapter(postAdapter);

        // Pull-to-refresh reloads from page 0 through refreshPosts.
        swipeRefreshLayout.setOnRefreshListener(this::refreshPosts);
    }

    private void loadPostsPage(int pageId) {
        // Requests page pageId with 10 posts per page. The false flag sets this apart from the
        // true passed on the first load and on refresh.
        presenter.loadServicePosts(false, primaryFilters, secondaryFilters, tertiaryFilters, 10, pageId);
    }

    private void refreshPosts() {
        // Clears the adapter before the page-0 request, so old rows are not shown together with
        // the fresh results.
        postAdapter.clear();
        presenter.loadServicePosts(true, primaryFilters, secondaryFilters, tertiaryFilters, 10, 0);
        // The spinner is stopped as soon as the request is sent, not when the results arrive.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setPosts(List<PostModel> posts) {
        this.posts = posts;
        postAdapter.setPosts(posts);
    }

    @Override
    public void showNoResults() {
        postAdapter.showNoResults();
    }

    @Override
    public void addPosts(List<PostModel> posts) {
        // Hides the adapter's loading state before the new page is merged in.
        postAdapter.hideLoading();
        this.posts.addAll(posts);
        postAdapter.setPosts(this.posts);
    }

    /**
     * Called from outside the fragment. It returns quietly if initViews has not yet created the
     * adapter.
     */
    public void updateCommentCount(int commentCount, String postId) {
        if (postAdapter == null)
            return;
        postAdapter.updateCommentCount(commentCount, postId);
    }

    @Override
    public void onPostUpdated(PostModel post, boolean isExpanded) {
        // Picks the action by contentType. "default" and "text_only" push the full post screen,
        // "video" opens urlVideo, and "geo" opens a map at lat/lng. Any other value does nothing.
        switch (post.contentType) {
            case "default":
            case "text_only":
                addFragment(R.id.container_main, FullPostFragment.newInstance(post, true), FullPostFragment.TAG);
                break;
            case "video":
                IntentUtils.openYoutubeLink(getActivity(), post.urlVideo);
                break;
            case "geo":
                IntentUtils.openGoogleMaps(getContext(), post.lat, post.lng);
                break;
        }
    }

    @Override
    public void showOwnPostMenu(PostModel post) {
        // Menu for the user's own post. When the moderation code reports a removal, the row at the
        // reported position is dropped from the adapter.
        App.getComponent().getModerationUtils().showOwnPostOptions(this, post, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int position) {
                postAdapter.removePost(position);
            }

            @Override
            public void onMessage(String message) {
                ModerationCallbackHelper.showMessage(this, message);
            }
        });
    }

    @Override
    public void showFollowMessage(int userId, String message) {
        ((SearchContainerFragment) getParentFragment()).propagateFollowState(userId, message);
    }

    @Override
    public void showOtherPostMenu(int commentCount) {
        App.getComponent().getModerationUtils().showOptions(this, commentCount, "POST");
    }

    @Override
    public void showPostMenu(PostModel post, int position) {
        // Menu for another user's post. The author id and post id go to the moderation code, and
        // removals are applied to the adapter as in showOwnPostMenu.
        App.getComponent().getModerationUtils().showPostOptions(this, post.userId, post.id, new ModerationUtils.ModerationCallback() {
            @Override
            public void onPostRemoved(int position) {
                postAdapter.removePost(position);
            }

            @Override
            public void onMessage(String message) {
                ModerationCallbackHelper.showMessage(this, message);
            }
        });
    }

    @Override
    public void onLikeClicked(int position, PostModel post) {
        presenter.likePost(position, post);
    }

    @Override
    public void openComments(int commentCount) {
        // The comments screen is pushed onto container_main with only the count taken from the
        // row.
        addFragment(R.id.container_main, CommentsFragment.newInstance(commentCount), CommentsFragment.TAG);
    }

    @Override
    protected void initViews(View view) {
        // The RecyclerView and adapter are set up before the first load, because every presenter
        // callback writes to postAdapter.
        setupRecyclerView();
        timber.log.Timber.d("SearchFragment initViews");
        // First load: page 0, 10 posts, flagged true like a refresh.
        presenter.loadServicePosts(true, primaryFilters, secondaryFilters, tertiaryFilters, 10, 0);
    }

    @Override
    public void onFollow(PostModel post, int position) {
        presenter.followUser(post.userId);
    }

    @Override
    public void updateHeatUp(int position, PostModel post) {
        // The post is passed as a payload, so the adapter can rebind only the changed part of the
        // row at position.
        postAdapter.notifyItemChanged(position, post);
    }

    @Override
    public void showHeatUps(int postId) {
        addFragment(R.id.container_main, HeatUpUserListFragment.newInstance(postId), HeatUpUserListFragment.TAG);
    }

    @Override
    protected ServicePostPresenter createPresenter() {
        return new ServicePostPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    protected boolean needsRebind() {
        return false;
    }

    @Override
    public void openUserProfile(int userId) {
        // The profile screen is tagged with its class's simple name rather than a TAG constant.
        addFragment(R.id.container_main, GarageFragment.newInstance(userId), GarageFragment.class.getSimpleName());
    }
}
