/*
 * Shows a swipeable tutorial of ten slide layouts and sends the user onward when it ends or is
 * skipped. initViews wires the pager adapter, the tab indicator and a page listener that tracks
 * currentPage and rebinds the next button: on the last slide the button reads all_done and calls
 * openNextScreen, and elsewhere it moves forward one page. Reaching the second slide or pressing
 * skip stores the tutorial version in preferences. openNextScreen either just closes when opened
 * from the menu, or picks the auth, car creation or main screen from the stored device token and
 * garage contents, carrying the push_data and post extras along.
 */
package com.melvania.arba.tutorial

import android.content.Intent
import android.text.TextUtils
import androidx.viewpager.widget.ViewPager
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.auth.screens.AuthActivity
import com.melvania.arba.carcreation.CarCreatingActivity
import com.melvania.arba.di.AppComponent
import com.melvania.arba.main.MainActivity
import com.melvania.arba.base.BaseMvpActivity
import com.melvania.arba.mvp2.BaseView
import com.melvania.arba.tutorial.adapter.TutorialPagerAdapter
import com.melvania.arba.tutorial.presenter.TutorialPresenter
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.IntentUtils
import kotlinx.android.synthetic.main.activity_tutorial.*
import kotlin.math.min

class TutorialActivity : BaseMvpActivity<TutorialPresenter>(), TutorialPagerAdapter.OnTutorialFinishListener, BaseView {

  /**
   * Index of the selected slide, updated only in onPageSelected; goToNextPage moves forward from
   * it.
   */
  private var currentPage = 0
  /**
   * True when launched with from_menu; then finishing the tutorial only closes this screen and
   * starts no other.
   */
  private var fromMenu = false

  /**
   * Ten layouts at indices 0 to 9; the adapter sets the version text on index 0 and the finish
   * click on the last index.
   */
  private val slideLayouts = intArrayOf(
    R.layout.item_tutorial_0,
    R.layout.item_tutorial_1,
    R.layout.item_tutorial_2,
    R.layout.item_tutorial_3,
    R.layout.item_tutorial_5,
    R.layout.item_tutorial_6,
    R.layout.item_tutorial_7,
    R.layout.item_tutorial_8,
    R.layout.item_tutorial_9,
    R.layout.item_tutorial_the_last_slide
  )

  override fun initViews() {
    fromMenu = intent.getBooleanExtra("from_menu", false)
    // ini adapter
    vpTutorial.adapter = TutorialPagerAdapter(slideLayouts, "7.3.5", this)
    // Keeps two pages on each side of the current one alive, so nearby slides aren't inflated
    // again while swiping.
    vpTutorial.offscreenPageLimit = 2
    // The tab indicator follows the pager's page count and selection.
    tabs.setupWithViewPager(vpTutorial)
    vpTutorial.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageSelected(position: Int) {
        currentPage = position
        // On index 9 the button finishes the tutorial; on any other index it moves forward one
        // page.
        if (position == slideLayouts.lastIndex) {
          tutorial_next.text = context.getString(R.string.all_done)
          tutorial_next.setOnClickListener { openNextScreen() }
        } else {
          tutorial_next.text = context.getString(R.string.tutorial_next_but)
          tutorial_next.setOnClickListener { goToNextPage() }
        }
        if (position == slideLayouts.lastIndex - 1) {
          tutorial_next.setOnClickListener { goToNextPage() }
        }
        // сохранить версию
        if (position == 1) saveCurrentVersion()

        AppUtils.vibrateShort()
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
      override fun onPageScrollStateChanged(state: Int) {}
    })
    // skip
    text_skip.setOnClickListener {
      // сохранить версию
      saveCurrentVersion()
      AppUtils.vibrateShort()
      openNextScreen()
    }
    // next
    tutorial_next.setOnClickListener { goToNextPage() }
  }

  // метод вызывается адаптером пейджера когда пользователь завершил туториал
  override fun onTutorialFinish() {
    // Triggered by tapping icon_usual on the last slide; it opens the store page and leaves this
    // screen open.
    AppUtils.vibrateShort()
    IntentUtils.openPlayStore(this)
  }

  // переходим к авторизации, если пользователь ещё не авторизован,
  // к созданию машины, если в гараже нет машин, иначе в приложение
  private fun openNextScreen() {
    // When opened from the menu, no next screen is started and no extras are copied.
    if (fromMenu) {
      finish()
    } else {
      val database = App.getAppComponent().db()
      val garageDao = database.garageDao
      // The garage is read directly on the thread running the click handler.
      val garage = garageDao.getGarage()

      val prefsStore = App.getAppComponent().preferences()
      val nextIntent = when {
        // The token check comes first, so a user with an empty or null device token goes to
        // AuthActivity even if cars are stored.
        TextUtils.isEmpty(prefsStore.deviceToken) -> {
          Intent(this, AuthActivity::class.java)
        }
        // isEmpty() != false is true for both an empty list and a null carsList, so a garage
        // without a list also leads to car creation.
        garage == null || garage.carsList?.isEmpty() != false -> {
          Intent(Intent(this, CarCreatingActivity::class.java)).apply {
            putExtra("location_name", App.getAppComponent().preferences().locationName)
            putExtra("location_id", App.getAppComponent().preferences().locationId)
          }
        }
        else -> {
          Intent(this, MainActivity::class.java)
        }
      }
      // push_data and post are forwarded whichever screen is chosen.
      copyIntentExtras(this.intent, nextIntent)
      startActivity(nextIntent)

      finish()
    }
  }

  private fun copyIntentExtras(prevIntent: Intent, nextIntent: Intent): Intent {
    // A missing push_data is put as null, and a missing post becomes -1, so the next screen always
    // receives a post extra.
    nextIntent.putExtra("push_data", prevIntent.getStringExtra("push_data"))
    nextIntent.putExtra("post", prevIntent.getIntExtra("post", -1))
    return nextIntent
  }

  /**
   * Scrolls smoothly one page forward, capped at the last index: from 9, min(9, 10) keeps it at 9.
   */
  private fun goToNextPage() {
    vpTutorial.setCurrentItem(
      min(slideLayouts.lastIndex, currentPage + 1),
      true
    )
  }

  // сохранить версию
  private fun saveCurrentVersion() {
    // "7.3.5" becomes "735" and then 735; because the dots are dropped, the number depends on this
    // exact string.
    val versionCode = "7.3.5".replace(".", "").toInt()
    App.getAppComponent().preferences().saveTutorialVersion(versionCode)
  }

  override fun getLayoutId(): Int = R.layout.activity_tutorial

  override fun createPresenter(): TutorialPresenter = TutorialPresenter(this)

  /**
   * Nothing is injected; dependencies are fetched from App.getAppComponent() where they are
   * needed.
   */
  override fun injectComponent(appComponent: AppComponent) {}
}
