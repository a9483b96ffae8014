/*
 * RecyclerView adapter that shows each vehicle as an icon with a label and reports taps to an
 * optional listener. setItems keeps the caller's list by reference and redraws everything, while
 * removeItemById deletes one entry and animates only that row. The view holder is an inner class,
 * so its click handler reads the adapter's current list and listener at tap time.
 */
package com.melvania.arba.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.CarModel

class VehicleIconAdapter : RecyclerView.Adapter<VehicleIconAdapter.VehicleViewHolder>() {

    private var items: MutableList<CarModel>? = null
    var listener: OnVehicleClickListener? = null

    /** Bind data to views */
    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {
        // The icon is selected when the maker model's type, or the vehicle type if there is no
        // maker model, equals "carList".
        items?.get(position)?.let { m ->
            holder.icon.isSelected = (m.makerModel?.type ?: m.vehicleType) == "carList"
            // A blank name falls back to the model name, a comma and the year.
            holder.text.text = if (m.name.isNullOrBlank())  m.getCarModelName() +", ${m.year}" else m.name
        }
    }

    /** Inflate the layout for each item */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): VehicleViewHolder {
        return LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_vehicle_icon_and_text,
            viewGroup,
            false
        ).run(this::VehicleViewHolder)
    }

    fun removeItemById(id: Int) {
        // Only the first entry with a matching id is removed; the return leaves the loop at once.
        items?.forEachIndexed { index, model ->
            if (model.id == id) {
                items?.removeAt(index)
                notifyItemRemoved(index)
                return
            }
        }
    }

    fun setItems(items: MutableList<CarModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Get item count */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /** Interface for handling item click events */
    interface OnVehicleClickListener {
        fun onVehicleSelected(model: CarModel)
    }

    /** ViewHolder class */
    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(ViewIds.ivItemIcon)
        val text: TextView = itemView.findViewById(ViewIds.tvItemText)

        init {
            // During layout changes adapterPosition can be -1, which getOrNull turns into no
            // callback.
            itemView.setOnClickListener { _ ->
                items?.getOrNull(adapterPosition)
                    ?.let {  m ->
                        listener?.onVehicleSelected(m)
                    }
            }
        }
    }
}
