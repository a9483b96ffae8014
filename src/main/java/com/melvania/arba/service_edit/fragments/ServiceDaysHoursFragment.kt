/*
 * Lets the user pick days of the week and one hour range per day, then hands the choice back to a
 * target fragment. Each day has a toggle view and a parallel hours view whose text holds its range
 * as "from\n-\nto". The one selected hours view is the range that two scrolling hour pickers edit.
 * When a picker settles, it emits into a subject that is throttled and then, on the main thread,
 * turned into new text for the selected view. Selecting a view instead scrolls both pickers to its
 * hours and blocks those emissions for 200 ms. On Done or back, the texts of the selected days are
 * parsed into DayOfWeek objects and passed on through onActivityResult.
 */
package com.melvania.arba.service_edit.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindViews
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.DayOfWeek
import com.melvania.arba.company.presenter.PresenterContract
import com.melvania.arba.company.presenter.PresenterImpl
import com.melvania.arba.main.MainActivity
import com.melvania.arba.ui.base.BaseFragment
import com.melvania.arba.utils.MetallicAdapter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class ServiceDaysHoursFragment: BaseFragment<MainActivity, PresenterImpl>(), PresenterContract {
    companion object {
        private val TAG = ServiceDaysHoursFragment::class.simpleName
        fun getTag() = TAG
        /**
         * A null list stores no argument, so selectedDays stays null and setupDays and setupHours
         * apply their defaults. A non-null list is cast to ArrayList, so it must be one at runtime
         * or the cast throws.
         */
        fun newInstance(selectedDays: List<DayOfWeek>?): ServiceDaysHoursFragment {
            return ServiceDaysHoursFragment().apply {
                val args = Bundle()
                if (selectedDays != null) args.putParcelableArrayList("arg_days_list", selectedDays as ArrayList<DayOfWeek>)
                arguments = args
            }
        }
    }

    /**
     * Parallel to hoursViews: index i is the toggle for the day whose dayPos is i + 1. Its
     * isSelected flag is the only record of whether that day is chosen until collectSelectedDays
     * reads it.
     */
    @BindViews lateinit var daysViews: List<@JvmSuppressWildcards TextView>
    /**
     * One range view per day, indexed like daysViews. Its text, e.g. "8:00\n-\n18:00", is both
     * what is shown and what selectHour and collectSelectedDays parse back.
     */
    @BindViews lateinit var hoursViews: List<@JvmSuppressWildcards TextView>
    /**
     * The hours view the pickers write into; selectHour clears the previous one's flag, so only
     * one is marked selected.
     */
    private var selectedHoursView: TextView? = null
    /**
     * Null means no argument was passed and defaults apply. After returnResult it holds the
     * freshly collected days, not the input.
     */
    private var selectedDays: MutableList<DayOfWeek>? = null
    override fun initViews(rootView: View?) {
        selectedDays = arguments?.getParcelableArrayList("arg_days_list")
    }

    override fun createPresenter() = PresenterImpl(this)

    override fun getLayoutId() = R.layout.fragment_service_days_hours

    private var throttleDisposable: Disposable? = null

    /**
     * On the first start throttleDisposable is still the one from onViewCreated and not disposed,
     * so nothing happens; after onStop has disposed it, the subscription is rebuilt.
     */
    override fun onStart() {
        super.onStart()
        if (throttleDisposable?.isDisposed == true) setupThrottle()
    }

    override fun onStop() {
        super.onStop()
        // Keeps throttled updates from touching views while the fragment is stopped.
        throttleDisposable?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupToolbar()
        setupThrottle()
        setupDays()
        setupHours()
        // Runs after setupHours has reset every text and before the pickers exist, so on first
        // creation its selectHour call finds both layout managers null and scrolls nothing.
        restoreSelection()
        setupHoursFrom()
        setupHoursTo()
        requireView().findViewById<AppCompatButton>(ViewIds.btnDaysHoursDone).setOnClickListener {
            returnResult(Activity.RESULT_OK)
        }
        updateDoneButton()
    }

    private fun restoreSelection() {
        // In this branch selectedDays?.firstOrNull() is always null, so hours view 0 becomes the
        // edit target.
        if (selectedDays.isNullOrEmpty()) {
            selectHour(hoursViews[selectedDays?.firstOrNull()?.dayPos ?: 0])
        } else {
            // Restored days replace the defaults: all days are hidden first, then each DayOfWeek
            // lights index dayPos - 1 (dayPos 3 lights index 2) and shows its saved range.
            // selectedHoursView stays null here, so updateText writes nothing until an hours view
            // or a day is tapped.
            clearSelection()
            selectedDays?.forEach {
                daysViews[it.dayPos - 1].isSelected = true
                hoursViews[it.dayPos - 1].apply {
                    text = formatRange(it.hourFrom, it.hourTo)
                    visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateDoneButton() {
        requireView().findViewById<AppCompatButton>(ViewIds.btnDaysHoursDone).apply {
            isEnabled = hasSelectedDay()
        }
    }

    /**
     * Always rebuilds selectedDays from the views, even on cancel, but attaches the list only for
     * RESULT_OK. Without a target fragment nothing is delivered and dismiss is not called.
     */
    private fun returnResult(code: Int) {
        collectSelectedDays()
        selectedDays?.let {
            targetFragment?.let { fragment ->
                val intent = Intent()
                if (code == Activity.RESULT_OK) {
                    intent.putParcelableArrayListExtra("arg_days_list", it as ArrayList<out Parcelable>)
                }
                fragment.onActivityResult(targetRequestCode, code, intent)
                dismiss()
            }
        }
    }

    /**
     * A selected day at index 0 showing "8:00\n-\n18:00" becomes DayOfWeek(1, "8:00", "18:00").
     * Every hours text must have been built by formatRange, since element [1] of the split must
     * exist.
     */
    private fun collectSelectedDays() {
        selectedDays = arrayListOf()
        daysViews.forEachIndexed { index, tvDay ->
            if (tvDay.isSelected) {
                selectedDays?.add(DayOfWeek(index + 1, hoursViews[index].text.split("\n-\n")[0], hoursViews[index].text.split("\n-\n")[1]))
            }
        }
    }

    private fun clearSelection() {
        daysViews.forEachIndexed { index, tvDay ->
            tvDay.isSelected = false
            hoursViews[index].visibility = View.GONE
        }
    }
    private var layoutManagerFrom: LinearLayoutManager? = null
    private var layoutManagerTo: LinearLayoutManager? = null
    /**
     * Hour labels shared by both pickers, loaded once at construction from the application
     * context. Adapter positions and indexOf lookups refer to this list.
     */
    private val hours = run {
        val context = App.getAppComponent().context()
        val arrayOfHours = context.resources.getStringArray(R.array.discrete_hours)
        listOf(*arrayOfHours)
    }

    /**
     * Fed by both pickers' scroll listeners, so one emission makes updateText re-read both
     * pickers.
     */
    private var subject = PublishSubject.create<Unit>()
    private val handler = Handler()
    /**
     * Does nothing until a view is selected and both layout managers exist.
     */
    private fun updateText() {
        Log.d(TAG, "Update text")
        if (selectedHoursView != null && layoutManagerFrom != null && layoutManagerTo != null) {
            // Both pickers read the hour at findFirstVisibleItemPosition() + 1.
            val hourFrom = hours[layoutManagerFrom!!.findFirstVisibleItemPosition() + 1]
            val hourTo = hours[layoutManagerTo!!.findFirstVisibleItemPosition() + 1]
            // Colons are dropped to compare as integers, e.g. "8:00" → 800 < "18:00" → 1800. An
            // equal or reversed range leaves the text unchanged and shows invalid_data.
            if (hourFrom.replace(":", "").toInt() < hourTo.replace(":", "").toInt()) {
                selectedHoursView?.text = formatRange(hourFrom, hourTo)
            } else {
                App.getAppComponent().messageHelper().showMessage(R.string.invalid_data)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setupThrottle() {
        Log.d(TAG, "THROTTLE")
        // Disposing first keeps repeated calls from leaving two subscribers. throttleLast emits
        // the latest signal at the end of each 100 ms window, so a burst of settling scrolls
        // yields one update, moved to the main thread because updateText touches views.
        throttleDisposable?.dispose()
        throttleDisposable = subject
            .throttleLast(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { FirebaseCrashlytics.getInstance().recordException(it) },
                onNext = { updateText() }
            )
    }

    private fun setupDays() {
        daysViews.forEachIndexed { index, tvDayOfWeek ->
            if (selectedDays == null) tvDayOfWeek.isSelected = index < 5
            tvDayOfWeek.setOnClickListener {
                tvDayOfWeek.isSelected = !tvDayOfWeek.isSelected
                // Turning a day on also makes its hours view the picker target; turning it off
                // only hides that view.
                if (tvDayOfWeek.isSelected) {
                    hoursViews[index].apply {
                        selectHour(this)
                        visibility = View.VISIBLE
                    }
                } else if (!tvDayOfWeek.isSelected) {
                    hoursViews[index].visibility = View.GONE
                }
                updateDoneButton()
            }
        }
    }

    private fun setupHours() {
        // Every view starts at 8:00 to 18:00; restoreSelection later overwrites restored days.
        val initialRange = formatRange("8:00", "18:00")
        hoursViews.forEachIndexed { index, tvHour ->
            if (selectedDays == null) {
                tvHour.visibility = if (index < 5) View.VISIBLE else View.GONE
                tvHour.isSelected = index == 0
                if (index == 0) selectedHoursView = tvHour
            }
            tvHour.text = initialRange
            tvHour.setOnClickListener {
                // Tapping the already selected view does nothing, so the pickers are not
                // re-scrolled or re-blocked.
                if (!tvHour.isSelected) {
                    selectHour(tvHour)
                }
            }
        }
    }

    private fun formatRange(hourFrom: String, hourTo: String) =
        "$hourFrom\n-\n$hourTo".also {
            Log.d(TAG, "setText: $it")
        }

    /**
     * If a half of the text is missing or not in hours, indexOf gives -1 and that is passed as the
     * target.
     */
    private fun selectHour(tvHour: TextView) {
        selectedHoursView?.isSelected = false
        selectedHoursView = tvHour.apply {
            isSelected = true
        }
        // Blocking comes before the scrolls, so idle events during the next 200 ms don't feed back
        // into updateText and overwrite the text just read.
        blockPicker()
        val hoursFromTo = selectedHoursView!!.text.split("\n-\n")
        Log.d(
            TAG, ("hoursFromTo: ${hoursFromTo}")
        )
        scrollFrom(hours.indexOf(hoursFromTo.getOrNull(0)))
        scrollTo(hours.indexOf(hoursFromTo.getOrNull(1)))
    }

    private fun hasSelectedDay() = daysViews.any { it.isSelected }

    /**
     * The receiver is the picker's first visible position, and the result goes to
     * smoothScrollToPosition. Because the read hour sits at first visible + 1, a target already
     * there is unchanged. A target farther down aims one past it (first 3, target 10 → 11); one at
     * or above the first visible aims one before it (first 3, target 2 → 1).
     */
    private fun Int.computeScrollTarget(targetPosition: Int): Int {
        return when {
            targetPosition > this + 1 -> {
                targetPosition + 1
            }
            (targetPosition - 1) < this -> {
                targetPosition - 1
            }
            else -> targetPosition
        }
    }

    private var pickerBlocked = false
    /**
     * While true, both scroll listeners drop idle events. A message posted on handler clears the
     * flag after 200 ms, and each call posts its own.
     */
    private fun blockPicker() {
        pickerBlocked = true
        handler.postDelayed({
            pickerBlocked = false
            Log.d(TAG, "picker UNBLOCKED")
        }, 200L)
        Log.d(TAG, "picker BLOCKED")
    }

    private val adapterFrom = MetallicAdapter()
    private fun setupHoursFrom() {
        layoutManagerFrom = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvHoursFrom).layoutManager = layoutManagerFrom
        requireView().findViewById<RecyclerView>(ViewIds.rvHoursFrom).adapter = adapterFrom
        adapterFrom.setItems(hours)
        // The snap helper makes scrolls settle on an item, and only the idle state is forwarded,
        // unless selectHour has just blocked the pickers.
        androidx.recyclerview.widget.LinearSnapHelper()
            .attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.rvHoursFrom))
        requireView().findViewById<RecyclerView>(ViewIds.rvHoursFrom).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !pickerBlocked) {
                    subject.onNext(Unit)
                }
            }
        })
        // Before the first layout pass the first visible position is RecyclerView.NO_POSITION
        // (-1). So when the 8:00 index is above 0, computeScrollTarget aims one past it.
        scrollFrom(hours.indexOf("8:00"))
    }

    private val adapterTo = MetallicAdapter()
    private fun setupHoursTo() {
        layoutManagerTo = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(ViewIds.rvHoursTo).layoutManager = layoutManagerTo
        requireView().findViewById<RecyclerView>(ViewIds.rvHoursTo).adapter = adapterTo
        adapterTo.setItems(hours)
        androidx.recyclerview.widget.LinearSnapHelper()
            .attachToRecyclerView(requireView().findViewById<RecyclerView>(ViewIds.rvHoursTo))
        requireView().findViewById<RecyclerView>(ViewIds.rvHoursTo).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !pickerBlocked) {
                    subject.onNext(Unit)
                }
            }
        })
        // Same initial positioning as the from picker, using 18:00.
        scrollTo(hours.indexOf("18:00"))
    }

    /**
     * Reads the current position now but scrolls 20 ms later via a post on the RecyclerView.
     * Without a layout manager nothing is scheduled.
     */
    private fun scrollFrom(fixedPos: Int) {
        layoutManagerFrom?.findFirstVisibleItemPosition()?.let {
            val newPosition = it.computeScrollTarget(fixedPos)
            requireView().findViewById<RecyclerView>(ViewIds.rvHoursFrom).postDelayed(
                {
                    requireView().findViewById<RecyclerView>(ViewIds.rvHoursFrom).smoothScrollToPosition(newPosition)
                },
                20L
            )
        }
    }

    private fun scrollTo(fixedPos: Int) {
        layoutManagerTo?.findFirstVisibleItemPosition()?.let {
            val newPosition = it.computeScrollTarget(fixedPos)
            requireView().findViewById<RecyclerView>(ViewIds.rvHoursTo).postDelayed(
                {
                    requireView().findViewById<RecyclerView>(ViewIds.rvHoursTo).smoothScrollToPosition(newPosition)
                },
                20L
            )
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_title).text = getString(R.string.working_hours)
        // Back goes through returnResult with RESULT_CANCELED, so the target still gets
        // onActivityResult, without the days list.
        requireView().findViewById<TextView>(ViewIds.tv_toolbar_back).apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back_arrow, 0, 0, 0)
            setOnClickListener {
                returnResult(Activity.RESULT_CANCELED)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
