/*
 * Bottom sheet that shows the cars and companies from a CreateChannelCheckResponse as one list and
 * reports the user's choice to a listener. The response travels as a parcelable argument.
 * onCreateView binds the views, reads the response back and builds the adapter, and the adapter's
 * toggle events pass through this sheet to the listener set by setListener or either of its two
 * aliases. onToggled calls the listener without a check, so one must be set before the user taps a
 * row.
 */
package com.melvania.arba.channels.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.api.responses.CreateChannelCheckResponse;
import com.melvania.arba.channels.adapter.SelectionAdapter;
import com.melvania.arba.channels.presenters.ToggleListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import timber.log.Timber;

public class CarOrCompanySelectionBottomSheet extends BottomSheetDialogFragment
        implements ToggleListener {

    @BindView(R.id.rv_car_selection)
    RecyclerView recyclerView;

    private ToggleListener listener;

    public static CarOrCompanySelectionBottomSheet newInstance(CreateChannelCheckResponse cars) {
        Bundle args = new Bundle();
        args.putParcelable("args_cars", cars);
        CarOrCompanySelectionBottomSheet fragment = new CarOrCompanySelectionBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    private void showItems(CreateChannelCheckResponse data) {
        // Logs both list sizes, printing "-" for a list that is null.
        Timber.d("Channel car size: " + (data.cars == null ? "-" : data.cars.size()) + " companies: "
                + (data.companies == null ? "-" : data.companies.size()));
        SelectionAdapter adapter = new SelectionAdapter(this);
        ArrayList<SelectionAdapter.SelectionItem> items = collectItems(data);
        adapter.setItems(items);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Cars come first and companies after, in their own order. A null list is skipped, so a
     * response with neither list gives an empty list.
     */
    private ArrayList<SelectionAdapter.SelectionItem> collectItems(CreateChannelCheckResponse data) {
        ArrayList<SelectionAdapter.SelectionItem> items = new ArrayList<>();
        if (data.cars != null) {
            items.addAll(data.cars);
        }
        if (data.companies != null) {
            items.addAll(data.companies);
        }
        return items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_car_selection, container, false);
        ButterKnife.bind(this, v);
        // Requires the arguments set by newInstance; the response is read back from the same
        // "args_cars" key.
        showItems((CreateChannelCheckResponse) getArguments().getParcelable("args_cars"));

        return v;
    }

    @Override
    public void onToggled(int modelId, boolean isCompany) {
        listener.onToggled(modelId, isCompany);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }

    /**
     * Both aliases store into the same field as setListener, so whichever setter runs last decides
     * who receives the toggles.
     */
    public void setSelectionListener(ToggleListener listener) { setListener(listener); }

    public void setOnSelectListener(ToggleListener listener) { setListener(listener); }
}
