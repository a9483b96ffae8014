/*
 * Checks the replay of the offline request queue. queueMileage writes the two rows a failed
 * mileage save leaves behind: a local mileage row and a PendingRequest that points at it by local
 * id. drain asks the app config to process the queue, blocks until its completion callback runs,
 * and reports whether the pending table is now empty. The tests then read the server's timeline
 * for the value.
 */
package com.melvania.arba.new_pack.sync;

import com.melvania.arba.App;
import com.melvania.arba.ArbaTestSupport;
import com.melvania.arba.app.helpers.DatabaseHolder;
import com.melvania.arba.api.models.MileageTimeline;
import com.melvania.arba.db.model.PendingRequest;
import com.melvania.arba.new_pack.VehicleTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineSyncManagerTest {
    /**
     * This is the same database the app uses, so the rows inserted here are the ones processQueue
     * reads.
     */
    private final DatabaseHolder db = App.getAppComponent().db();

    /** Queues a mileage as CarDetailPresenter.saveMileage does when the request fails. */
    private void queueMileage(int car, int localId, int value) {
        db.mileageDao().insert(new MileageTimeline(localId, null, "2026-12-01 10:00:00", "2026-12-01 10:00:00", null, null,
                car, null, null, "2026-12-01 10:00:00", value, null, "offline"));
        // The third argument is the local id, which ties this entry to the mileage row above.
        db.pendingRequestDao().insert(new PendingRequest(car, "MILEAGE_ADD", localId, car, 0));
    }

    private boolean drain() {
        // A one-element array lets the lambda set the flag.
        boolean[] done = {false};
        App.getAppComponent().provideAppConfig().processQueue(() -> done[0] = true);
        ArbaTestSupport.waitUntil(() -> done[0]);
        return db.pendingRequestDao().getAll().isEmpty();
    }

    @Test
    public void aMileageQueuedOfflineIsSentWhenTheQueueIsReplayed() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        queueMileage(car, 1, 14200);
        assertTrue(drain());
        assertTrue(VehicleTestSupport.timeline(car).getMileages().stream().anyMatch(m -> m.getValue() == 14200));
    }

    @Test
    public void aMileageTheServerAnswersWithAnErrorStaysQueuedForTheNextReplay() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        queueMileage(car, 3, 16400);
        // The server is busy (503) for one request, as a server is while it restarts.
        ArbaTestSupport.serverFails(503, "", 1);
        // The first replay meets the 503, so the entry stays; the second replay finds the server
        // working and empties the queue.
        assertFalse(drain());
        assertTrue(drain());
        assertTrue(VehicleTestSupport.timeline(car).getMileages().stream().anyMatch(m -> m.getValue() == 16400));
    }

    @Test
    public void anEntryWhoseLocalRowIsGoneIsDroppedUnsent() {
        int car = VehicleTestSupport.ownerWithSampleCar();
        // An entry for local id 99, which has no mileage row, is queued ahead of a real one. The
        // whole queue still empties and the real mileage still arrives.
        db.pendingRequestDao().insert(new PendingRequest(car, "MILEAGE_ADD", 99, car, 0));
        queueMileage(car, 2, 15300);
        assertTrue(drain());
        assertTrue(VehicleTestSupport.timeline(car).getMileages().stream().anyMatch(m -> m.getValue() == 15300));
    }
}
