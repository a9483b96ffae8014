/*
 * Shows a list of company cards in a RecyclerView, filling in the name, avatar, rating, working
 * status and distance for each CompanyModel. Replacing items redraws the whole list, while
 * removeItem animates the removal of one row. Click and delete handlers are attached once per
 * holder in onCreateViewHolder. They look up the current item through adapterPosition when the
 * click happens, so they stay correct after rows move. When a model has no distance of its own,
 * the distance is worked out from the location given to setLocation and stored on the model.
 */
package com.melvania.arba.new_pack.company.list

import com.bumptech.glide.request.RequestOptions

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R
import com.melvania.arba.api.models.CompanyModel
import com.melvania.arba.utils.DateTimeUtils
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.joooonho.SelectableRoundedImageView
import com.bumptech.glide.Glide
import java.util.ArrayList

class CompanyAdapter(
    val context: Context,
    private var showDeleteButton: Boolean,
    val onClickCallback: (CompanyModel, Int) -> Unit,
    val onDeleteCallback: (CompanyModel, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list redraws every row; changing the list in place does not notify the
     * adapter, except through removeItem.
     */
    var items: ArrayList<CompanyModel> = arrayListOf()
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    /**
     * Both stay null until setLocation is called, and while they are null no distance is worked
     * out here.
     */
    private var latitude : Double? = null
    private var longitude : Double? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CompanyViewHolder).bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_service_card_header,
            parent, false)

        val holder = CompanyViewHolder(view)

        holder.itemView.setOnClickHandler {
            // A holder whose item was just removed, or is not yet laid out, reports NO_POSITION,
            // and indexing items with it would throw.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickHandler
            onClickCallback.invoke(items[holder.adapterPosition], holder.adapterPosition)
        }

        // The flag is read only when a holder is created, so changing it through
        // setShowDeleteButton affects only rows inflated afterwards.
        if (showDeleteButton) {
            view.findViewById<FrameLayout>(R.id.deletePartnerButton).setVisible()
            view.findViewById<FrameLayout>(R.id.deletePartnerButton).setOnClickHandler {
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickHandler
                onDeleteCallback.invoke(items[holder.adapterPosition], holder.adapterPosition)
            }
        }

        return holder
    }

    private fun setDistanceText(tvDistance: TextView, it: CompanyModel) {
        // distanceBetween writes the distance in meters to index 0; the array only has to be large
        // enough for the results it fills.
        val fs = FloatArray(5)
        if (latitude != null && longitude != null) {
            val parseLatitude = it.lat.toDouble()
            val parseLongitude = it.lng.toDouble()
            Location.distanceBetween(latitude!!, longitude!!, parseLatitude, parseLongitude, fs)
            // The result is stored on the model, so a later bind without a location still shows
            // the last value worked out; for example 3742 m becomes 3.742 and is shown as 3 km,
            // because toInt truncates.
            it.calculatedDistance = fs[0]/1000
        }

        if (it.calculatedDistance != null) {
            tvDistance.text = context.getString(R.string.text_km, it.calculatedDistance!!.toInt())
        } else {
            tvDistance.text = context.getString(R.string.text_defis)
        }
    }

    fun setShowDeleteButton(showDeleteButton: Boolean) {
        this.showDeleteButton = showDeleteButton
    }

    fun setLocation(location: Location) {
        this.latitude = location.latitude
        this.longitude = location.longitude
    }

    fun removeItem(companyModel: CompanyModel, position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    inner class CompanyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(it: CompanyModel) {
            itemView.findViewById<TextView>(R.id.tvServiceCardName).text = it.name

            Glide.with(context)
                .load(it.avatar ?: R.drawable.ic_def_compyany_title)
                .apply(RequestOptions.centerCropTransform()).into(itemView.findViewById<SelectableRoundedImageView>(R.id.ivCompanyAvatar))

            itemView.findViewById<TextView>(R.id.tvServiceCardRatingValue).text = (it.stars_float?.toString()
                ?: "0.0")

            itemView.findViewById<RatingBar>(R.id.ratingBarServiceCard).rating = (it.stars?.toFloat() ?: 0f)

            DateTimeUtils.updateWorkStatus(
                context,
                itemView.findViewById(R.id.tvCompanyTime),
                itemView.findViewById(R.id.tvCompanyTimeLabel),
                it
            )

            // A nonzero distance from the model wins; zero means none was supplied, so the code
            // falls back to working it out here.
            if (it.distance != 0f) {
                itemView.findViewById<TextView>(R.id.tvServiceCardDistance).text = TextUtils.formatDistance(
                    it.distance
                )
            } else {
                setDistanceText(itemView.findViewById(R.id.tvServiceCardDistance), it)
            }

        }

    }
}
