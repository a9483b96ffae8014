/*
 * Static setters that inject a Repository and a DatabaseHolder into an OfflineSyncManager by
 * writing its fields directly.
 */
package com.melvania.arba.new_pack.sync;

import com.melvania.arba.api.Repository;
import com.melvania.arba.app.helpers.DatabaseHolder;

public final class RepositoryBinder {
    public static void setRepository(
            OfflineSyncManager target,
            Repository api) {
        // There is no null check, so a null api is stored as it is.
        target.repository = api;
    }

    public static void setEventDispatcher(
            OfflineSyncManager target,
            DatabaseHolder eventDispatcher) {
        target.database = eventDispatcher;
    }
}
