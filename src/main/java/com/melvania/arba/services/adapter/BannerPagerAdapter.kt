/*
 * Feeds a ViewPager with banner pages from a nullable list given to setBanners. Each page inflates
 * a rounded card, loads the banner image into it, and sends taps to CardClickCallback with that
 * banner's link and id. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * rebuilds all pages.
 */
package com.melvania.arba.services.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.BannerModel
import com.melvania.arba.utils.ImageLoader2
import com.joooonho.SelectableRoundedImageView

class BannerPagerAdapter(private val onCardClick : CardClickCallback): PagerAdapter() {

    private var banners : List<BannerModel?>? = null

    /**
     * A page's key is the inflated view itself, since instantiateItem returns that view.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * A null list counts as zero pages.
     */
    override fun getCount() = banners?.size?:0

    override fun getItemPosition(`object`: Any): Int {
        // Marks every existing page as stale, so after setBanners all pages are destroyed and
        // created again rather than reused.
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = App.getComponent().context().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.item_card_rounded, null)

        this.banners?.let {
            // A null entry returns the inflated view without binding it or adding it to the
            // container.
            val listener = it[position] ?: return view
            val card = view.findViewById<View>(R.id.ivCardRoundedImage) as SelectableRoundedImageView
            ImageLoader2.loadImage(listener.img, card, null)
            card.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onCardClick.onBannerClick(listener.link, listener.id)
                }
            })
            container.addView(view, 0)
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // Requires the root of item_card_rounded to be a CardView; any other root throws
        // ClassCastException here.
        container.removeView(view as CardView)
    }

    /**
     * Keeps the given list reference as it is and triggers a full rebuild of the pages.
     */
    fun setBanners(banners: List<BannerModel?>?) {
        this.banners = banners
        notifyDataSetChanged()
    }

    interface CardClickCallback {
        fun onBannerClick(link: String, id: Int?)
        fun onBannerSelected(id: Int?)
    }
}
