/*
 * Bottom sheet that lists CarModel entries and forwards the chosen car id to a listener. Its
 * arguments carry the cars and, when built by newInstanceWithFilters, also a channel's car and
 * location items. While the list is set up, all three lists go to
 * ModelAvailabilityUpdater.updateAvailability before the adapter receives the cars. onCarSelected
 * calls the listener without a null check, so setListener must be called first.
 */
package com.melvania.arba.channels.screens;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;
import com.melvania.arba.api.models.ChannelAboutResponseNew;
import com.melvania.arba.channels.adapter.CarSelectionAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class CarSelectionBottomSheet
extends BottomSheetDialogFragment
        implements CarSelectionAdapter.CarSelectionListener {

    @BindView(R.id.rv_car_selection)
    RecyclerView recyclerView;

    private CarSelectionAdapter.CarSelectionListener listener;

    public static CarSelectionBottomSheet newInstance(ArrayList<CarModel> cars) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("args_cars", cars);
        CarSelectionBottomSheet fragment = new CarSelectionBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    public static CarSelectionBottomSheet newInstanceWithFilters(
            ArrayList<CarModel> carSelection,
            List<ChannelAboutResponseNew.CarItem> carItems,
            List<ChannelAboutResponseNew.LocationItem> locationItems
    ) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("args_cars", carSelection);
        // Both casts need real ArrayList instances of parcelable items; any other List type fails
        // here with a ClassCastException.
        args.putParcelableArrayList("args_cars_list", (ArrayList<? extends Parcelable>) carItems);
        args.putParcelableArrayList("args_location_list", (ArrayList<? extends Parcelable>) locationItems);
        CarSelectionBottomSheet fragment = new CarSelectionBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupList(ArrayList<CarModel> cars) {

        // With newInstance the two filter keys are never set, so getParcelableArrayList returns
        // null for both and updateAvailability receives nulls. The call runs before setCars, so
        // the adapter only sees the cars after it.
        if (getArguments() != null) {
            ArrayList<ChannelAboutResponseNew.CarItem> carItems = getArguments().getParcelableArrayList("args_cars_list");
            ArrayList<ChannelAboutResponseNew.LocationItem> locationItems =
                    getArguments().getParcelableArrayList("args_location_list");
            ModelAvailabilityUpdater.updateAvailability(carItems, locationItems, cars);
        }

        CarSelectionAdapter adapter = new CarSelectionAdapter(this);
        // A missing "args_cars" entry leaves the adapter without any cars.
        if (cars != null) adapter.setCars(cars);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_car_selection, container, false);
        ButterKnife.bind(this, v);
        // Here the arguments are assumed present, although setupList checks them.
        setupList(getArguments().getParcelableArrayList("args_cars"));
        return v;
    }

    @Override
    public void onCarSelected(int carId) {
        listener.onCarSelected(carId);
    }

    public void setListener(CarSelectionAdapter.CarSelectionListener listener) {
        this.listener = listener;
    }
}
