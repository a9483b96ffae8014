/*
 * Supplies a two-page pager in which position 1 is a map for the chat channel and every other
 * position is a chat. Each fragment it creates is recorded, so getPage can hand back only pages
 * this adapter built itself. When it starts in sharing mode 0, the mode flips to 1 after one
 * second, and chats created after that receive the new mode.
 */
package com.melvania.arba.pager2

import android.os.Handler
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.melvania.arba.chat.screens.ChatFragment
import com.melvania.arba.location.LocationMapFragment

class ChatMapPagerAdapter(
    fragment: Fragment,
    private var chatChannelId: Int,
    private var sharingMode: Int
) : FragmentStateAdapter(fragment) {

    private val pages: MutableList<Fragment>
    private val createdPositions = HashSet<Int>()

    init {
        pages = ArrayList<Fragment>(2)
        if (sharingMode == 0) {
            // mode 0 switches to mode 1 one second after creation
            Handler().postDelayed(
                { setLoadedState(1) },
                1000L
            )
        }
    }

    private fun setLoadedState(sharingMode: Int) {
        this.sharingMode = sharingMode
    }


    override fun createFragment(position: Int): Fragment {

        val page = if (position != 1) {
            ChatFragment.newInstance(chatChannelId, sharingMode, true)
        } else {
            LocationMapFragment.newInstanceMinMode(chatChannelId, true, 0)
        }

        // The list is padded with the new page up to its position. For example, creating position
        // 1 first fills indices 0 and 1 with the map page. createdPositions then holds only 1, so
        // getPage(0) still returns null until a chat is created there.
        while (pages.size <= position) pages.add(page)
        pages[position] = page
        createdPositions.add(position)

        return page
    }

    fun getPage(position: Int): Fragment? {
        return if (position in createdPositions) pages.getOrNull(position) else null
    }

    override fun getItemCount() = 2
}
