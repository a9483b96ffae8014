/*
 * Lists the user's own vehicle blogs as cards and lets the user open a blog, like it or start a
 * new post. setupCards shows the garage from the storage cache when one is stored, and otherwise
 * asks GarageLikesPresenter to load it. Both routes end in showGarageCarsList, which filters cars
 * by group and gives them to the adapter. The toolbar's next button asks the presenter for the
 * cached garage. showCachedCars then either starts the activity's add-vehicle flow or opens a car
 * picker, and a chosen car pushes CreatePostFragment.
 */
package com.melvania.arba.blogs.screens;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.blogs.adapter.MyBlogsCardsVerAdapter;
import com.melvania.arba.car_details.GarageLikesPresenter;
import com.melvania.arba.car_details.GarageLikesView;
import com.melvania.arba.channels.screens.CarOrCompanySelectionBottomSheet;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.new_pack.garage.detail.VehicleDetailsFragment;
import com.melvania.arba.search.fragments.SearchContainerFragment;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.vehicle_dsb.fragments.CreatePostFragment;

import java.util.ArrayList;
import java.util.List;

public class MyBlogsFragment extends BaseFragment<MainActivity, GarageLikesPresenter>
        implements GarageLikesView, MyBlogsCardsVerAdapter.OnBlogCardActionListener {

    @BindView(R.id.tv_toolbar_prev)
    TextView prevBut;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.tv_toolbar_next)
    TextView nextBut;

    @BindView(R.id.rvMyBlogsVerCards)
    RecyclerView rvCards;

    private MyBlogsCardsVerAdapter cardsAdapter;

    /**
     * This filtered list belongs to the fragment and is passed to the adapter. It is cleared and
     * refilled on each update rather than replaced.
     */
    private List<CarModel> cars = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_blogs;
    }

    private void setupCards() {
        cardsAdapter = new MyBlogsCardsVerAdapter(this);
        rvCards.setHasFixedSize(true);
        rvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCards.setItemAnimator(new DefaultItemAnimator());
        rvCards.setAdapter(cardsAdapter);
        // The adapter is attached before this check because showGarageCarsList writes into it. A
        // cached garage is shown at once without asking the presenter.
        GarageResponse garageResponse = App.getComponent().getStorage().getCache().getGarage();
        if (garageResponse != null) {
            showGarageCarsList(garageResponse.carsList);
        } else {
            presenter.loadGarage();
        }
    }

    private void setupToolbar() {

        tvToolbarTitle.setText(getString(R.string._my_blogs));
        tvToolbarTitle.setTextColor(ResourcesCompat.getColor(getResources(), R.color.colorBlack, null));
        prevBut.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0);
        prevBut.setOnClickListener(this::onPrevClick);
        nextBut.setVisibility(View.VISIBLE);
        nextBut.setText(getString(R.string.all_new_but));
        nextBut.setOnClickListener(this::onNextClick);
    }

    @Override
    protected GarageLikesPresenter createPresenter() {
        return new GarageLikesPresenter(this);
    }

    @Override
    public void onOpenBlog(int blogAuthoId, int carId) {
        addFragmentIfAttached(R.id.container_main, VehicleDetailsFragment.createInstance(blogAuthoId, carId), VehicleDetailsFragment.TAG);
    }

    @Override
    public void updateLike(CarModel car, int position) {
        // Replaces the model of the card at the given adapter position, so only that card reflects
        // the new like state.
        cardsAdapter.updateModel(car, position);
    }

    @Override
    protected void initViews(View rootView) {
        setupToolbar();
        setupCards();
    }

    /**
     * Matches the picker's index against car ids, not list positions. With cars of ids 12 and 40,
     * an index of 40 opens a post for the second car. The first match opens CreatePostFragment
     * with the car's id, name and image, dismisses the dialog and stops. A cancel, or an index
     * matching no id, does nothing here.
     */
    private void onCarSelected(ArrayList<CarModel> cars, CarOrCompanySelectionBottomSheet dialog, int index, boolean cancelled) {
        if (cancelled) return;
        for (CarModel car : cars) {
            final int carId = car.id;
            if (index == carId) {
                addFragment(R.id.container_main, CreatePostFragment.newCarInstance(carId, 2, car.name, car.imageUrl), CreatePostFragment.TAG);
                dialog.dismiss();
                break;
            }
        }
    }

    @Override
    public void showCachedCars(ArrayList<CarModel> listFromGarage) {
        // A null or empty garage has no car to post for, so the activity's add-vehicle flow runs
        // instead of the picker.
        if (listFromGarage == null || listFromGarage.isEmpty()) {
            activity.requestPermissionThenAddVehicle();
            return;
        }
        // The cars are wrapped in a CreateChannelCheckResponse because the picker's factory takes
        // that type.
        final CreateChannelCheckResponse ar = new CreateChannelCheckResponse();
        ar.cars = listFromGarage;
        final CarOrCompanySelectionBottomSheet dialog = CarOrCompanySelectionBottomSheet.newInstance(ar);
        dialog.setSelectionListener(((index, cancelled) -> onCarSelected(listFromGarage, dialog, index, cancelled)));
        // The picker is shown only while getFragmentManager returns non-null; otherwise no dialog
        // appears.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), "CarSelection");
        }
    }

    @Override
    public void showGarageCarsList(List<CarModel> cars) {
        // A null list is ignored and the cards keep their previous models.
        if (cars == null) return;
        if (!this.cars.isEmpty()) {
            this.cars.clear();
        }
        // Keeps cars without a group and those of groups 1 and 2
        for (int i = 0; i < cars.size(); i++) {
            CarModel model = cars.get(i);
            Integer group = model.groupId;
            // For cars with group ids null, 1, 2 and 5, the first three are kept and passed to the
            // adapter.
            if (group == null || group == 1 || model.groupId == 2) {
                this.cars.add(model);
            }
        }
        cardsAdapter.setModels(this.cars);
    }

    @Override
    public void onShowLikes(int carId, int likesCount) {
        // Replaces the current screen, with animation, by the likes list for this car.
        replaceFragmentAnimated(R.id.container_main, SearchContainerFragment.newLikesInstance(carId, likesCount), SearchContainerFragment.class.getSimpleName());
    }

    private void onPrevClick(View v) {
        dismiss();
    }

    private void onNextClick(View v) {

        presenter.showCachedGarage();
    }

    @Override
    public void onLikeToggle(CarModel car, int activeIndex) {
        // A guest gets the presenter's guest dialog and no like toggle is sent.
        if (App.getComponent().getUserRepository().isGuest()) {
            presenter.showGuestDialog();
            return;
        }
        presenter.toggleLike(car, activeIndex);
    }
}
