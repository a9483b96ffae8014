/*
 * Exercises the three local stores a DatabaseHolder hands out on the Robolectric application: the
 * pending-request queue, the checklist-reminder store and the garage store. Each test builds its
 * own holder, writes through one store and reads back through that same store, so the assertions
 * check what the store keeps rather than the objects the test built. The plain Application set in
 * @Config keeps the app's own application class out of these tests.
 */
package com.melvania.arba.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvania.arba.api.models.ChecklistReminder;
import com.melvania.arba.api.responses.GarageResponse;
import com.melvania.arba.app.helpers.DatabaseHolder;
import com.melvania.arba.db.dao.ChecklistReminderStore;
import com.melvania.arba.db.dao.GarageStore;
import com.melvania.arba.db.dao.PendingRequestStore;
import com.melvania.arba.db.model.PendingRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The offline queue keeps a write in ArbaDatabase_Impl's sync_request table, counts its retries and drops it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArbaDatabaseTest {

    @Test
    public void pendingRequestRoundTrip() {
        PendingRequestStore queue = new DatabaseHolder(RuntimeEnvironment.getApplication()).getPendingRequestStore();
        // The first argument is null here, and the test never reuses this object: the update and
        // delete below act on the row read back from getAll.
        queue.insert(new PendingRequest(null, "FUELLING_ADD", 7, 3, 0));

        // get(0) assumes the queue was empty before this insert; the final isEmpty check rests on
        // the same assumption.
        PendingRequest stored = queue.getAll().get(0);
        assertEquals("FUELLING_ADD", stored.getRequestKey());
        assertEquals(7, stored.getCreatedAt());
        assertEquals(3, stored.getUpdatedAt());

        // The change is made on the read-back row and stored with update, and the assertion below
        // reads the queue again, so it sees the stored value and not this object.
        stored.setSentAt(1);
        queue.update(stored);
        assertEquals(1, queue.getAll().get(0).getSentAt());

        // delete is given the read-back row; afterwards the queue must hold nothing.
        queue.delete(stored);
        assertTrue(queue.getAll().isEmpty());
    }
    /** A reminder kept offline is stored; removing it by its id leaves the others, and a vehicle's reset takes only that vehicle's. */
    @Test
    public void checklistReminderIsStoredAndRemovedById() {
        ChecklistReminderStore reminders = new DatabaseHolder(RuntimeEnvironment.getApplication()).getChecklistReminderStore();
        // Three reminders: id 3 on vehicle 7, and ids 7 and 8 on vehicle 3. Ids and vehicle ids
        // overlap on purpose, so a delete that matched the wrong column would remove the wrong
        // reminder.
        reminders.insert(reminder(3, 7));
        reminders.insert(reminder(7, 3));
        reminders.insert(reminder(8, 3));
        assertEquals("Oil change", reminders.getById(3).getName());

        // Deleting id 7 must leave id 3 alone, even though id 3's vehicle id is 7.
        reminders.deleteById(7);
        assertNull(reminders.getById(7));
        assertNotNull(reminders.getById(3));
        assertNotNull(reminders.getById(8));

        // Vehicle 3 now holds only id 8, since 7 is gone, so only 8 should go; id 3, on vehicle 7,
        // stays.
        reminders.deleteByVehicleId(3);
        assertNull(reminders.getById(8));
        assertNotNull(reminders.getById(3));
    }

    /** Clearing the stored garage empties the garage table. */
    @Test
    public void clearGarageRemovesTheStoredGarage() {
        GarageStore garage = new DatabaseHolder(RuntimeEnvironment.getApplication()).getGarageStore();
        garage.setGarage(new GarageResponse());
        garage.clearGarage();
        assertNull(garage.getGarage());
    }

    /**
     * Only the id and the vehicle id vary between reminders; the vehicle id is passed in two
     * constructor positions, and the fixed name is what the getById check reads.
     */
    private static ChecklistReminder reminder(int id, int vehicleId) {
        return new ChecklistReminder(id, null, vehicleId, null, null, "Oil change", "2026-01-05 00:00:00", null, null, null,
                null, null, 5000, -1, null, "#4CD964", 0, null, null, 0, null, 15000, null, null, -1,
                null, null, null, null, null, vehicleId, null, null, false, true, null, null, null, null);
    }
}
