package com.melvania.arba.channels.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvania.arba.R;
import com.melvania.arba.api.models.CarModel;

import java.util.ArrayList;

/**
 * Lists cars in a RecyclerView so one can be picked. setCars swaps in the list, each row shows the
 * car name with its location plus the model name, and a tap reports the car's id to
 * CarSelectionListener. Cars whose isEnabled is false are dimmed and cannot be tapped.
 */
public class CarSelectionAdapter extends RecyclerView.Adapter<CarSelectionAdapter.CarSelectionViewHolder> {
    private ArrayList<CarModel> cars = new ArrayList<>();
    private CarSelectionListener listener;

    public CarSelectionAdapter(CarSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CarSelectionViewHolder holder, int position) {
        CarModel car = cars.get(position);
        // The title stays empty when the car has no location. Otherwise it reads name, comma,
        // location: a car named "Blue" in "Oslo" shows "Blue, Oslo".
        String carLocation = "";
        if (car.locationModel != null) {
            carLocation = car.name.concat(", ").concat(car.locationModel.name);
        }
        holder.tvTitle.setText(carLocation);
        holder.tvInfo.setText(car.getCarModelName());

        // Both branches set alpha and enabled so a recycled row never keeps another car's state.
        // Disabled rows draw at 40% opacity, and a disabled itemView does not deliver its click to
        // onCarClicked.
        if (car.isEnabled) {
            holder.itemView.setAlpha(1);
            holder.itemView.setEnabled(true);
        } else {
            holder.itemView.setAlpha(0.4f);
            holder.itemView.setEnabled(false);
        }
    }

    @Override
    public CarSelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutType = R.layout.item_car_selection;

        View v = LayoutInflater.from(parent.getContext()).inflate(layoutType, parent, false);

        return new CarSelectionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    public void setCars(ArrayList<CarModel> cars) {
        // Stores the caller's list itself and redraws every row.
        this.cars = cars;
        notifyDataSetChanged();
    }

    public class CarSelectionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_car_selection_title)
        TextView tvTitle;
        @BindView(R.id.tv_item_car_selection_info)
        TextView tvInfo;

        public CarSelectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder. The handler reads the position only at click time, so it stays
            // correct after the holder is rebound to another car.
            itemView.setOnClickListener(this::onCarClicked);
        }

        private void onCarClicked(View v) {
            // Skips clicks on a holder whose item has been removed.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            listener.onCarSelected(cars.get(getAdapterPosition()).id);
        }
    }

    public interface CarSelectionListener {
        void onCarSelected(int carID);
    }
}
