/*
 * Shows the blogs entry screen: a toolbar with drawer and search buttons, car and motorcycle
 * toggle icons, and a list of brands. initViews sets up the toolbar, asks the GarageListPresenter
 * for the garage, syncs the icon selection to the presenter's list type, requests the brand list
 * and starts a loading animation. The presenter answers through GarageListView. showBlogCarsList
 * fills the brand adapter, and showGarageCars keeps a group-filtered copy of the user's cars.
 * Tapping a brand pushes BlogsCarsByBrandFragment with the presenter's current list type.
 */
package com.melvania.arba.blogs.screens;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.blogs.adapter.BlogsByMakersAdapter;
import com.melvania.arba.car_details.GarageListPresenter;
import com.melvania.arba.car_details.GarageListView;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.badges.FragmentExtensionsKt;
import com.melvania.arba.search.fragments.SearchContainerFragment;
import com.melvania.arba.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class BlogsFragment extends BaseFragment<MainActivity, GarageListPresenter> implements GarageListView,
        BlogsByMakersAdapter.OnBrandClickListener {

    public static final String TAG = BlogsFragment.class.getSimpleName();


    @BindView(R.id.leftButton)
    View toolbarLeftButton;
    @BindView(R.id.rightButton)
    View toolbarRightButton;

    @BindView(R.id.leftButtonImage)
    ImageView toolbarLeftButtonImage;
    @BindView(R.id.rightButtonImage)
    ImageView toolbarRightButtonImage;

    @BindView(R.id.title)
    TextView toolbarTitle;
    @BindView(R.id.tvToolbarUnreadCount)
    TextView tvToolbarUnreadCount;
    @BindView(R.id.ivBlogsCarIcon)
    ImageView ivBlogsCarIcon;
    @BindView(R.id.ivBlogsMotoIcon)
    ImageView ivBlogsMotoIcon;
    @BindView(R.id.rvBlogsByMakers)
    RecyclerView rvBlogsByMakers;

    /**
     * Created in setupRecycler. showBlogCarsList hands its list to this adapter.
     */
    private BlogsByMakersAdapter makersAdapter;

    /**
     * Both lists are cleared and refilled rather than replaced, so the adapter keeps receiving the
     * same allCars instance on every update.
     */
    private List<CarModel> filteredCars = new ArrayList<>();
    private List<CarModel> allCars = new ArrayList<>();

    private AnimationDrawable loadingAnimation;

    /**
     * Asks the presenter for brands, then builds a fixed-size vertical list with default item
     * animations and a divider. The thin divider drawable replaces the default one only if it
     * resolves to non-null.
     */
    private void setupRecycler() {
        presenter.loadBlogBrands();
        makersAdapter = new BlogsByMakersAdapter(this);
        rvBlogsByMakers.setHasFixedSize(true);
        rvBlogsByMakers.setLayoutManager(new LinearLayoutManager(rvBlogsByMakers.getContext()));
        rvBlogsByMakers.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(rvBlogsByMakers.getContext(), RecyclerView.VERTICAL);
        Drawable divider = rvBlogsByMakers.getContext().getDrawable(R.drawable.divider_thin_very_light);
        if (divider != null) {
            itemDecorator.setDrawable(divider);
        }

        rvBlogsByMakers.addItemDecoration(itemDecorator);
        rvBlogsByMakers.setAdapter(makersAdapter);
    }

    private void setupPlaceholder() {
    }

    private void setupToolbar() {
        toolbarTitle.setText(R.string.blogs);
        toolbarLeftButtonImage.setImageResource(R.drawable.ic_gamburger);
        FragmentExtensionsKt.bindBadgeCount(this, tvToolbarUnreadCount);
        toolbarLeftButton.setOnClickListener(this::onToolbarLeftClick);
        toolbarRightButtonImage.setImageResource(R.drawable.ic_search_round_tip);
        toolbarRightButton.setOnClickListener(this::onToolbarRightClick);
    }

    private void onToolbarLeftClick(View v) {
        activity.toggleDrawer();
    }

    private void onToolbarRightClick(View v) {
        openSearch();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blogs;
    }

    public static BlogsFragment newInstance() {
        Bundle args = new Bundle();
        BlogsFragment fragment = new BlogsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Exactly one icon is selected at a time. It is the car icon when the list type is "carList";
     * any other type selects the motorcycle icon.
     */
    private void updateIconSelection() {
        boolean isCars = presenter.isListType("carList");
        ivBlogsCarIcon.setSelected(isCars);
        ivBlogsMotoIcon.setSelected(!isCars);
    }

    @Override
    public void onBrandClick(String makerName, int position) {
        // Passes the brand name, its adapter position and the current list type, so the brand
        // screen opens in the same car or motorcycle mode.
        addFragment(R.id.container_main, BlogsCarsByBrandFragment.newInstance(makerName, position, presenter.getListType()), BlogsCarsByBrandFragment.TAG);
    }

    @Override
    protected void initViews(View rootView) {
        setupToolbar();
        setupPlaceholder();
        presenter.showGarage();
        updateIconSelection();
        setupRecycler();
        // The cast requires the drawable resource to be an animation list. A null result skips
        // start. Nothing in this class stops the animation.
        loadingAnimation = (AnimationDrawable) App.getComponent().getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @Override
    public void showGarageCars(List<CarModel> cars) {
        // A null list is ignored and the previous contents stay. An empty list clears them.
        if (cars == null) return;
        if (!filteredCars.isEmpty()) {
            filteredCars.clear();
        }
        // Keeps cars without a group and those of groups 1 and 2
        for (int i = 0; i < cars.size(); i++) {
            CarModel model = cars.get(i);
            Integer group = model.groupId;
            // The null check comes first, so the comparisons with 1 and 2 never unbox a null. For
            // cars with group ids null, 1, 2 and 3, the first three are kept.
            if (group == null || group == 1 || model.groupId == 2) {
                filteredCars.add(model);
            }
        }
    }

    @Override
    public void showBlogCarsList(List<CarModel> list) {
        if (!allCars.isEmpty()) {
            allCars.clear();
        }
        // The list must not be null, because addAll throws on a null argument.
        allCars.addAll(list);
        makersAdapter.setCars(allCars);
    }

    @Override
    protected GarageListPresenter createPresenter() {
        return new GarageListPresenter(this);
    }

    void openSearch() {
        addFragment(R.id.container_main, SearchContainerFragment.newSearchInstance(), SearchContainerFragment.class.getSimpleName());
    }


    @OnClick
    void onCarIconClick() {
        // Tapping the already-selected icon returns early, so the presenter's type is not set
        // again and the icons are not redrawn.
        if (presenter.isListType("carList")) return;
        presenter.setListType("carList");
        updateIconSelection();
    }

    @OnClick
    void onMotoIconClick() {
        if (presenter.isListType("motorcycleList")) return;
        presenter.setListType("motorcycleList");
        updateIconSelection();
    }

}
