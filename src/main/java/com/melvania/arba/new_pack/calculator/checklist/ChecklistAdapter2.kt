/*
 * Feeds checklist groups and their TimelineVM entries into an expandable RecyclerView, with groups
 * as parent rows and each group's entries as child rows. Row layouts are inflated here and handed
 * to the two view holders along with the callbacks passed in, so clicks reach the owner without
 * the adapter handling them. The list starts empty and gets data only through
 * submitChecklistGroups.
 */
package com.melvania.arba.new_pack.calculator.checklist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melvania.arba.R
import com.melvania.arba.api.models.ChecklistGroup
import com.melvania.arba.api.models.vm.TimelineVM

class ChecklistAdapter2(
    private val checklistCallback: (TimelineVM, Int) -> Unit,
    private val filterCallback: () -> Unit,
    private val calculatorCallback: () -> Unit,
) : com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter<ChecklistGroup, TimelineVM, ChecklistGroupViewHolder, ChecklistItemViewHolder>(mutableListOf()) {

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChecklistItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every child row shares the same click callback, and the holder adds the row's position
        // when the callback fires.
        return ChecklistItemViewHolder(
            inflater.inflate(
                R.layout.item_vehicle_activities_checklist,
                parent,
                false
            ), checklistCallback
        )
    }

    override fun onCreateParentViewHolder(parent: ViewGroup, viewType: Int): ChecklistGroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return ChecklistGroupViewHolder(
            inflater.inflate(
                R.layout.item_vehicle_activities_checklist_group,
                parent,
                false
            ), filterCallback, calculatorCallback
        )
    }

    override fun onBindChildViewHolder(
        childViewHolder: ChecklistItemViewHolder,
        groupPosition: Int,
        childPosition: Int,
        child: TimelineVM
    ) {
        childViewHolder.bind(child)
    }

    override fun onBindParentViewHolder(
        parentViewHolder: ChecklistGroupViewHolder,
        groupPosition: Int,
        parent: ChecklistGroup
    ) {
        parentViewHolder.bind(parent)
    }

    fun submitChecklistGroups(cgList: List<ChecklistGroup>){
        // Replaces the whole parent list, and the true flag asks the library to keep each group's
        // expanded state across the swap.
        this.setParentList(cgList, true)
    }
}
