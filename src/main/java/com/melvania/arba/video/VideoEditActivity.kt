/*
 * Hosts trimming and cover selection for one video file passed in through createIntent, and
 * returns the trimmed path and the thumbnail position as the activity result. Pressing Next starts
 * a trim that ends the activity. Switching to the cover tab starts a trim with trimPending set, so
 * the result reloads the pager with the trimmed video and the activity stays open.
 * VideoTrimFragment reports back through onVideoTrimmed, which uses trimPending to choose between
 * these two paths.
 */
package com.melvania.arba.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.di.AppComponent
import com.melvania.arba.mvp.MainPresenter
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.mvp2.BaseView
import com.melvania.arba.utils.SwipeControlViewPager
import com.google.android.material.tabs.TabLayout
import java.io.File

class VideoEditActivity : BaseMvpActivity<MainPresenter>(), BaseView {

    companion object {

        fun createIntent(context: Context, videoUri: Uri, thumbnailPosition: Long): Intent {
            val intent = Intent(context, VideoEditActivity::class.java)
            // These extra keys must match the ones read in onCreate.
            intent.putExtra("EXTRA_URI", videoUri)
            intent.putExtra("EXTRA_THUMBNAIL_POSITION", thumbnailPosition)
            return intent
        }

    }

    private var videoUri: Uri? = null
    private var thumbnailPosition: Long = 0
    /**
     * True only while a trim started by switching to the cover tab is running.
     */
    private var trimPending = false
    private var pagerAdapter: TrimPagerAdapter? = null
    /**
     * Cleared only while the pager is rebuilt, so the tab listener ignores the selections that the
     * rebuild causes.
     */
    private var tabListenerEnabled: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_video_edit
    }

    override fun initViews() {
    }

    override fun injectComponent(appComponent: AppComponent) {
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter(this)
    }

    private fun getTrimFragment(): VideoTrimFragment? {
        // Returns null while pagerAdapter is unset, which happens when onCreate rejected the URI.
        return pagerAdapter?.getItem(TrimPagerAdapter.getTrimPosition()) as VideoTrimFragment?
    }

    private fun setupButtons() {
        findViewById<TextView>(ViewIds.tv_toolbar_cancel).setText(R.string.all_cancel)
        findViewById<TextView>(ViewIds.tv_toolbar_cancel).setOnClickListener {
            // Cancels any running trim before reporting RESULT_CANCELED.
            pagerAdapter?.getItem(TrimPagerAdapter.getTrimPosition()).let {
                (it as VideoTrimFragment?)?.cancelTrim()
            }
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        findViewById<TextView>(ViewIds.tv_toolbar_title).setText(R.string.trim)
        findViewById<TextView>(ViewIds.tv_toolbar_next).setText(R.string.all_next_but)
        findViewById<TextView>(ViewIds.tv_toolbar_next).setOnClickListener {
            // trimPending is cleared here, so the trim result finishes the activity with the
            // trimmed path.
            trimPending = false
            pagerAdapter?.getItem(TrimPagerAdapter.getTrimPosition()).let {
                (it as VideoTrimFragment?)?.startTrim()
            }
        }
    }

    private fun finishWithResult(path: String?) {
        val intent = Intent()
        intent.putExtra("ARG_STRING", path)
        // Holds the cover fragment's position as last read in onVideoTrimmed, or the value passed
        // in if no trim has reported back.
        intent.putExtra("EXTRA_THUMBNAIL_POSITION", thumbnailPosition)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupPager() {
            // Does nothing when onCreate rejected the URI, so no adapter or tabs are created.
            videoUri?.let {
                pagerAdapter = TrimPagerAdapter(supportFragmentManager, it, thumbnailPosition)
                val viewPager: ViewPager = findViewById(ViewIds.videoEditPager)
                viewPager.adapter = pagerAdapter
                // With swiping disabled, pages change only through the tabs, which is how the tab
                // listener sees every switch.
                findViewById<SwipeControlViewPager>(ViewIds.videoEditPager).setSwipingEnabled(false)
                findViewById<TabLayout>(ViewIds.videoEditTabs).addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // The title is updated before the enabled check, so it follows the
                        // selected tab even during a rebuild.
                        findViewById<TextView>(ViewIds.tv_toolbar_title).text = when (tab.position) {
                            TrimPagerAdapter.getTrimPosition() -> getString(R.string.trim)
                            TrimPagerAdapter.getCoverPosition() -> getString(R.string.cover)
                            else -> getString(R.string.trim)
                        }
                        // Without this guard, a tab selection raised by the rebuild would start
                        // another trim.
                        if (!tabListenerEnabled) return
                        if (tab.position == TrimPagerAdapter.getCoverPosition()) {
                            trimPending = true
                            getTrimFragment()?.startTrim()
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {

                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {

                    }
                })
                // The listener is added first, so the tabs set up from the adapter's page titles
                // already report selections.
                findViewById<TabLayout>(ViewIds.videoEditTabs).setupWithViewPager(findViewById(ViewIds.videoEditPager))
                findViewById<TabLayout>(ViewIds.videoEditTabs).getTabAt(findViewById<TabLayout>(ViewIds.videoEditTabs).selectedTabPosition)?.select()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoUri: Uri? = intent.getParcelableExtra("EXTRA_URI")
        // Only a URI whose path names an existing file is accepted. Otherwise an error is shown
        // and finish is called, and setupPager then does nothing.
        if (videoUri?.path != null && File(videoUri.path!!).exists()) {
            this@VideoEditActivity.videoUri = videoUri
        } else {
            App.getAppComponent().provideRepositoryHelper().showMessage(R.string.all_some_error)
            finish()
        }
        // Defaults to 0 when the extra is missing.
        thumbnailPosition = intent.getLongExtra("EXTRA_THUMBNAIL_POSITION", 0)
        setupButtons()
        setupPager()
    }

    fun onVideoTrimmed(path: String?, been_cut: Boolean) {
        // Keeps the previous value if the cover fragment is unavailable.
        thumbnailPosition = (pagerAdapter?.getItem(TrimPagerAdapter.getCoverPosition()) as CoverFragment?)?.getThumbnailPosition() ?: thumbnailPosition
        if (trimPending) {
            trimPending = false
            // When the trimmer reports that nothing was cut, the pager keeps the current video.
            if (!been_cut) return
            pagerAdapter?.updateVideo(Uri.parse(path), thumbnailPosition)
            // The enabled flag is cleared only around notifyDataSetChanged, during which the pages
            // and tabs are rebuilt.
            runOnUiThread {
                tabListenerEnabled = false
                pagerAdapter?.notifyDataSetChanged()
                tabListenerEnabled = true
            }
        } else {
            // A trim started by Next ends the activity with the trimmed path.
            finishWithResult(path)
        }
    }

}
