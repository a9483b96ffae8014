/*
 * Static setters that inject a Repository, a DatabaseHolder and a PrefsStore into a
 * VehicleSyncManager by writing its api, db and prefs fields directly. Each call overwrites the
 * previous value, and nulls are stored as given.
 */
package com.melvania.arba.new_pack.sync;

import com.melvania.arba.api.Repository;
import com.melvania.arba.app.helpers.DatabaseHolder;
import com.melvania.arba.app.helpers.PrefsStore;

public final class SessionBinder {
    public static void setRepository(
            VehicleSyncManager target,
            Repository api) {
        target.api = api;
    }

    public static void setEventDispatcher(
            VehicleSyncManager target,
            DatabaseHolder eventDispatcher) {
        target.db = eventDispatcher;
    }

    public static void setCallback(
            VehicleSyncManager target,
            PrefsStore callback) {
        target.prefs = callback;
    }
}
