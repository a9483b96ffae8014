package com.melvania.arba.db.dao

import com.melvania.arba.db.model.PendingRequest

/**
 * Pending Request Store
 */
interface PendingRequestStore {
    /**
     * getAllSync returns a non-null list; insert and update take non-null requests.
     */
    fun getAllSync(): List<PendingRequest>
    fun insert(forCurrentThread: PendingRequest)
    fun update(forCurrentThread: PendingRequest)
}
