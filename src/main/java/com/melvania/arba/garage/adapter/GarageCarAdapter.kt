/*
 * Shows one vehicle card followed by that vehicle's banners in a RecyclerView. Position 0 is the
 * vehicle card and position n maps to banners[n - 1]. getItemViewType tags positions as 1 or 2,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder sends each holder to its
 * bind method. Click handlers set up once in the holders read the adapter's vehicle field when the
 * click happens. They forward the event to CarCardListener, for banner rejects and price clicks
 * together with the sectionIndex and columnIndex this adapter was built with.
 */
package com.melvania.arba.garage.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.BannerModel
import com.melvania.arba.api.models.CarModel
import com.melvania.arba.api.models.Currency
import com.melvania.arba.new_pack.badges.TextViewUtils
import com.melvania.arba.utils.ImageLoader2
import com.melvania.arba.utils.TextUtils
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setInvisible
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrInvisible

class GarageCarAdapter(
    private val clickable: Boolean,
    private val listener: CarCardListener,
    private var vehicle: CarModel,
    private val sectionIndex: Int,
    private val columnIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The position here is already shifted by onBindViewHolder, so adapter position 1 binds
     * banners[0].
     */
    private fun bindBannerItem(holder: BannerViewHolder, position: Int) {
        val banner: BannerModel = vehicle.banners[position]
        ImageLoader2.loadImage(banner.img, holder.bannerImage, R.drawable.ic_car_def)
        holder.priceView.text = banner.price
        holder.titleView.text = banner.clientName
        holder.descriptionView.text = banner.description
    }

    /**
     * The sell price is shown only when a currency id is set, the price is nonzero, preferences
     * hold currencies and formatting returns a non-null string. A null currency id hides the view.
     */
    private fun bindVehicleItem(holder: VehicleViewHolder) {
        timber.log.Timber.d("setCarModelData$sectionIndex : $columnIndex")
        val carMarkUrl = vehicle.imageUrl
        ImageLoader2.loadImage(carMarkUrl, holder.carImage, R.drawable.ic_car_def)
        val sellCurrencyId = vehicle.sellCurrencyId
        if (sellCurrencyId != null) {
            // with a currency but no price the view is left as it is
            if (vehicle.sellPrice != 0) {
                // The currency list comes from the app-wide preferences on every bind.
                val preferences = App.getAppComponent().preferences()
                val currencies = preferences.currencies
                if (currencies != null) {
                    // The price string goes through TextUtils.formatPlateNumber before the
                    // currency sign or code is added.
                    val fullPrice = Currency.getCurrencyWithSignOrCode(
                        vehicle.sellCurrencyId,
                        currencies,
                        TextUtils.formatPlateNumber(vehicle.sellPrice.toString())
                    )
                    if (fullPrice != null) {
                        setVisible(holder.sellPriceView)
                        TextViewUtils.onlyLTR(holder.sellPriceView)
                        holder.sellPriceView.text = fullPrice
                        // The price click listener is attached only when the adapter was built
                        // with clickable set to false.
                        if (!clickable) {
                            holder.sellPriceView.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    listener.onPriceClicked(vehicle, sectionIndex, columnIndex)
                                }
                            })
                        }
                    }
                }
            }
        } else {
            setGone(holder.sellPriceView)
        }
        // Location text is the city name, prefixed by the country name when one is present, so
        // country "Spain" and city "Madrid" give "Spain, Madrid".
        val countryModel = vehicle.locationModel
        if (countryModel != null) {
            var city = if (countryModel != null) countryModel.name else null
            val country = countryModel.country.countryName
            if (country != null) {
                city = String.format("%s, %s", country, city)
            }
            holder.locationView.text = city
        }
        val name = TextUtils.buildVehicleNameWithDescription(
            vehicle.makerModel,
            vehicle.model,
            vehicle.childModel,
            vehicle.year
        )
        holder.modelInfoView.text = name
        // An empty name makes the view invisible rather than gone, so the card keeps its layout
        // space.
        if (name.isNotEmpty()) {
            setVisible(holder.modelInfoView)
        } else {
            setInvisible(holder.modelInfoView)
        }
        // The transfer area is toggled between visible and invisible, not gone, by the vehicle's
        // transfer flag.
        setVisibleOrInvisible(holder.transferLayout, vehicle.isOnTransfer)
        // only the previous owner can act on a pending transfer
        if (vehicle.isOnTransfer
            && vehicle.transferContract != null
            && vehicle.transferContract!!.oldOwnerId == vehicle.userId
        ) {
            setVisible(holder.transferButton)
            holder.transferButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.onTransferClicked(vehicle)
                }
            })
        } else {
            setGone(holder.transferButton)
        }
    }

    override fun getItemCount(): Int {
        // One slot for the vehicle card plus one per banner: null or empty banners give 1, and 3
        // banners give 4.
        return if(vehicle.banners.isNullOrEmpty()) 1 else vehicle.banners.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            // Banner holders get position minus one to index into banners, because slot 0 belongs
            // to the vehicle card.
            bindBannerItem(holder, position - 1)
        } else {
            bindVehicleItem(holder as VehicleViewHolder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (2 == viewType) {
            BannerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_banner_card, parent, false)
            )
        } else {
            VehicleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_car_list_card, parent, false)
            )
        }

    override fun getItemId(position: Int): Long {
        // Item ids are just adapter positions, so the vehicle card has id 0 and the banners have
        // ids 1 to n.
        return position.toLong()
    }

    // the first item is the vehicle card, the rest are banners
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 2
    }

    /**
     * Clicking anywhere on the card reports the current vehicle's id and user id, read when the
     * click happens.
     */
    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val transferLayout: FrameLayout = itemView.findViewById(ViewIds.transferLayout)
        val transferButton: Button = itemView.findViewById(ViewIds.transferButton)
        val carImage: ImageView = itemView.findViewById(ViewIds.ivVehicleCardImage)
        val sellPriceView: TextView = itemView.findViewById(ViewIds.tvVehicleCardSellPrice)
        val locationView: TextView = itemView.findViewById(ViewIds.tvVehicleCardLocation)
        val modelInfoView: TextView = itemView.findViewById(ViewIds.tvVehicleCardModelInfo)

        init {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    listener.onVehicleCardClicked(vehicle.id, vehicle.userId)
                }
            })
        }
    }

    /**
     * Each click handler resolves its banner from the holder's current adapter position minus one,
     * so a recycled holder reports the banner it now shows.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerImage: ImageView = itemView.findViewById(ViewIds.ivBannerImage)
        val rejectImage: ImageView = itemView.findViewById(ViewIds.ivBannerRejectBtn)
        val priceView: TextView = itemView.findViewById(ViewIds.tvBannerPrice)
        val titleView: TextView = itemView.findViewById(ViewIds.tvBannerTitle)
        val descriptionView: TextView = itemView.findViewById(ViewIds.tvBannerDescription)

        init {
            rejectImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // A click while the holder has no position is ignored, because NO_POSITION
                    // minus one would index banners at -2.
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    listener.onBannerRejectClicked(
                        vehicle.banners[adapterPosition - 1].id,
                        sectionIndex,
                        columnIndex
                    )
                }
            })
            // Tapping the image sends the banner's link and id, while tapping the title sends its
            // inner link.
            bannerImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    val banner = vehicle.banners[adapterPosition - 1]
                    listener.onBannerLinkClicked(banner.link, banner.id)
                }
            })
            titleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (adapterPosition == RecyclerView.NO_POSITION) return
                    listener.onBannerInnerLinkClicked(vehicle.banners[adapterPosition - 1].linkInner)
                }
            })
        }
    }

    /**
     * Callbacks through which the adapter reports card, price, transfer and banner interactions to
     * its owner.
     */
    interface CarCardListener {
        fun onBannerLinkClicked(link: String, id: Int)
        fun onBannerInnerLinkClicked(link: String)
        fun onBannerRejectClicked(id: Int, sectionIndex: Int, columnIndex: Int)
        fun onPriceClicked(carModel: CarModel, sectionIndex: Int, columnIndex: Int)
        fun onItemSelected(pos: Int)
        fun onTransferClicked(vehicleCard: CarModel)
        fun onVehicleCardClicked(id: Int, userId: Int)
    }
}
