/*
 * Shows two horizontal tag lists, the chosen tags and the rest, and moves a tag between them when
 * it is tapped, capping the chosen count at maxSelectedCount. setTags loads the full set and the
 * first choice. Each tap changes selectedTags, then updateSelectionState rebuilds both adapters'
 * lists and flags, and the listener gets the new selection. The TagItem objects are shared with
 * the view holders, which read the selected and available flags written here.
 */
package com.melvania.arba.widgets.tag

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.utils.ext.setVisibleOrGone
import com.melvania.arba.widgets.tag.adapter.TagsAdapter
import java.util.LinkedList

class TagsSelectionView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    // Currently selected tags
    private var selectedTags: LinkedList<TagItem> = LinkedList()

    private val selectedAdapter: TagsAdapter = TagsAdapter(::onSelectedTagClicked)
    private val availableAdapter: TagsAdapter = TagsAdapter(::onAvailableTagClicked)

    private val selectedRecyclerView: RecyclerView
    private val availableRecyclerView: RecyclerView
    private val inviteMessageView: TextView

    /**
     * Holds the full tag set from setTags; the available list is built from it by leaving out the
     * chosen tags.
     */
    private var allTags = ArrayList<TagItem>()

    var onSelectionListChanged: OnSelectionChangedListener? = null

    // -------

    var maxSelectedCount: Int = 3

    init {
        inflate(context, R.layout.view_tag_selection_view, this)
        selectedRecyclerView = findViewById(ViewIds.selectedTagsRv)
        availableRecyclerView = findViewById(ViewIds.allTags)
        inviteMessageView = findViewById(ViewIds.select_tags_invite_message)

        // Ids are replaced only after the lookups by layout id, so each instance's views get
        // unique ids when several of these views share a hierarchy.
        selectedRecyclerView.id = View.generateViewId()
        availableRecyclerView.id = View.generateViewId()
        inviteMessageView.id = View.generateViewId()

        setupRecyclerView(selectedRecyclerView, selectedAdapter)
        setupRecyclerView(availableRecyclerView, availableAdapter)
    }

    private fun canSelectMore() = selectedTags.size < maxSelectedCount

    private fun setupRecyclerView(table: RecyclerView, adapter: TagsAdapter) {
        val dividerMargin = context.resources.getDimension(R.dimen.dimen_14dp)
        val decorator = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
        val drawable = ContextCompat.getDrawable(context, R.drawable.layout_divider_5dp)
        decorator.setDrawable(drawable!!)
        table.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        table.adapter = adapter
        table.addItemDecoration(decorator)
    }

    fun onAvailableTagClicked(tagItem: TagItem) {
        // At the limit, for example 3 of 3 chosen, taps on other tags are ignored; a tag already
        // chosen makes addSelectedTag return false, so neither case refreshes or notifies.
        if (!canSelectMore()) return
        if (addSelectedTag(tagItem)) {
            updateSelectionState()
            onSelectionListChanged?.onSelectionChanged(selectedTags)
        }
    }

    private fun onSelectedTagClicked(tagItem: TagItem) {
        // Removal has no limit check and always refreshes and notifies, even if the tag was not in
        // the list.
        removeSelectedTag(tagItem)
        updateSelectionState()
        onSelectionListChanged?.onSelectionChanged(selectedTags)
    }

    fun setInviteMessage(message: String) {
        inviteMessageView.text = message
    }

    // -----------

    private fun setSelectedTags(tags: List<TagItem>) {
        tags.forEach {
            // Matches on id and type only and stores the instance from allTags, so the flags land
            // on the objects the available list shows; unknown tags are dropped, and the limit is
            // not checked.
            val tagFromList = allTags.find { tag -> tag.id == it.id && tag.type == it.type }
            if (tagFromList != null) addSelectedTag(tagFromList)
        }
    }

    private fun addSelectedTag(tagItem: TagItem): Boolean {
        // contains uses TagItem equality on id, text and type, not identity.
        if (selectedTags.contains(tagItem)) {
            Log.d("Tags", "TagsSelectionView addSelectedItem ITEM IS NOT ADDED, selectedItems.size(): ${selectedTags.size} ")
            return false
        }
        selectedTags.add(tagItem)
        tagItem.selected = true
        Log.d("Tags", "TagsSelectionView addSelectedItem ITEM IS ADDED, selectedItems.size(): ${selectedTags.size} ")
        return true
    }

    private fun removeSelectedTag(tagItem: TagItem) {
        selectedTags.remove(tagItem)
        tagItem.selected = false
    }

    private fun setInviteVisible(show: Boolean) {
        // The invite message takes the place of the chosen list whenever nothing is selected.
        setVisibleOrGone(selectedRecyclerView, !show)
        setVisibleOrGone(inviteMessageView, show)
    }

    /**
     * Update both Adapters
     */
    private fun updateSelectionState() {
        Log.d("Tags", "TagsSelectionView updateSelected START, selectedItems.size(): ${selectedTags.size} ")

        val rightList = arrayListOf<TagItem>()
        allTags.forEach { if (!selectedTags.contains(it)) rightList.add(it) }

        val canSelect = canSelectMore()
        // Chosen tags stay tappable for removal; the rest are available only below the limit, so
        // with a maximum of 3 and 3 chosen, every remaining tag gets false.
        selectedTags.forEach { it.available = true }
        rightList.forEach { it.available = canSelect }

        selectedAdapter.setItems(selectedTags)
        availableAdapter.setItems(rightList)

        setInviteVisible(selectedTags.isEmpty())
        Log.d("Tags", "TagsSelectionView updateSelected END, selected.size(): ${selectedTags.size} ")
    }

    /**
     * Sets all tags and marks the given ones as selected
     */
    fun setTags(tags: List<TagItem>, selected: List<TagItem>) {
        allTags.clear()
        // allTags must be filled before setSelectedTags, which looks the selections up in it.
        allTags.addAll(tags)
        // The old chosen objects are cleared before the list is replaced, since their selected
        // flag would otherwise stay true if they appear again.
        selectedTags.forEach { it.selected = false }
        selectedTags = LinkedList()
        setSelectedTags(selected)
        updateSelectionState()
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selectedItems: List<TagItem>)
    }

}
