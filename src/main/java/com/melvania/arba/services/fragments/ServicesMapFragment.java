/*
 * Shows nearby companies both as map markers and as a swipeable card carousel, and keeps the two
 * in step. Whenever the map centre moves, the presenter is asked for companies around it, and the
 * list arrives through showCompanies. That call rebuilds every marker, tagging each with its list
 * index, and refills the carousel. Tapping a marker swaps it for a red, raised copy and scrolls
 * the carousel to the same index. A carousel scroll that settles selects that card and moves the
 * camera, and after a user swipe it also taps the matching marker in code. The scrolledByMarker
 * flag and the single pendingSelection runnable keep each path from feeding back into the other.
 */
package com.melvania.arba.services.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.CompanyModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.maps.BaseMapFragment;
import com.melvania.arba.services.adapter.ServiceCarouselAdapter;
import com.melvania.arba.services.presenter.NearbyCompaniesPresenter;
import com.melvania.arba.services.presenter.NearbyCompaniesView;
import com.melvania.arba.utils.BitmapUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class ServicesMapFragment extends BaseMapFragment<MainActivity, NearbyCompaniesPresenter> implements GoogleMap.OnMarkerClickListener, NearbyCompaniesView {

    public static final String TAG2 = ServicesMapFragment.class.getSimpleName();

    private DiscreteScrollView picker;
    private ServiceCarouselAdapter carouselAdapter;
    private BitmapDescriptor blackIcon;
    private BitmapDescriptor redIcon;
    private BitmapDescriptor goldIcon;
    private BitmapDescriptor grayIcon;
    private Marker selectedMarker;
    /**
     * Index of the card currently highlighted; -1 while the carousel is moving or nothing is
     * selected.
     */
    private int selectedIndex = -1;
    private List<CompanyModel> companies;
    /**
     * Copy of the list the markers were built from; marker tags are indexes into it, so its
     * contents change only in refreshMarkers.
     */
    private List<CompanyModel> markerCompanies = new ArrayList<>();
    /**
     * Last centre the user moved the map to; centres reached by marker selection are not stored,
     * and openCardsFragment passes these on.
     */
    private Double latitude, longitude;
    private Handler handler = new Handler();
    /**
     * At most one selection waits on the handler; a newer scroll end cancels the older one.
     */
    private Runnable pendingSelection;
    /**
     * True while a carousel scroll was started by a marker tap, so selectItem does not tap the
     * marker back.
     */
    private boolean scrolledByMarker;

    @Override
    protected NearbyCompaniesPresenter createPresenter() {
        return new NearbyCompaniesPresenter(this);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        presenter.refreshGarage();
    }

    @Override
    public void showCompanies(List<CompanyModel> list) {
        // Markers and the adapter are touched on the UI thread, whatever thread the presenter
        // calls from.
        activity.runOnUiThread(() -> showCompanies2(list));
    }


    @Override
    protected void onCenterChanged(LatLng mapCenter, boolean byMarker) {
        // Only centres the user chose become the search origin; a move caused by a marker still
        // reloads companies but keeps the origin.
        if (!byMarker) {
            latitude = mapCenter.latitude;
            longitude = mapCenter.longitude;
            presenter.setOrigin(latitude, longitude);
        }
        presenter.loadNearbyCompanies(mapCenter.latitude, mapCenter.longitude, byMarker);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (null != selectedMarker) {// Очистка выделения предыдущего
            if (selectedMarker.getTag() != null) {
                int pos = (int) selectedMarker.getTag();
                boolean wasVisible = selectedMarker.isVisible();
                selectedMarker.remove();
                // The unselected marker is only redrawn when the old one was visible and its index
                // still fits the current list, which can shrink after a reload.
                if (wasVisible && pos < markerCompanies.size()) {
                    CompanyModel company = markerCompanies.get(pos);
                    if (company != null) {
                        Marker unselectedMarker = createMarker(company, getMarkerIcon(company), 0);
                        unselectedMarker.setTag(pos);
                        company.mapMarker = unselectedMarker;
                    }
                }
            }
        }
        if (marker != null && marker.getTag() != null) {// Выделение текущего
            int pos = (int) marker.getTag();
            if (pos < markerCompanies.size()) {
                marker.remove();
                // Both are removed because they can differ: re-tapping the selected marker first
                // swaps it for an unselected copy above, which is what mapMarker now holds.
                markerCompanies.get(pos).mapMarker.remove();
                selectedMarker = createMarker(markerCompanies.get(pos), redIcon, 1);
                selectedMarker.setTag(pos);
                markerCompanies.get(pos).mapMarker = selectedMarker;
                selectedMarker.showInfoWindow();
                selectedIndex = pos;
                // Marks the carousel scroll as marker-driven, so onScrollEnd waits only 5 ms and
                // selectItem skips calling back into this method.
                if (!scrolledByMarker) scrolledByMarker = true;
                picker.smoothScrollToPosition(pos);
            }
        }
        // Returning true consumes the tap, so GoogleMap skips its default camera move and info
        // window; showInfoWindow above opens it explicitly.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.onSharingUiChanged(true);
    }

    @Override
    public void onStop() {
        activity.onSharingUiChanged(false);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops a queued selectItem so it cannot run against views that are gone.
        if (pendingSelection != null) handler.removeCallbacks(pendingSelection);
        super.onDestroyView();
    }

    @Override
    protected void onMapSetup() {
        blackIcon = BitmapUtils.getBitmapDescriptor(App.getComponent().provideContext(), R.drawable.ic_service_map_icon_black);
        redIcon = BitmapUtils.getBitmapDescriptor(App.getComponent().provideContext(), R.drawable.ic_service_map_icon_red);
        goldIcon = BitmapUtils.getBitmapDescriptor(App.getComponent().provideContext(), R.drawable.ic_service_map_icon_gold_gradient);
        grayIcon = BitmapUtils.getBitmapDescriptor(App.getComponent().provideContext(), R.drawable.ic_service_map_icon_gray);
    }

    @Override
    protected void initOverlayViews(View rootView) {
        picker = rootView.findViewById(R.id.picker);
        setupPicker();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar, TextView title, TextView action) {
        toolbar.setVisibility(View.VISIBLE);
        title.setText(R.string.title);
        action.setOnClickListener(this::openCardsFragment);
    }

    @Override
    protected int getOverlayLayoutId() {
        return R.layout.widget_carousel_view;
    }

    @Override
    protected GoogleMap.OnMarkerClickListener getMarkerClickListener() {
        return this;
    }

    private Marker createMarker(CompanyModel company, BitmapDescriptor iconId, int zIndex) {
        return googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(Double.valueOf(company.lat), Double.valueOf(company.lng)))
                .title(company.name)
                .zIndex(zIndex)
                .icon(iconId));
    }

    /**
     * Premium maps to black, Partner to gold, and Regular, Unclaimed or any other status to grey;
     * red never comes from here. A null status would throw NullPointerException from the string
     * switch.
     */
    private BitmapDescriptor getMarkerIcon(CompanyModel company) {
        switch (company.status) {
            case "Premium":
                return blackIcon;
            case "Partner":
                return goldIcon;
            case "Regular":
            case "Unclaimed":
                return grayIcon;
        }
        return grayIcon;
    }

    private void openCardsFragment(View view) {
        replaceFragmentAnimated(R.id.container_main, ServicesCardsFragment.newInstanceForCoordinates(latitude, longitude), ServicesCardsFragment.class.getSimpleName());
    }

    private void showCompanies2(List<CompanyModel> companies) {
        // The carousel gets the new list even when the map is not ready, in which case
        // refreshMarkers leaves the old markers.
        this.companies = companies;
        refreshMarkers();
        carouselAdapter.setCompanies(this.companies);
    }

    public static ServicesMapFragment newInstance() {
        Bundle bundle = new Bundle();
        ServicesMapFragment fragment = new ServicesMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openServiceItem(int companyId, float distance) {
        addFragmentIfAttached(R.id.container_main,
                ServiceItemFragment.newInstance(companyId, distance), ServiceItemFragment.TAG);
        presenter.sendUserAction(2, companyId);
    }

    private void refreshMarkers() {
        if (null != googleMap && null != companies) {
            // Rebuilds from scratch: every old marker is removed and each company gets a fresh one
            // tagged with its index i, e.g. the third company gets tag 2, which onMarkerClick and
            // selectItem use to find it again.
            googleMap.clear();
            markerCompanies.clear();
            markerCompanies.addAll(companies);
            for (int i = 0; i < markerCompanies.size(); i++) {
                CompanyModel company = markerCompanies.get(i);
                Marker marker = createMarker(company, getMarkerIcon(company), 0);
                marker.setTag(i);
                company.mapMarker = marker;
            }
        }
    }

    private void setupPicker() {
        carouselAdapter = new ServiceCarouselAdapter((companyId, distance) -> openServiceItem(companyId, distance));
        picker.setAdapter(carouselAdapter);
        // Keeps three off-screen cards laid out; cards scale between 0.9 and 1.0 around their
        // centre as they move.
        picker.setOffscreenItems(3);
        picker.setSlideOnFling(true);
        picker.setItemTransitionTimeMillis(100);
        ScaleTransformer.Builder transformerBuilder = new ScaleTransformer.Builder();
        transformerBuilder.setMaxScale(1f);
        transformerBuilder.setMinScale(0.9f);
        transformerBuilder.setPivotX(Pivot.X.CENTER);
        transformerBuilder.setPivotY(Pivot.Y.CENTER);
        picker.setItemTransformer(transformerBuilder.build());
        picker.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScrollStart(RecyclerView.ViewHolder current, int position) {
                current.itemView.findViewById(R.id.redSelectionLine).setVisibility(View.GONE);
                selectedIndex = -1;
            }

            @Override
            public void onScrollEnd(RecyclerView.ViewHolder holder, int position) {
                chbCenter.setChecked(true);
                // Cancel the previous pending selection so only the card where the scroll finally
                // stops is selected.
                if (pendingSelection != null) handler.removeCallbacks(pendingSelection);
                pendingSelection = () -> selectItem(position, holder);
                // A marker-driven scroll selects after 5 ms; a user swipe waits 1000 ms, so a
                // quick series of swipes, each ending within a second of the last, selects only
                // the last card.
                handler.postDelayed(pendingSelection, scrolledByMarker ? 5 : 1000);
            }

            @Override
            public void onScroll(float currentPos, int current, int newPos, RecyclerView.ViewHolder currentHolder,
                          RecyclerView.ViewHolder newHolder) {
                if (null != currentHolder) {
                    currentHolder.itemView.findViewById(R.id.redSelectionLine).setVisibility(View.GONE);
                    selectedIndex = -1;
                }
            }

            private void selectItem(int position, RecyclerView.ViewHolder holder) {
                selectedIndex = position;
                holder.itemView.findViewById(R.id.redSelectionLine).setVisibility(View.VISIBLE);
                // Reads the carousel's list, which can be newer than markerCompanies when the map
                // was not ready; the size check below guards the marker lookup.
                CompanyModel item = companies.get(selectedIndex);
                moveCamera(Double.valueOf(item.lat), Double.valueOf(item.lng));
                if (!scrolledByMarker && markerCompanies.size() > position) {
                    CompanyModel marker = markerCompanies.get(position);
                    marker.mapMarker.setTag(position);
                    onMarkerClick(marker.mapMarker);
                }
                // Reset after every selection, including the synthetic tap above that set it, so
                // the next user swipe is handled as a swipe.
                scrolledByMarker = false;
            }
        });
    }
}
