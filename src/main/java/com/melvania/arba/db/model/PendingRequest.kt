package com.melvania.arba.db.model

/**
 * Pending Request
 * @param vehicleId vehicle id, if any
 * @param requestKey request identifier
 * @param createdAt create timestamp
 * @param updatedAt update timestamp
 * @param sentAt sent timestamp
 */
class PendingRequest(
    val vehicleId: Int? = null,
    val requestKey: String,
    val createdAt: Long,
    val updatedAt: Long,
    var sentAt: Long = 0
)
