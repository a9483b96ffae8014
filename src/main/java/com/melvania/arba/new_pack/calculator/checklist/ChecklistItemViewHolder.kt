/*
 * Fills one checklist timeline row from a TimelineVM with texts and colors, an icon, a progress
 * bar for upcoming entries, connector lines and, for fuelling entries, an expandable list of
 * detail lines. Because rows are recycled, bind first puts views that another item may have
 * changed back into a known state, for example the bottom-left START_OF rule and the bottom-right
 * text's visibility. Layout tweaks depend on the app language, which is read from preferences on
 * each bind. The expanded flag lives on the item, so the detail list keeps its open or closed
 * state when the row is rebound.
 */
package com.melvania.arba.new_pack.calculator.checklist

import org.jetbrains.anko.textColorResource
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.melvania.arba.App
import com.melvania.arba.R
import com.melvania.arba.ViewIds
import com.melvania.arba.api.models.ChecklistActivityType
import com.melvania.arba.api.models.ChecklistReminder
import com.melvania.arba.api.models.vm.TimelineVM
import com.melvania.arba.utils.AppUtils
import com.melvania.arba.utils.ext.setGone
import com.melvania.arba.utils.ext.setInvisible
import com.melvania.arba.utils.ext.setVisible
import com.melvania.arba.utils.ext.setVisibleOrGone

