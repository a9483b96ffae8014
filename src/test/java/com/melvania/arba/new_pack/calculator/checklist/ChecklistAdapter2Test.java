/*
 * Binds ChecklistAdapter2 rows directly, without a RecyclerView, to check how timeline rows
 * render. The adapter gets no-op callbacks and one submitted checklist group, and holders are
 * created and bound by hand at each row's position. One test reads the progress bar and its tint
 * on upcoming reminders. The other binds one holder twice to show that a recycled refuelling row
 * drops the details it showed before.
 */
package com.melvania.arba.new_pack.calculator.checklist;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChecklistActivityType;
import com.melvania.arba.api.models.ChecklistGroup;
import com.melvania.arba.api.models.vm.TimelineVM;
import com.melvania.arba.language.Language;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChecklistAdapter2Test {
    @BeforeClass
    public static void backend() {
        // The shared test backend is started once for the class, before any adapter is built.
        ArbaTestSupport.backend();
    }

    /**
     * Builds a checklist row with empty texts and the given progress, flagged upcoming so it is
     * drawn as a reminder still ahead.
     */
    private static TimelineVM upcoming(int progress) {
        TimelineVM row = new TimelineVM(ChecklistActivityType.CHECKLIST, R.drawable.ic_timeline_completed_reminder,
                "", "", "", "", progress, null, null);
        row.setUpcoming(true);
        return row;
    }

    @Test
    public void upcomingRemindersShowTheirProgressClampedAndColouredByHowDueTheyAre() {
        App.getAppComponent().preferences().setLang(Language.ENGLISH);
        // The three callbacks are Kotlin functions, so each lambda has to return Unit.INSTANCE.
        ChecklistAdapter2 adapter = new ChecklistAdapter2((row, position) -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        adapter.submitChecklistGroups(Collections.singletonList(
                new ChecklistGroup("upcoming", Arrays.asList(upcoming(130), upcoming(85), upcoming(-5)), true)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Expected values per row: 130 is clamped down to 100, 85 stays 85, and -5 is clamped up
        // to 0, each with its own tint.
        int[] progress = {100, 85, 0};
        String[] colour = {"#FF3B30", "#FFCC00", "#4CAF50"};
        // One group of three rows gives four items, so position 0 is not a reminder row and row i
        // is bound at position i + 1.
        assertEquals(4, adapter.getItemCount());
        for (int row = 0; row < 3; row++) {
            // A fresh holder of the type the adapter reports for that position, so each row binds
            // into the layout it would get in a list.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(row + 1));
            adapter.onBindViewHolder(holder, row + 1);
            ProgressBar bar = holder.itemView.findViewById(R.id.timelineProgress);
            assertEquals(progress[row], bar.getProgress());
            // The tint is read as the default colour of the bar's progress tint list and compared
            // with the parsed hex value.
            assertEquals(Color.parseColor(colour[row]), bar.getProgressTintList().getDefaultColor());
        }
    }

    @Test
    public void aRefuellingRowWithoutDetailsShowsNoneFromTheRowItReuses() {
        App.getAppComponent().preferences().setLang(Language.ENGLISH);
        // The detailed refuelling has one info line and is expanded, so its details show when it
        // is bound.
        TimelineVM detailed = new TimelineVM(ChecklistActivityType.FUELLING, R.drawable.ic_timeline_completed_reminder,
                "", "", "", "", null, null, Arrays.asList("Distance: 500 km"));
        detailed.setExpanded(true);
        TimelineVM plain = new TimelineVM(ChecklistActivityType.FUELLING, R.drawable.ic_timeline_completed_reminder,
                "", "", "", "", null, null, null);
        ChecklistAdapter2 adapter = new ChecklistAdapter2((row, position) -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> Unit.INSTANCE);
        adapter.submitChecklistGroups(Collections.singletonList(
                new ChecklistGroup("fuel", Arrays.asList(detailed, plain), true)));
        // One holder is created and reused for both binds, as a list does when it recycles a row
        // view.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.fuellingInfo).getVisibility());
        // The same row view, scrolled on to the refuelling without details.
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.fuellingInfo).getVisibility());
    }
}
