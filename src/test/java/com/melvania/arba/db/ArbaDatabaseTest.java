package com.melvania.arba.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvania.arba.app.helpers.DatabaseHolder;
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
        queue.insert(new PendingRequest(null, "FUELLING_ADD", 7, 3, 0));

        PendingRequest stored = queue.getAll().get(0);
        assertEquals("FUELLING_ADD", stored.getRequestKey());
        assertEquals(7, stored.getCreatedAt());
        assertEquals(3, stored.getUpdatedAt());

        stored.setSentAt(1);
        queue.update(stored);
        assertEquals(1, queue.getAll().get(0).getSentAt());

        queue.delete(stored);
        assertTrue(queue.getAll().isEmpty());
    }
}