class ChecklistItemViewHolder(
    itemView: View, private val checklistCallback: (TimelineVM, Int) -> Unit
) : com.bignerdranch.expandablerecyclerview.ChildViewHolder<TimelineVM>(itemView) {

    // START_OF anchor of the bottom-left text as inflated, so it can be put back after removal.
    private val bottomLeftStartOfAnchor =
        (itemView.findViewById<TextView>(ViewIds.timelineBottomLeftTV).layoutParams as RelativeLayout.LayoutParams)
            .rules[RelativeLayout.START_OF]

    /**
     * Builds one detail line for the fuelling list in a bold font and metallic color, with 6 dp of
     * vertical padding converted to pixels.
     */
    private fun createDetailTextView(context: Context): TextView {
        return TextView(context).apply {
            setPadding(0, AppUtils.dpToPx(6f), 0, AppUtils.dpToPx(6f))
            this.textColorResource = R.color.colorMetallic
            typeface = ResourcesCompat.getFont(context, R.font.font_bold_new)
        }
    }

    /**
     * Runs for every item the row shows, so each branch below assumes the views may still hold
     * another item's state.
     */
    @SuppressLint("SetTextI18n")
    fun bind(item: TimelineVM) = with(itemView) {
        // --- Main data bindings ---
        findViewById<ImageView>(ViewIds.timelineIcon).setImageResource(item.imageResId)
        findViewById<TextView>(ViewIds.timelineTopRightTV).apply {
            text = item.topRightText
            this.textColorResource = item.topRightColorRes
        }
        findViewById<TextView>(ViewIds.timelineTopLeftTV).apply {
            text = item.topLeftText
            this.textColorResource = item.topLeftColorRes
        }
        findViewById<TextView>(ViewIds.timelineBottomRightTV).text = item.bottomRightText
        findViewById<TextView>(ViewIds.timelineBottomLeftTV).apply {
            text = item.bottomLeftText
            this.textColorResource = item.bottomLefColorRes
        }

        // Progress bar logic
        if (item.isUpcoming) {
            findViewById<ProgressBar>(ViewIds.timelineProgress).setVisible()
            // Clamps progress into 0..100 and treats null as 0, so 130 becomes 100 and -5 becomes
            // 0.
            val finalProgressValue =
                if (item.progress ?: 0 > 100) 100 else if (item.progress ?: 0 < 0) 0 else item.progress
                    ?: 0
            findViewById<ProgressBar>(ViewIds.timelineProgress).progress = finalProgressValue

            // The clamped value picks the tint by band, so 79 is green, 80 and 89 are yellow, and
            // 90 or a clamped 100 is red.
            val progressColorHex = when (finalProgressValue) {
                in 0..79 -> "#4CAF50" // Green
                in 80..89 -> "#FFCC00" // Yellow
                else -> "#FF3B30" // Red
            }
            findViewById<ProgressBar>(ViewIds.timelineProgress).progressTintList =
                ColorStateList.valueOf(Color.parseColor(progressColorHex))
        } else {
            findViewById<ProgressBar>(ViewIds.timelineProgress).setInvisible()
            // A reminder that is not upcoming clears the bottom-right text set above.
            if (item.rawModel is ChecklistReminder) {
                findViewById<TextView>(ViewIds.timelineBottomRightTV).text = ""
            }
        }

        // An upcoming entry that asks for a top line gets the alternate view in its place, and
        // every other entry shows the top line only when showTopLine is set.
        if (item.isUpcoming && item.showTopLine) {
            findViewById<View>(ViewIds.timelineViewForUpcomingFirst).setVisible()
            findViewById<View>(ViewIds.timelineTopLine).setGone()
        } else {
            findViewById<View>(ViewIds.timelineViewForUpcomingFirst).setGone()
            findViewById<View>(ViewIds.timelineTopLine).setVisibleOrGone(item.showTopLine)
        }

        // The last entry of the list has no connector line below it.
        findViewById<View>(ViewIds.timelineBottomLine).setVisibleOrGone(!item.lastInList)

        // This is reset because the Arabic fuelling branch may have hidden the text on a recycled
        // row.
        findViewById<TextView>(ViewIds.timelineBottomRightTV).setVisible()
        val bottomLeftParams = findViewById<TextView>(ViewIds.timelineBottomLeftTV).layoutParams as RelativeLayout.LayoutParams
        // Restores the anchor captured at construction, since the Arabic branch below may have
        // removed it from this row for an earlier item.
        bottomLeftParams.addRule(RelativeLayout.START_OF, bottomLeftStartOfAnchor)
        findViewById<TextView>(ViewIds.timelineBottomLeftTV).layoutParams = bottomLeftParams

        val langCode = App.getAppComponent().preferences().lang.code
        if (langCode == "ar") {
            // Layout adjustments for Arabic
            when (item.activityType) {
                ChecklistActivityType.MILEAGE_UPDATE, ChecklistActivityType.CAR_FIRST_PURCHASE, ChecklistActivityType.REGISTRATION_ON_ARBA -> {
                    // For Arabic, rows without bottom-right text drop the START_OF rule from the bottom-left text.
                    val params = findViewById<TextView>(ViewIds.timelineBottomLeftTV).layoutParams as RelativeLayout.LayoutParams
                    params.removeRule(RelativeLayout.START_OF)
                    findViewById<TextView>(ViewIds.timelineBottomLeftTV).layoutParams = params
                }

                ChecklistActivityType.FUELLING -> {
                    // Fuelling rows with details hide the bottom-right text only in Arabic.
                    if (item.additionalData != null) {
                        findViewById<TextView>(ViewIds.timelineBottomRightTV).setGone()
                    }
                }

                else -> {}
            }
        }

        when (item.activityType) {
            ChecklistActivityType.FUELLING -> {
                if (item.additionalData == null) {
                    findViewById<LinearLayout>(ViewIds.fuellingInfo).setGone()
                    findViewById<ImageView>(ViewIds.showDetailsButton).setGone()
                } else {
                    val container = findViewById<LinearLayout>(ViewIds.fuellingInfo)
                    // The container is cleared first so that detail views from the row's previous
                    // item do not pile up.
                    container.removeAllViews()
                    item.additionalData?.forEach { detailText ->
                        val detailTextView = createDetailTextView(container.context)
                        detailTextView.text = detailText
                        container.addView(detailTextView)
                    }
                    // The list opens or closes from the item's own expanded flag, not from the
                    // row's last state.
                    container.setVisibleOrGone(item.expanded)
                    findViewById<ImageView>(ViewIds.showDetailsButton).setVisible()
                }
                (findViewById<View>(ViewIds.timelineBottomLine)).invalidate()
            }

            else -> {
                findViewById<LinearLayout>(ViewIds.fuellingInfo).setGone()
                findViewById<ImageView>(ViewIds.showDetailsButton).setGone()
            }
        }

        // Flips the flag on the item and shows or hides the list at once without a rebind, and the
        // row click that follows passes the item and its adapter position at click time to the
        // callback.
        findViewById<ImageView>(ViewIds.showDetailsButton).setOnClickListener {
            item.expanded = !item.expanded
            findViewById<LinearLayout>(ViewIds.fuellingInfo).setVisibleOrGone(item.expanded)
        }
        // --- Click Listener ---
        setOnClickListener { checklistCallback(item, adapterPosition) }
    }
}
