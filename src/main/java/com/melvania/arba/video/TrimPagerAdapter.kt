/*
 * Supplies the two pages of the video edit pager: trimming at index 0 and cover selection at index
 * 1, both built for the same video URI. updateVideo swaps in new fragments for another URI and
 * increments a generation counter. After the caller calls notifyDataSetChanged, getItemPosition
 * and getItemId make FragmentPagerAdapter drop the old pages rather than reattach them.
 */
package com.melvania.arba.video

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.melvania.arba.App
import com.melvania.arba.R

class TrimPagerAdapter(
    fm: FragmentManager,
    private val videoUri: Uri,
    private val thumbnailPosition: Long
) : FragmentPagerAdapter(fm)  {

    /**
     * The fragments are created when the adapter is constructed, and their list order must match
     * TRIM_POSITION and COVER_POSITION.
     */
    private var fragments = listOf(
        VideoTrimFragment.newInstance(videoUri),
        CoverFragment.newInstance(videoUri, thumbnailPosition)
    )

    /**
     * With one update, generation is 1 and the ids become 2 and 3 instead of 0 and 1.
     */
    private var generation = 0L

    override fun getPageTitle(position: Int): CharSequence {
        val context = App.getAppComponent().context()
        return when (position) {
            // Any unknown position falls back to the trim title.
            getTrimPosition() -> context.getString(R.string.trim)
            getCoverPosition() -> context.getString(R.string.cover)
            else -> context.getString(R.string.trim)
        }
    }

    override fun getItem(position: Int): Fragment {
        // Out-of-range positions are clamped, so 5 returns the cover page and -1 returns the trim
        // page.
        return fragments[position.coerceIn(0, fragments.lastIndex)]
    }

    // Forces the pager to recreate its pages after the fragment list was replaced
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    // Ids change with each video so replaced pages are not reattached from the fragment manager
    override fun getItemId(position: Int): Long = generation * getCount() + position

    override fun getCount(): Int {
        // Must equal the size of fragments, which always holds two pages.
        return 2
    }

    fun updateVideo(uri: Uri, thumbnailPosition: Long) {
        generation++
        fragments = listOf(
            VideoTrimFragment.newInstance(uri),
            CoverFragment.newInstance(uri, thumbnailPosition)
        )
    }

    companion object {
        private const val TRIM_POSITION = 0
        private const val COVER_POSITION = 1

        fun getCoverPosition() = COVER_POSITION

        fun getTrimPosition() = TRIM_POSITION

    }


}
