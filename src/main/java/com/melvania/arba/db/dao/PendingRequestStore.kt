package com.melvania.arba.db.dao

import com.melvania.arba.db.model.PendingRequest

/**
 * Pending Request Store
 */
interface PendingRequestStore {
    /**
     * getAll returns a non-null list; insert, update and delete take non-null requests.
     */
    fun getAll(): List<PendingRequest>
    fun insert(forCurrentThread: PendingRequest)
    fun update(forCurrentThread: PendingRequest)
    fun delete(forCurrentThread: PendingRequest)
}
