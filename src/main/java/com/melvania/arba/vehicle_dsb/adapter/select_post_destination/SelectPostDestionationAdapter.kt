/*
 * Builds the list for choosing where a post is published: a blog heading, the user's blogs, a
 * community heading, a search field, then communities. Each setter replaces one stored list and
 * rebuilds the whole sequence. DiffUtil compares that sequence with the items on screen before the
 * adapter is notified. Row clicks and search edits reach callers through nullable callback
 * properties. Search text flows from a TextWatcher into a LiveData that the adapter observes.
 */
package com.melvania.arba.vehicle_dsb.adapter.select_post_destination

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import com.melvania.arba.R
import com.melvania.arba.vehicle_dsb.adapter.base.BaseAdapter
import com.melvania.arba.vehicle_dsb.adapter.base.InflatingViewHolder
import com.melvania.arba.vehicle_dsb.adapter.selectable.holders.BlogViewHolder
import com.melvania.arba.vehicle_dsb.adapter.selectable.holders.CommunityViewHolder
import com.melvania.arba.vehicle_dsb.adapter.selectable.holders.TitleViewHolder
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.CommunityItem as CommunityViewModel
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.BlogItem as MyBlogViewModel
import com.melvania.arba.vehicle_dsb.adapter.selectable.models.TitleItem
import com.melvania.arba.vehicle_dsb.adapter.base.DiffItem
import com.melvania.arba.vehicle_dsb.adapter.base.DiffCallback as Callback

class SelectPostDestinationAdapter(context: Context) : BaseAdapter() {
    /**
     * Read only when searchInput is created, so the search row keeps one fixed id and every
     * rebuilt list treats it as the same item.
     */
    private var searchItemId = 0
    var onSearchChanged: ((String) -> Unit)? = null
    var onBlogSelected: ((MyBlogViewModel) -> Unit)? = null
    var onCommunitySelected: ((CommunityViewModel) -> Unit)? = null
    private val blogs = arrayListOf<MyBlogViewModel>()
    private val communities = arrayListOf<CommunityViewModel>()
    private var myBlogTitle: TitleItem
    private var communityTitle: TitleItem
    /**
     * One instance lives as long as the adapter, so typed text survives rebinds and list rebuilds.
     */
    private val searchInput = SearchInputItem(searchItemId)
    init {
        registerFactory(MyBlogViewModel::class.java) { BlogViewHolder(it, ::onBlogClicked) }
        registerFactory(TitleItem::class.java) { TitleViewHolder(it) }
        registerFactory(SearchInputItem::class.java) { SearchViewHolder(it) }
        registerFactory(CommunityViewModel::class.java) { CommunityViewHolder(it, ::onCommunityClicked) }

        myBlogTitle = TitleItem(context.getString(R.string.publish_to_my_blog))
        communityTitle = TitleItem(context.getString(R.string.publish_to_community))

        // observeForever has no lifecycle owner, so this observer stays attached for the adapter's
        // lifetime. onSearchChanged is read on each change, so a caller may assign it after
        // construction.
        searchInput.search.observeForever { onSearchChanged?.invoke(it) }
    }

    private fun onBlogClicked(blog: MyBlogViewModel) {
        onBlogSelected?.invoke(blog)
    }

    private fun onCommunityClicked(community: CommunityViewModel) {
        onCommunitySelected?.invoke(community)
    }

    /**
     * The order is fixed. With empty blogs and communities the list still holds both headings and
     * the search field, which is three rows.
     */
    private fun updateList() {
        val list = arrayListOf<DiffItem>()
        list.add(myBlogTitle)
        list.addAll(blogs)
        list.add(communityTitle)
        list.add(searchInput)
        list.addAll(communities)
        applyItems(list)
    }

    protected fun applyItems(list: List<DiffItem>) {
        // The diff is computed before setItems replaces the old items. Swapping these steps would
        // compare the new list with itself and dispatch no changes.
        val result = DiffUtil.calculateDiff(Callback(getItems(), list))
        setItems(list)
        result.dispatchUpdatesTo(this)
    }

    /**
     * The caller's entries are copied into this adapter's own list, so later changes to the
     * argument only show after another set call.
     */
    fun setCommunities(communities: List<CommunityViewModel>) {
        this.communities.clear()
        this.communities.addAll(communities)
        updateList()
    }

    fun setBlogs(list: List<MyBlogViewModel>) {
        blogs.clear()
        blogs.addAll(list)
        updateList()
    }

    /**
     * Rebuilds from the stored lists without changing them. Only the differences DiffUtil finds
     * are dispatched.
     */
    fun refresh() {
        updateList()
    }

    private class SearchInputItem(private val searchId: Int) : DiffItem {
        val search = MutableLiveData<String>()
        /**
         * Identity and content both use equals, which compares only searchId. The search row is
         * therefore never reported as changed, so diffs never rebind its EditText.
         */
        override fun isSame(other: Any): Boolean = this == other
        override fun areContentIsSame(other: Any): Boolean = this == other

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as SearchInputItem
            return searchId == other.searchId
        }

        override fun hashCode(): Int = searchId
    }

    private class SearchViewHolder(parent: ViewGroup) : InflatingViewHolder<SearchInputItem>(parent, R.layout.item_search_field) {
        override fun bind(item: SearchInputItem) {
            super.bind(item)
            // The watcher of the previous bind is kept in the tag so it can be detached here
            itemView.findViewById<EditText>(R.id.edit_text_search).tag.let {
                if (it is TextWatcher) {
                    itemView.findViewById<EditText>(R.id.edit_text_search).removeTextChangedListener(it)
                }
            }

            val listener = SearchTextWatcher(item)

            // setText runs after the old watcher is removed and before the new one is attached.
            // That way, restoring the stored text does not write it back into the LiveData.
            itemView.findViewById<EditText>(R.id.edit_text_search).setText(item.search.value ?: "")
            itemView.findViewById<EditText>(R.id.edit_text_search).tag = listener
            itemView.findViewById<EditText>(R.id.edit_text_search).addTextChangedListener(listener)
        }

        private class SearchTextWatcher(private val item: SearchInputItem) : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Each edit sets the LiveData value, which fires the adapter's observer and then
                // onSearchChanged with the full current text.
                item.search.value = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        }

    }
}
