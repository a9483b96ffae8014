/*
 * Shows one car's journal screen: a toolbar, a swipe-to-refresh list of posts driven by a
 * PostAdapter, and an image gallery held in the adapter's tags helper and pager. The presenter
 * reports results through the view methods, such as showCar, showPosts, showFeed, showGalleries
 * and showAwards, and the fragment keeps them in fields so onResume can push them back into the
 * adapter. The adapter reports user actions through the header, pager and post listener methods,
 * which open other fragments or dialogs, launch the image picker or call the presenter. In
 * editable mode the gallery ends with an empty placeholder item, and the scroll position is saved
 * on pause or before navigating and restored on resume.
 */
package com.melvania.arba.vehicle_dsb;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Award;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.tracker.TrackerFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.adapter.JournalPagerAdapter;
import com.melvania.arba.vehicle_dsb.adapter.PostAdapter;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;
import com.melvania.arba.vehicle_dsb.presenter.CarJournalPresenter;
import com.melvania.arba.vehicle_dsb.view.VehicleDetailsView;
import static com.melvania.arba.widgets.media.IntentUtils.createImageIntent;

import java.util.ArrayList;
import java.util.List;

public class CarJournalFragment extends BaseFragment<MainActivity, CarJournalPresenter>
        implements VehicleDetailsView, SwipeRefreshLayout.OnRefreshListener,
        PostAdapter.HeaderListener, JournalPagerAdapter.JournalPagerListener, PostAdapter.PostListener {

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.rv_journal_posts) RecyclerView recyclerView;
    @BindView(R.id.refresh_journal) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.but_more) ImageView butMore;

    private PostAdapter postAdapter;
    /**
     * Stays null until showAwards runs; onResume re-applies it only when it is set.
     */
    private List<Award> awards;
    /**
     * Stays null until showCar runs; the toolbar and most handlers below read its fields, so they
     * rely on the car having been shown first.
     */
    private CarModel car;
    /**
     * Read from the arguments in initViews before setupPostList, because the adapter receives the
     * flag when it is constructed.
     */
    private boolean readOnly = false;
    /**
     * NO_POSITION means there is nothing to restore in onResume.
     */
    private int scrollPosition = RecyclerView.NO_POSITION;
    private boolean isNavigating; // set when another screen is opened from here
    /**
     * Pager position used after an image is deleted; onImageDeleted lowers it by one unless it is
     * already 0.
     */
    private int galleryIndex = 0;
    /**
     * Replaced by showPosts and appended to by showFeed, so it holds every page loaded since the
     * last full load.
     */
    private List<PostModel> posts = new ArrayList<>();
    private List<GalleryModel> gallery = new ArrayList<>();
    /**
     * Used only to delay showGallery by 20 ms.
     */
    private Handler handler = new Handler();

    /**
     * Appends an empty GalleryModel as a trailing placeholder. It does nothing in read-only mode
     * or for an empty list, and it skips lists whose last item has carId 0, so repeated calls do
     * not stack placeholders.
     */
    private void addPlaceholderGallery(List<GalleryModel> gallery) {
        if (readOnly) return;
        if (gallery.isEmpty()) return;
        GalleryModel last = gallery.get(gallery.size() - 1);
        if (last.carId == 0) return;
        gallery.add(new GalleryModel());
    }

    /**
     * The request code must match the check in onActivityResult, which handles the picked image.
     */
    private void openImagePicker() {
        Intent photoPicker = createImageIntent();
        startActivityForResult(photoPicker, 787);
    }

    private void setupPostList() {
        // This fragment serves as three separate listeners, and a method reference handles page
        // requests.
        postAdapter = new PostAdapter(readOnly, true, activity, presenter, this, this, this,
                this::onPostPageRequested);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The RecyclerView is told that its size does not depend on adapter content, so adapter
        // changes do not trigger a re-measure.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(postAdapter);
    }

    @SuppressLint("SetTextI18n")
    private void setupToolbar() {
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClicked);
        // Dereferences car, so it is only called from showCar and from onResume after a null
        // check.
        tvToolbarTitle.setText(String.format("%s: %s", getString(R.string.car_blog), car.name));
    }

    /**
     * Page 1 is ignored here, so only later pages reach the presenter; for example, a request for
     * page 3 calls loadJournal(false, 3).
     */
    private void onPostPageRequested(int pageNumber) {
        if (pageNumber > 1) presenter.loadJournal(false, pageNumber);
    }

    private void onPrevClicked(View view) {
        dismiss();
    }

    /**
     * Positive dialog button: opens the editor for this post on top of the journal.
     */
    private void onEditPostConfirmed(PostModel post, DialogInterface dialog, int which) {
        dialog.dismiss();
        addFragment(R.id.container_main, CreatePostFragment.newEditInstance(post), CreatePostFragment.TAG);
    }

    /**
     * Negative dialog button: asks the presenter to delete the post.
     */
    private void onDeletePostConfirmed(PostModel post, DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.deletePost(post);
    }

    /**
     * Runs from the delayed post in showGalleries. If the adapter or its tags helper does not
     * exist yet, the list is dropped without being stored. Otherwise the placeholder is added
     * before the list becomes the current gallery.
     */
    private void showGallery(List<GalleryModel> gallery) {
        if (postAdapter == null) return;
        if (postAdapter.getTagsHelper() == null) return;
        addPlaceholderGallery(gallery);
        postAdapter.getTagsHelper().setItems(gallery);
        this.gallery = gallery;
        updateAddButtonVisibility();
    }

    private void saveScrollPosition() {
        // The cast holds because setupPostList installs a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        scrollPosition = layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Runs on stop. If no item is marked selected, the first item becomes the cover. An empty
     * or read-only gallery is left alone.
     */
    private void markFirstGalleryItemSeen() {
        if (readOnly || gallery.size() == 0) return;
        for (GalleryModel model : gallery) {
            if (model.selected) return;
        }
        // Index 0 holds a real image here, because the placeholder is only ever appended at the
        // end.
        GalleryModel first = gallery.get(0);
        presenter.setCoverImage(first.id);
    }

    private void updateAddButtonVisibility() {
        if (postAdapter.getTabLayout() == null) return;
        // The tab layout is visible only in editable mode with at least two items; for example,
        // one image plus the placeholder gives 2 and shows it, while read-only mode always hides
        // it.
        postAdapter.getTabLayout().setVisibility(readOnly || gallery.size() < 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openPostEditor(PostModel post) {
        // Options dialog for one post: the positive button edits it and the negative button
        // deletes it.
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.dialog_post_more_title);
        alert.setPositiveButton(R.string.dialog_car_more_edit, (dialog, which) -> onEditPostConfirmed(post, dialog, which));
        alert.setNegativeButton(R.string.dialog_car_more_delete, (dialog, which) -> onDeletePostConfirmed(post, dialog, which));
        alert.create().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car_journal;
    }

    @Override
    protected void initialize() {
        // The car id comes from the "arg_car_id" argument, so the fragment must be created with
        // arguments.
        getArguments().getInt("arg_car_id");
        presenter.setCarId(getArguments().getInt("arg_car_id"));
    }

    @Override
    public void onItemSelected(String slug) {
        addFragment(R.id.container_main, ChannelFragments.newChannelFragmentByName(slug),
                ChannelFragments.TAG);
    }

    @Override
    public void showPosts(List<PostModel> posts) {
        // Replaces the cached list, then stops the pull-to-refresh spinner started by onRefresh.
        this.posts = posts;
        postAdapter.setPosts(posts);
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    protected void initViews(View view) {
        readOnly = getArguments().getBoolean("arg_read_only");
        int userId = getArguments().getInt("arg_user_id");
        // The user-id check runs only for a positive id.
        if (userId > 0) checkUserId(userId);
        setupPostList();
        refreshLayout.setOnRefreshListener(this);
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
    }

    @Override
    protected CarJournalPresenter createPresenter() {
        return new CarJournalPresenter(this);
    }

    @Override
    public void onDeleteImage(GalleryModel galleryModel) {
        // Ignored when there is no gallery; the presenter reports the removal back through
        // onImageDeleted.
        if (gallery.isEmpty()) return;
        presenter.deleteImage(galleryModel);
    }

    @Override
    public void onRefresh() {
        // The adapter restarts loading; the spinner is cleared when showPosts delivers the result.
        postAdapter.reload();
    }

    @Override
    public void hideProgress() {
        postAdapter.hideLoading();
    }

    @Override
    public void showEmpty() {
        postAdapter.showEmptyState();
    }

    @Override
    public void showGalleryDetails(GalleryModel galleryDetails) {
        // Editable mode: the new image takes the last slot, which is the placeholder, and a fresh
        // placeholder follows. For example, [A, P] becomes [A, New] and then [A, New, P], and the
        // pager moves to index 1. An empty list becomes [New, P]. Read-only mode only appends, so
        // [A] becomes [A, New].
        if (!readOnly) {
            if (gallery.isEmpty()) gallery.add(galleryDetails);
            else gallery.set(gallery.size() - 1, galleryDetails);
            addPlaceholderGallery(gallery);
        } else {
            gallery.add(galleryDetails);
        }
        postAdapter.getTagsHelper().setItems(gallery);
        // Moves the pager to the newly added image, which sits before the placeholder in editable mode.
        postAdapter.getViewPager().setCurrentItem(readOnly ? gallery.size() - 1 : gallery.size() - 2);
        updateAddButtonVisibility();
    }

    @Override
    public void onImageDeleted(GalleryModel imageId) {
        // The model is removed by equality from the current gallery, and then the pager is moved
        // to galleryIndex.
        if (galleryIndex != 0) galleryIndex--;
        gallery.remove(imageId);
        postAdapter.getTagsHelper().notifyDataSetChanged();
        postAdapter.getViewPager().setCurrentItem(galleryIndex);
        updateAddButtonVisibility();
    }

    public void checkUserId(Integer itemUserId) {
        App.getComponent().getSession().getUserId();
    }

    @Override
    public void showFeed(List<PostModel> posts) {
        this.posts.addAll(posts);
        postAdapter.setPosts(this.posts);
    }

    @Override
    public void onPostRemoved(PostModel post) {
        // The index is taken before removal so notifyItemRemoved gets the old adapter position.
        // This list is the car's own posts, not the cached posts field.
        int index = car.posts.indexOf(post);
        car.posts.remove(post);
        postAdapter.notifyItemRemoved(index);
    }

    @Override
    public void onAddImage() {
        openImagePicker();
    }

    @Override
    public void onRecordTrailRequested() {
        // Builds a post editor and a tracker for the same car. The first transaction replaces the
        // container with the editor, and the second adds the tracker on top with its own
        // back-stack entry. Back therefore pops the tracker first and reveals the editor
        // underneath.
        FragmentManager fm = activity.getSupportFragmentManager();
        CreatePostFragment createPostFragment = CreatePostFragment.newCarInstance(car.id,
                2, car.name, car.imageUrl);
        TrackerFragment.Factory factory = TrackerFragment.factory;
        TrackerFragment trackerFragment = factory.newInstance(car.id, car.name, car.imageUrl);

        // The flag is set and the scroll saved before the journal is replaced, so onResume can
        // restore the list position later.
        isNavigating = true;
        saveScrollPosition();

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container_main, createPostFragment, CreatePostFragment.TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack(CreatePostFragment.TAG);
        transaction.commit();

        // open tracker on top, creating post in background
        transaction = fm.beginTransaction();
        transaction.add(R.id.container_main, trackerFragment, factory.getTag());
        transaction.addToBackStack(factory.getTag());
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible row so onResume can scroll back to it.
        saveScrollPosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNavigating) isNavigating = false;
        // Re-applies the cached car, posts, gallery and awards to the adapter so content delivered
        // earlier reappears when the journal is shown again. The gallery goes through the same 20
        // ms delay as a fresh delivery.
        if (car != null) {
            postAdapter.setCarModel(car);
            setupToolbar();
            postAdapter.setPosts(posts);
            if (postAdapter.getTagsHelper() != null && !gallery.isEmpty()) {
                showGalleries(gallery);
            }
            if (awards != null) postAdapter.setAwards(awards);
        }
        if (scrollPosition != RecyclerView.NO_POSITION) {
            recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cover selection happens when the screen stops; see markFirstGalleryItemSeen.
        markFirstGalleryItemSeen();
    }

    @Override
    public void onItemDeleted(String slug) {
        // Opens a garage screen for the given slug, treated as a username.
        GarageFragment garageFragment = GarageFragment.newInstanceForUsername(slug);
        addFragment(R.id.container_main, garageFragment, GarageFragment.TAG);
    }

    @Override
    public void onItemShared(String slug) {
        addFragment(R.id.container_main, ServiceItemFragment.newInstanceByName(slug), ServiceItemFragment.TAG);
    }

    @Override
    public void showGalleries(List<GalleryModel> gallery) {
        // The same list object is passed on after the delay, so the placeholder added in
        // showGallery changes it in place.
        handler.postDelayed(() -> showGallery(gallery), 20);
    }

    @Override
    public void onItemReported(String slug) {
        androidx.fragment.app.Fragment fragment = VehiclePageFragment.specsByName(slug);
        addFragment(R.id.container_main, fragment, VehiclePageFragment.TAG);
    }

    @Override
    public void setFollowed(Boolean isFollowing) {
        // Adapter position 0 is refreshed so it shows the new follow state.
        car.isFollowing = isFollowing;
        postAdapter.notifyItemChanged(0);
    }

    @Override
    public void onPublicBlogChanged(boolean isPublic) {
        // nothing to do
    }

    /**
     * Hands the action to the shared moderation helper along with this fragment.
     */
    @Override
    public void onPostAction(int postId, String action) {
        App.getComponent().getModerationUtils().performPostAction(this, postId, action);
    }

    @Override
    public void onDislike(int postId, PostModel post) {
        // nothing to do
    }

    @Override
    public void onLike(int postId, PostModel post) {
        // nothing to do
    }

    @Override
    public void onNewPostRequested() {
        // In read-only mode, a viewer who does not own the car toggles following instead of
        // posting. The owner, or any user in editable mode, opens the post editor.
        if (readOnly) {
            int userId = App.getComponent().getSession().getUserId();
            if (userId != car.userId) {
                // not the owner's car: follow it instead of posting
                presenter.toggleFollow(car.id);
                return;
            }
        }
        isNavigating = true;
        saveScrollPosition();
        addFragment(R.id.container_main, CreatePostFragment.newCarInstance(car.id,
                2, car.name, car.imageUrl), CreatePostFragment.TAG);
    }

    @Override
    public void onPostUpdated(PostModel post, boolean justLiked) {
        // The navigation flag and scroll position are updated before the switch, even for content
        // types that match no case and open nothing.
        isNavigating = true;
        saveScrollPosition();
        switch (post.contentType) {
            case "default":
            case "text_only":
                // The second argument is true only when the journal is read-only and the viewer is
                // not the car's owner.
                addFragment(R.id.container_main,
                        FullPostFragment.newInstance(post,
                                readOnly && App.getComponent().getSession().getUserId() != car.userId),
                        FullPostFragment.TAG);
                break;
            case "geo":
                IntentUtils.openGoogleMaps(getContext(), post.lat, post.lng);
                break;
            case "video":
                IntentUtils.openYoutubeLink(getActivity(), post.urlVideo);
                break;
        }
    }

    @Override
    public void showAwards(List<Award> awards) {
        this.awards = awards;
        postAdapter.setAwards(awards);
    }

    @Override
    public void showCar(CarModel model) {
        // Caches the car so onResume can re-apply it, then fills the adapter header and the
        // toolbar title.
        car = model;
        postAdapter.setCarModel(model);
        setupToolbar();
    }

    @Override
    public void onRetryClicked() {
        presenter.loadCarDetails();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the picker's request code that carry data are handled. The picked URI
        // is copied to a cache file, and a null path shows a generic error toast instead of
        // uploading.
        if (requestCode == 787 && data != null) {
            String filePath = ImageUtils.copyUriToCachePath(getContext(), data.getData());
            if (filePath != null) presenter.addImage2(car.id, filePath);
            else App.getComponent().getToaster().show(R.string.all_some_error);
        }
    }

    @Override
    public void onPostMore(PostModel post, int position) {
        // The moderation callback removes the post at the position the moderation layer reports,
        // not the position passed in here.
        App.getComponent().getModerationUtils().showPostOptions(this,
                post.userId, post.id,
                new ModerationUtils.ModerationCallback() {
                    @Override
                    public void onPostRemoved(int position) {
                        postAdapter.removePost(position);
                    }

                    @Override
                    public void onMessage(String message) {
                    }
                });
    }

    @Override
    public void resetLoadMore() {
        // The next three methods forward the presenter's paging state to the adapter's load-more
        // footer: reset, one page finished, and no more pages.
        postAdapter.resetLoadMore();
    }

    @Override
    public void loadMoreComplete() {
        postAdapter.finishLoadMore();
    }

    @Override
    public void loadMoreEnd() {
        postAdapter.disableLoadMore();
    }

    @Override
    public void hideLoading() {
        // Delegates to the base fragment's loading indicator.
        hideLoading2();
    }

    @Override
    public void showLoading() {
        showLoading2();
    }
}
