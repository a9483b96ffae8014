/*
 * Drives a RecyclerView of plugin rows for a car: a header naming the car, one card per plugin and
 * a footer with policy and terms links. setItems wraps the given list between the header and the
 * footer. Each item's own view type selects the holder that is inflated, and onBindViewHolder
 * casts the item to match that holder. Plugin cards keep their expanded state on the Plugin
 * itself, load the icon with an authorized request, and show either a buy button or an activated
 * state. All clicks go to the fragment through ActionListener.
 */
package com.melvania.arba.new_pack.plugins.adapter

import org.jetbrains.anko.textColor
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.api.models.FooterPlugin
import com.melvania.arba.api.models.Plugin
import com.melvania.arba.api.models.TitlePlugin
import com.melvania.arba.binding.HeaderBinding
import com.melvania.arba.binding.PluginFeatureItemBinding
import com.melvania.arba.binding.PolicyTermsBinding
import com.melvania.arba.new_pack.plugins.PluginsFragment
import com.melvania.arba.utils.bold
import com.melvania.arba.utils.buildSpanned
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

class PluginsAdapter(
    val context: Context,
    fragment: PluginsFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<AdapterItem>()
    /**
     * The fragment passed in must implement ActionListener for this assignment to compile; header,
     * footer and buy clicks go through it.
     */
    val listener: ActionListener = fragment

    /**
     * Replaces all rows and puts the header first and the footer last. For example, three plugins
     * produce five rows, with the plugins at positions 1 to 3.
     */
    fun setItems(list: List<AdapterItem>, car: String, currencySymbol: String? = null) {
        this.items.clear()
        this.items.add(TitlePlugin(car))
        this.items.addAll(list)
        this.items.add(FooterPlugin())
        notifyDataSetChanged()
    }

    /**
     * @return Item TYPE constants
     */
    override fun getItemViewType(position: Int): Int {
        // Each item must return the type whose holder matches its class, otherwise the cast in
        // onBindViewHolder fails.
        return items[position].getItemViewType()
    }

    override fun getItemCount(): Int = items.size

    /**
     * binds the item at the position to its holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class decides which cast is applied to the item at this position.
        when (holder) {
            is HeaderViewHolder -> {
                holder.bind(items[position] as TitlePlugin, position)
            }
            is PluginViewHolder -> {
                holder.bind(items[position] as Plugin, position)
            }
            is FooterViewHolder -> {
                holder.bind(items[position] as FooterPlugin, position)
            }
        }
    }

    // 0: header, 1: plugin, 2: footer
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = DataBindingUtil.inflate<HeaderBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_plugin_header,
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            }

            1 -> {
                val binding = DataBindingUtil.inflate<PluginFeatureItemBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_extension,
                    parent,
                    false
                )
                PluginViewHolder(binding)
            }

            2 -> {
                val binding = DataBindingUtil.inflate<PolicyTermsBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_plugin_footer,
                    parent,
                    false
                )
                FooterViewHolder(binding)
            }

            else -> {

                // Any view type other than 0, 1 or 2 throws here.
                throw ExceptionInInitializerError("View not exist")
            }
        }

    }

    inner class HeaderViewHolder(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(header: TitlePlugin, id: Int) {
            // The car name is made bold between the two localized text parts, with a space before
            // it.
            binding.headerSubtitle.text =
                buildSpanned {
                    addText(context.getString(R.string.extensions_shop_text_one))
                    addText(" ")
                    addText(header.carName).bold()
                    addText(context.getString(R.string.extensions_shop_text_two))
                }

        }
    }

    inner class FooterViewHolder(private val binding: PolicyTermsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(footer: FooterPlugin, id: Int) {
            // Clicks on these links are forwarded to the listener.
            binding.policyLink.setOnClickHandler {
                listener.onPolicyClick()
            }

            binding.termsOfUse.setOnClickHandler {
                listener.onTermsClick()
            }
        }
    }

    inner class PluginViewHolder(private val binding: PluginFeatureItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Plugin, position: Int) {
            // Recycled views keep the expanded state of their previous item. Toggling the layout
            // and arrow brings them back in line with item.isExpand.
            if (binding.expandableLayout.isExpanded && !item.isExpand) {
                binding.expandableLayout.toggle()
                rotateArrow(binding.itemArrowIcon, item.isExpand)
            } else if (!binding.expandableLayout.isExpanded && item.isExpand) {
                binding.expandableLayout.toggle()
                rotateArrow(binding.itemArrowIcon, item.isExpand)
            }

            // The arrow rotates to the new state before the flag flips, and the flag on the Plugin
            // lets a recycled row restore it.
            binding.root.setOnClickHandler() {

                binding.expandableLayout.toggle()
                rotateArrow(binding.itemArrowIcon, !item.isExpand)
                item.isExpand = !item.isExpand
            }


            // Each bind builds the Authorization header from the device token stored in
            // preferences at that moment.
            val glideUrl = LazyHeaders.Builder()
                .addHeader("Authorization", App.getAppComponent().preferences().deviceToken)
                .build()

            Glide.with(context)
                .load(
                    GlideUrl(
                        item.image_link,
                        glideUrl
                    )
                )
                .into(binding.itemIcon)


            binding.titlePlugin.text = item.name
            binding.description.text = item.description

            // A bullet goes before the first line and after each newline, so "A\nB" becomes "•
            // A\n• B". Null features show nothing.
            binding.pluginFeatures.text = item.features?.let { "\u2022 " + it.replace("\n", "\n\u2022 ") } ?: ""

            // The price is set first and replaced by the activated text when the plugin is
            // enabled.
            binding.pluginBuyButton.text = item.price


            // The comparison with true treats null the same as not enabled.
            if (item.isEnabled == true) {
                binding.pluginBuyButton.background =
                    binding.pluginBuyButton.context.getDrawable(R.drawable.price_enable_view_background)

                binding.pluginBuyButton.text =
                    binding.pluginBuyButton.context.getString(R.string.activated)

                binding.pluginBuyButton.textColor =
                    Color.parseColor("#CDAE58")

                binding.pluginBuyButton.isClickable = false

                binding.tvOneTimeFee.setGone()
            } else {
                // A buy click hands the whole Plugin to the listener.
                binding.pluginBuyButton.setOnClickHandler {
                    listener.onBuyClick(item)
                }

                binding.tvOneTimeFee.setVisible()
            }

        }


        /**
         * The arrow rotates to an absolute angle over 200 ms: 180 degrees when expanded, 0
         * otherwise. Calling it twice with the same value leaves the arrow unchanged.
         */
        fun rotateArrow(view: View, expanded: Boolean) {
            if (expanded) {
                view.animate().setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(180f)
            } else {
                view.animate().setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
            }
        }
    }


    /**
     * The fragment implements this to handle footer link clicks and buy clicks.
     */
    interface ActionListener {

        fun onTermsClick()

        fun onPolicyClick()

        fun onBuyClick(plugin: Plugin)

    }
}
