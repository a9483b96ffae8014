/*
 * Drives the result collector straight, with no screens involved. The helper makes a collector
 * that waits for a given number of steps and records each callback's success flag in a list, so
 * the tests can count the calls.
 */
package com.melvania.arba.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;

/** The catalogue sync reports once, after all its steps, and succeeds only when none failed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultCollectorTest {

    private final List<Boolean> results = new ArrayList<>();

    private ResultCollector collector(int expected) {
        ResultCollector collector = new ResultCollector(expected);
        collector.setCallback((success, primary, secondary) -> {
            results.add(success);
            return Unit.INSTANCE;
        });
        return collector;
    }

    @Test
    public void reportsSuccessOnceAfterAllSteps() {
        ResultCollector collector = collector(3);
        collector.addPrimary("units", 1);
        // A step reported with null values still counts: the results are still empty after two of
        // the three steps. The third step then fires the callback.
        collector.addPrimary(null, null);
        assertTrue(results.isEmpty());
        collector.addPrimary("currencies", 2);
        // A fourth report, beyond the three expected, must not fire the callback again, so the
        // count stays at 1.
        collector.addPrimary("late", 3);
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }

    @Test
    public void aFailedStepMakesTheWholeSyncFail() {
        ResultCollector collector = collector(2);
        collector.addPrimary("units", 1);
        // One success plus one failure reaches the expected two steps, and the single report is
        // false because one step failed.
        collector.addSecondary("fuelTypes", new RuntimeException("offline"));
        assertEquals(1, results.size());
        assertFalse(results.get(0));
    }
}
