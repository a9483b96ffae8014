/*
 * Fills one vehicle upgrade row with its image, title, description, price, who did the work, and
 * tap handlers. Rows are reused, so bind looks each view up again and most branches either set or
 * clear their view, so values from an earlier upgrade do not stay behind. The price text uses a
 * currency list read once in the companion. Taps on the company name or the card go to the shared
 * VehicleModificationsListener.
 */
package com.melvania.arba.new_pack.vehicle_modifications

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.Currency
import com.melvania.arba.api.models.VehicleUpgrade
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.vehicle_dsb.adapter.VehicleModificationsPagerAdapter.VehicleModificationsListener
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.joooonho.SelectableRoundedImageView
import java.util.Locale

internal class VehicleModificationViewHolder(
    parent: ViewGroup,
    private val clickable: Boolean,
    val listener: VehicleModificationsListener) : InflatingViewHolder<VehicleUpgrade>(parent, R.layout.item_vehicle_modifications) {

    companion object {

        /**
         * Fetched once, on first use of the companion, and shared by all rows.
         */
        private val CURRENCIES = App.getAppComponent().preferences().getCurrencies()
    }

    override fun bind(data: VehicleUpgrade) {
        super.bind(data)

        // Glide shows the animated placeholder while loading; with no image URL a fixed gear
        // drawable is set instead.
        data.imageUrl?.let {
            Glide.with(itemView.context)
                .load(it)
                .apply(RequestOptions.placeholderOf(
                    itemView.context.getDrawable(R.drawable.anim_square_loading)
                ))
                .into(itemView.findViewById<SelectableRoundedImageView>(ViewIds.ivVehicleModificationsImage))
        } ?: itemView.findViewById<SelectableRoundedImageView>(ViewIds.ivVehicleModificationsImage)
            .setImageResource(R.drawable.ic_repair_gear_w_bg)


        itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsName).run {
            text = data.title
        }

        itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsBody).run {
            text = data.description
        }

        // A cost of 0 hides the price. Otherwise the cost's digits go through formatPlateNumber
        // and are joined with the sign or code for currencyId. If that returns null, the label is
        // left as it was.
        if (data.cost != 0) {
            Currency.getCurrencyWithSignOrCode(data.currencyId, CURRENCIES, TextUtils.formatPlateNumber(data.cost.toString()))
                ?.let { price ->
                    itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsPrice)
                        .run {
                            visibility = View.VISIBLE
                            text = price
                        }
                }
        } else {
            itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsPrice)
                .run {
                    visibility = View.GONE
                }
        }

        // A non-null company decides both the suffix on the made-by label and whether the service
        // name gets a tap handler.
        val workByCompany = data.company != null

        if (data.madeByMyself == 1) {
            itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsMadeByLabel)
                .run {
                    // When a company also took part, " &" is appended so the label leads into the
                    // service name, giving the made-by-myself text, then "&", then the company
                    // name.
                    text = String.format(Locale.getDefault(), if (workByCompany) "%s &" else "%s", itemView.context.getString(R.string._made_by_myself))
                }
        } else {
            itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsMadeByLabel).text = ""
        }

        if (workByCompany) {
            itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsServiceName)
                .run {
                    text = data.company?.name
                }

            itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsServiceName)
                .run {
                    setOnClickListener {
                        // The listener gets madeByCompanyId; the company object is used only for
                        // its displayed name.
                        listener.onCompanyClick(data.madeByCompanyId)
                    }
                }
        } else {
            itemView.findViewById<TextView>(ViewIds.tvVehicleModificationsServiceName)
                .run {
                    text = ""
                    // Removes a listener that a reused row may still hold from an earlier upgrade
                    // that had a company.
                    setOnClickListener(null)
                }
        }

        // The adapter is given the page's read-only flag as clickable, so only the owner's
        // editable page (false) opens an upgrade on tap.
        if (!clickable) {
            itemView.findViewById<CardView>(ViewIds.cvVehicleModification).setOnClickListener {
                listener.onUpgradeClick(data.id)
            }
        }
    }
}
