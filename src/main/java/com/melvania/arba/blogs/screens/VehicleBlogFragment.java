/*
 * Shows one car's journal as a list of posts under a car header and awards, with
 * CarJournalPresenter pushing data back through the CarJournalView callbacks. The fragment keeps
 * its own copies of the car, posts and awards, so onResume can refill the adapter without a reload
 * unless the preferences flag a journal update. PostAdapter reports user actions here, and they
 * either go to the presenter or open another fragment in R.id.container_main. A scroll listener
 * feeds the middle visible position through an Rx subject to log post-view analytics. The
 * arguments that newInstance sets must be present before initViews runs, because initViews reads
 * them without a null check.
 */
package com.melvania.arba.blogs.screens;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.Award;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.CarModelFull;
import com.melvania.arba.api.models.GalleryModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.car_details.CarJournalPresenter;
import com.melvania.arba.car_details.CarJournalView;
import com.melvania.arba.channels.screens.ChannelFragments;
import com.melvania.arba.garage.screens.GarageFragment;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.currency.input.GarageRepository;
import com.melvania.arba.new_pack.tracker.TrackerFragment;
import com.melvania.arba.new_pack.vehicle.blog.dialog.VehicleBlogDialog;
import com.melvania.arba.new_pack.vehicle.callbacks.Refreshable;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.services.fragments.ServiceItemFragment;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ModerationUtils;
import com.melvania.arba.vehicle_dsb.VehiclePageFragment;
import com.melvania.arba.vehicle_dsb.adapter.JournalPagerAdapter;
import com.melvania.arba.vehicle_dsb.adapter.PostAdapter;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;
import com.melvania.arba.vehicle_dsb.fragments.FullPostFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class VehicleBlogFragment extends BaseFragment<MainActivity, CarJournalPresenter> implements CarJournalView,
        PostAdapter.HeaderListener, JournalPagerAdapter.JournalPagerListener, PostAdapter.PostListener, Refreshable {

    public static final String TAG = VehicleBlogFragment.class.getSimpleName();

    /**
     * Filled by VehicleBlogFragment_ViewBinding from R.id.rvVehicleBlogPosts, and reset to null on
     * unbind.
     */
    @BindView(R.id.rvVehicleBlogPosts) RecyclerView rvPosts;

    private List<Award> awards;
    private AnimationDrawable loadingDrawable;
    private PostAdapter adapter;
    /**
     * showFirstPosts replaces this list and showMorePosts appends to it; updatePost and
     * trackPostView index into it.
     */
    private List<PostModel> posts = new ArrayList<>();
    /**
     * Set only by showCarHeader. removePost, updateFollowState, onPostUpdated, onNewPostRequested
     * and onRecordTrailRequested dereference it, so they rely on the header having arrived first.
     */
    private CarModel car;
    /**
     * True when arg_user_id differs from the logged-in user id. For example, 42 against 42 gives
     * false (own car), and 42 against 7 gives true.
     */
    private boolean isOtherUser = false;
    /**
     * Set whenever the user leaves to open or create a post; onResume only clears it.
     */
    private boolean isPostPending;

    /**
     * The value -1 means there is no position for onResume to restore.
     */
    private int savedScrollPosition = -1;

    /**
     * Carries the middle visible adapter position from the scroll listener to the throttled
     * subscription that is built in setupScrollListener.
     */
    private io.reactivex.subjects.Subject<Integer> scrollPositionSubject = io.reactivex.subjects.PublishSubject.create();
    private io.reactivex.disposables.Disposable scrollDisposable;

    /**
     * Returns -1 when there are no arguments or no car id; openCreatePost treats -1 as "no car".
     */
    private int getCarId() {
        if (getArguments() == null) return -1;
        return getArguments().getInt("arg_car_id", -1);
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void initViews(View view) {
        // There is no default value here, so a missing key yields Bundle's 0 rather than -1.
        presenter.setCarId(getArguments().getInt("arg_car_id"));
        // The looping loading animation is started only if the drawable resolved.
        loadingDrawable = (AnimationDrawable) App.getComponent().getAppContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingDrawable != null) loadingDrawable.start();

        initListeners();

        isOtherUser = getArguments().getInt("arg_user_id", -1) != App.getComponent().getPreferences().getUserId();
        setupScrollListener();
        setupRecycler();
    }

    @Override
    protected CarJournalPresenter createPresenter() {
        return new CarJournalPresenter(this);
    }

    private void initListeners() {

    }

    private void setupRecycler() {
        // The fragment serves as the header, pager and post listener, and onPostPositionChanged is
        // the hook that drives paging.
        adapter = new PostAdapter(isOtherUser, true, getActivity(), presenter, this, this, this, this::onPostPositionChanged);
        adapter.attachToRecyclerView(rvPosts, this);
        rvPosts.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, setPosts and updatePost redraw rows without change animations.
        rvPosts.setItemAnimator(null);
        rvPosts.setAdapter(adapter);
    }

    @Override
    public void showFirstPosts(List<PostModel> posts) {
        // Keeps the presenter's list instance, so later showMorePosts calls append to that same
        // object.
        this.posts = posts;
        adapter.setPosts(posts);
    }

    @Override
    public void showMorePosts(List<PostModel> posts) {
        // The whole accumulated list is handed over again; for example, 20 posts plus 10 more
        // gives the adapter 30.
        this.posts.addAll(posts);
        adapter.setPosts(this.posts);
    }

    @Override
    public void removePost(PostModel post) {
        // Works on car.posts, not on the posts field. The index is read before removal so that it
        // names the removed row.
        int index = car.posts.indexOf(post);
        car.posts.remove(post);
        adapter.notifyItemRemoved(index);
    }

    @Override
    public void showEmptyState() {
        adapter.disableLoadMore();
    }

    @Override
    public void showNoMore() {
        adapter.finishLoadMore();
    }

    @Override
    public void showHasMore() {
        adapter.resetLoadMore();
    }

    @Override
    public void refresh() {
        onNewPostRequested();
    }

    @Override
    public void updatePost(PostModel post) {
        int id = post.id;
        // Linear search by id; only the first match is rebound in the adapter.
        for (int index = 0; index < posts.size(); index++) {
            if (id == posts.get(index).id) {
                adapter.updatePost(index, post);
                break;
            }
        }
    }

    @Override
    public void onPostUpdated(PostModel post, boolean editMode) {
        isPostPending = true;
        // Any content type other than these five does nothing beyond setting isPostPending.
        switch (post.contentType) {
            case "default":
            case "text_only":
                // The second argument is true only for a viewer who is another user and not the
                // car's owner.
                addFragment(R.id.container_main,
                        FullPostFragment.newInstance(post,
                                isOtherUser && App.getComponent().getPreferences().getUserId() != this.car.userId),
                        FullPostFragment.TAG);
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
    public void onPostMore(PostModel post, int position) {
        // When moderation removes a post, the posts-changed preference is set and the adapter
        // drops the row by id.
        App.getComponent().getModerationUtils().openPostModeration(this, post.userId, post.id, new ModerationUtils.ModerationCallback() {
            @Override
            public void onMessage(String message) {

            }

            @Override
            public void onPostRemoved(int id) {
                App.getComponent().getPreferences().setPostsChanged(true);
                adapter.removePost(id);
            }
        });
    }

    @Override
    public void onDislike(int position, PostModel post) {
        // Guests get the guest dialog instead of casting a vote.
        if (App.getComponent().getPreferences().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        presenter.dislikePost(post);
    }

    @Override
    public void onLike(int position, PostModel post) {
        if (App.getComponent().getPreferences().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        presenter.likePost(post);
    }

    @Override
    public void showCarHeader(CarModel car) {
        this.car = car;
        adapter.setCarModel(car);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (scrollDisposable != null && !scrollDisposable.isDisposed())
            scrollDisposable.dispose();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A flagged update reloads from offset 0 and clears the flag. Otherwise the cached car,
        // posts and awards are pushed back into the adapter, but only once a header has arrived.
        if (App.getComponent().getPreferences().isJournalUpdateNeeded()) {
            presenter.loadJournal(true, 0);
            App.getComponent().getPreferences().setJournalUpdateNeeded(false);
        } else {
            if (this.isPostPending) {
                this.isPostPending = false;
            }
            if (car != null) {
                adapter.setCarModel(car);
                adapter.setPosts(posts);
                if (awards != null) {
                    showAwards(awards);
                }
            }
        }

        // Restores the position only when one was saved and a layout manager is attached.
        if (savedScrollPosition != -1) {
            if (rvPosts.getLayoutManager() != null)
                rvPosts.getLayoutManager().scrollToPosition(savedScrollPosition);
        }
    }

    @Override
    public void onItemDeleted(String username) {
        addFragment(R.id.container_main,
                GarageFragment.newInstanceForUsername(username),
                GarageFragment.TAG);
    }

    @Override
    public void onItemShared(String imageUrl) {
        addFragment(R.id.container_main,
                ServiceItemFragment.newInstanceByName(imageUrl), ServiceItemFragment.TAG);
    }

    @Override
    public void onItemReported(String name) {
        addFragment(R.id.container_main, VehiclePageFragment.specsByName(name),
                VehiclePageFragment.TAG);
    }

    @Override
    public void updateFollowState(Boolean followed) {
        // The header is adapter position 0, so only that row is rebound.
        car.isFollowing = followed;
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onItemSelected(String name) {
        addFragment(R.id.container_main,
                ChannelFragments.newChannelFragmentByName(name), ChannelFragments.TAG);
    }

    @Override
    public void onPublicBlogChanged(boolean isPublic) {
        presenter.setBlogPublic(isPublic);
    }

    @Override
    public void onPostAction(int action, String link) {
        App.getComponent().getModerationUtils().handlePostAction(this, action, link);
    }

    @Override
    public void onRecordTrailRequested() {
        // Uses two transactions. The first replaces this screen with the create-post fragment, and
        // the second adds the tracker on top. Both go on the back stack, so Back pops the tracker
        // first and then the post form.
        FragmentManager manager = activity.getSupportFragmentManager();
        CarModel carModel = this.car;
        CreatePostFragment createFragment = CreatePostFragment.newCarInstance(carModel.id, 2,
                carModel.name, carModel.imageUrl);
        TrackerFragment.Factory factory = TrackerFragment.factory;
        TrackerFragment trackerFragment = factory.newInstance(carModel.id, carModel.name, carModel.imageUrl);
        isPostPending = true;

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container_main, createFragment, CreatePostFragment.TAG);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(CreatePostFragment.TAG);
        transaction.commit();

        transaction = manager.beginTransaction();
        transaction.add(R.id.container_main, trackerFragment, factory.getTag());
        transaction.addToBackStack(factory.getTag());
        transaction.commit();
    }

    @Override
    public void onNewPostRequested() {
        // On another user's car the button follows the logbook instead of creating a post.
        if (this.isOtherUser && App.getComponent().getPreferences().getUserId() != this.car.userId) {
            presenter.followCarLogbook(this.car.id);
            return;
        }

        isPostPending = true;

        // Confirming goes to openCreatePost; cancelling goes to onCreatePostCancel, which starts
        // trail recording rather than doing nothing.
        VehicleBlogDialog.show(getContext(), getLayoutInflater(), car.name, this::openCreatePost, this::onCreatePostCancel);
    }

    /**
     * Returns Unit because it is passed as a Kotlin lambda. It reads only the repository's current
     * cached value and silently does nothing when no car is loaded yet.
     */
    private Unit openCreatePost() {
        if (getCarId() != -1) {
            LiveData<CarModelFull> carModelLive = GarageRepository.INSTANCE.getCarModelLive(getCarId());

            if (carModelLive == null || carModelLive.getValue() == null) return Unit.INSTANCE;

            CarModel carModel = carModelLive.getValue().getCar();

            if (carModel != null)
                addFragment(R.id.container_main,
                        CreatePostFragment.newCarInstance(getCarId(), 2,
                        carModel.name, carModel.imageUrl), CreatePostFragment.TAG);
        }
        return Unit.INSTANCE;
    }

    private Unit onCreatePostCancel() {
        onRecordTrailRequested();
        return Unit.INSTANCE;
    }

    @Override
    public void onDeleteImage(GalleryModel galleryModel) {

    }

    @Override
    public void onAddImage() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vehicle_blog;
    }

    @Override
    public void showAwards(List<Award> awards) {
        this.awards = awards;
        adapter.setAwards(this.awards);
    }

    /**
     * Position 0 is ignored; any later position asks the presenter for the next page from there.
     */
    private void onPostPositionChanged(int position) {
        if (position > 0) {
            presenter.loadJournal(false, position);
        }
    }

    private void onEditPostClicked(PostModel post, DialogInterface dialog, int btn) {
        dialog.dismiss();
        addFragment(R.id.container_main, CreatePostFragment.newEditInstance(post), CreatePostFragment.TAG);
    }

    private void onDeletePostClicked(PostModel post, DialogInterface dialog, int btn) {
        dialog.dismiss();
        presenter.removePost(post);
    }

    @Override
    public void openPostEditor(PostModel post) {
        // The positive button edits the post and the negative button deletes it; both dismiss the
        // dialog first.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(R.string.dialog_post_more_title);

        alertDialogBuilder.setPositiveButton(R.string.dialog_car_more_edit,
                (dialog, btn) -> onEditPostClicked(post, dialog, btn));
        alertDialogBuilder.setNegativeButton(R.string.dialog_car_more_delete,
                (dialog, btn) -> onDeletePostClicked(post, dialog, btn));

        alertDialogBuilder.create().show();
    }

    private void setupScrollListener() {
        rvPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager == null) return;
                    // Middle of the visible range using integer division: first 4 and last 7 give
                    // 5. An empty list gives (-1 + -1) / 2 = -1, which trackPostView rejects.
                    int visiblePosition = (linearLayoutManager.findFirstVisibleItemPosition() + linearLayoutManager.findLastVisibleItemPosition()) / 2;
                    scrollPositionSubject.onNext(visiblePosition);
                }
            }
        });

        if (scrollDisposable != null && !scrollDisposable.isDisposed())
            scrollDisposable.dispose();

        // distinctUntilChanged drops a repeated position, and throttleWithTimeout emits only after
        // 20 ms with no newer value. Errors are printed and end the subscription.
        scrollDisposable = scrollPositionSubject.distinctUntilChanged()
                .throttleWithTimeout(20, TimeUnit.MILLISECONDS)
                .subscribe(rvPosition -> trackPostView(rvPosition.intValue()), Throwable::printStackTrace);
    }

    private void trackPostView(int rvPosition) {
        // Logs only when the position is inside the loaded posts; the event carries the source
        // value 2 but no post id or position.
        if (posts.size() > rvPosition && rvPosition != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("source", 2);
            FirebaseAnalytics.getInstance(activity).logEvent("arba_post_view", bundle);
        }
    }

    /**
     * Stores the car id and owner id that initViews and getCarId read.
     */
    public static VehicleBlogFragment newInstance(int carId, int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_car_id", carId);
        bundle.putInt("arg_user_id", userId);

        VehicleBlogFragment f = new VehicleBlogFragment();
        f.setArguments(bundle);
        return f;
    }
}
