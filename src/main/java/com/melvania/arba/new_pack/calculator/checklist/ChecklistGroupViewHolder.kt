/*
 * Binds one checklist group header by showing the group's title with its first letter capitalized
 * and toggling the filter and calculator buttons together from the group's showButtons flag.
 * Clicks on the two buttons run the callbacks given by the adapter and pass no group data, so the
 * owner cannot tell which group was tapped.
 */
package com.melvania.arba.new_pack.calculator.checklist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.ChecklistGroup
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.utils.ext.setOnClickHandler
import com.melvania.arba.utils.ext.setVisibleOrInvisible

class ChecklistGroupViewHolder(
    itemView: View,
    private val onFilterClick: () -> Unit,
    private val onCalculatorClick: () -> Unit
) : com.bignerdranch.expandablerecyclerview.ParentViewHolder<ChecklistGroup, TimelineVM>(itemView) {

    fun bind(groupItem: ChecklistGroup) {
        val titleText = itemView.findViewById<TextView>(ViewIds.titleTV)
        titleText.text = groupItem.groupTitle.capitalize()

        val refreshImage = itemView.findViewById<ImageView>(ViewIds.filterButton)
        refreshImage.setVisibleOrInvisible(groupItem.showButtons)

        val calculatorImage = itemView.findViewById<ImageView>(ViewIds.calculatorButton)
        calculatorImage.setVisibleOrInvisible(groupItem.showButtons)

        // Both handlers are set again on every bind, replacing the ones left from the row's
        // previous use.
        itemView.findViewById<ImageView>(ViewIds.filterButton).setOnClickHandler {
            onFilterClick()
        }

        itemView.findViewById<ImageView>(ViewIds.calculatorButton).setOnClickHandler {
            onCalculatorClick()
        }
    }
}
